/*
 * Holds the parsed reply with a member's code, its t0rate and t1rate, and the list of terminals
 * bound to it. data wraps a DataBean that mixes these scalar fields with a list of
 * TerminalinfoBean rows, each giving modelname, termianlsn and bindtime.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

/**
 * 返回商户编码、费率信息和绑定的终端列表
 */
public class MemberDetailResponse extends ResponseResult {
    /**
     * Null until setData runs, so getData must be checked before reading rates or terminals.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String membercode;
        /**
         * Both rates are kept as the raw Strings received, so any numeric handling and null checks
         * belong to the caller.
         */
        private String t0rate;
        private String t1rate;
        /**
         * Null when never set, and the getter returns this same list rather than a copy.
         */
        private List<TerminalinfoBean> terminalinfo;

        public String getMembercode() {
            return membercode;
        }

        public void setMembercode(String membercode) {
            this.membercode = membercode;
        }

        public String getT0rate() {
            return t0rate;
        }

        public void setT0rate(String t0rate) {
            this.t0rate = t0rate;
        }

        public String getT1rate() {
            return t1rate;
        }

        public void setT1rate(String t1rate) {
            this.t1rate = t1rate;
        }

        public List<TerminalinfoBean> getTerminalinfo() {
            return terminalinfo;
        }

        public void setTerminalinfo(List<TerminalinfoBean> terminalinfo) {
            this.terminalinfo = terminalinfo;
        }

        public static class TerminalinfoBean {
            private String modelname;
            private String termianlsn;
            private String bindtime;

            public String getModelname() {
                return modelname;
            }

            public void setModelname(String modelname) {
                this.modelname = modelname;
            }

            public String getTermianlsn() {
                return termianlsn;
            }

            public void setTermianlsn(String termianlsn) {
                this.termianlsn = termianlsn;
            }

            public String getBindtime() {
                return bindtime;
            }

            public void setBindtime(String bindtime) {
                this.bindtime = bindtime;
            }
        }
    }
}
