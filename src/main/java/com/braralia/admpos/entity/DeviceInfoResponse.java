/*
 * Holds a terminal list as nested beans: data holds terminalInfo, a list whose entries each carry
 * a terminalsn, a terminal number and a model name. The getters and setters only store and return
 * values, with no checks or defaults, so data, the list or any entry field may be null.
 */
package com.braralia.admpos.entity;

import java.util.List;

/**
 * Reply of GetMyTerminal: the terminals bound to the merchant.
 */
public class DeviceInfoResponse extends ResponseResult {

    /**
     * Null until set; read it before walking down to terminalInfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TerminalInfoBean> terminalInfo;

        public List<TerminalInfoBean> getTerminalInfo() {
            return terminalInfo;
        }

        public void setTerminalInfo(List<TerminalInfoBean> terminalInfo) {
            this.terminalInfo = terminalInfo;
        }

        /**
         * One bound terminal. Its three strings are independent, so an entry may carry a
         * terminalsn with no model name.
         */
        public static class TerminalInfoBean {
            private String terminalsn;
            private String terminalnumber;
            private String modelname;

            public String getTerminalsn() {
                return terminalsn;
            }

            public void setTerminalsn(String terminalsn) {
                this.terminalsn = terminalsn;
            }

            public String getTerminalnumber() {
                return terminalnumber;
            }

            public void setTerminalnumber(String terminalnumber) {
                this.terminalnumber = terminalnumber;
            }

            public String getModelname() {
                return modelname;
            }

            public void setModelname(String modelname) {
                this.modelname = modelname;
            }
        }
    }
}
