/*
 * Holds a withdrawal preview reply: on top of ResponseResult, a DataBean carries four text
 * amounts, withdrawmoney, withdrawfee, withdrawtaxpoint and actualmoney. All four start as empty
 * strings, so a getter returns "" rather than null until its setter runs.
 */
package com.braralia.admpos.entity;

public class PreviewResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }
    
    public static class DataBean {
        /**
         * The "" defaults cover only fields never set; a setter passed null still stores null, and
         * the matching getter then returns null. No amount is computed from another here.
         */
        private String withdrawfee = "";
        private String withdrawtaxpoint = "";
        private String actualmoney = "";
        private String withdrawmoney = "";

        public String getActualmoney() {
            return this.actualmoney;
        }

        public String getWithdrawfee() {
            return this.withdrawfee;
        }

        public String getWithdrawmoney() {
            return this.withdrawmoney;
        }

        public String getWithdrawtaxpoint() {
            return this.withdrawtaxpoint;
        }

        public void setActualmoney(String str) {
            this.actualmoney = str;
        }

        public void setWithdrawfee(String str) {
            this.withdrawfee = str;
        }

        public void setWithdrawmoney(String str) {
            this.withdrawmoney = str;
        }

        public void setWithdrawtaxpoint(String str) {
            this.withdrawtaxpoint = str;
        }
    }
}
