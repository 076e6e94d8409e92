/*
 * Carries a settlement card reply: the bank name, branch name and card number as text, in a
 * DataBean under the ResponseResult status fields. None of the three has a default, so each getter
 * returns null until its setter runs. The card number is returned exactly as stored, with no
 * masking or formatting applied here.
 */
package com.braralia.admpos.entity;

public class SettleCardResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }
    
    public static class DataBean {
        private String bankbranchname;
        private String bankcardnumber;
        private String bankname;

        public String getBankbranchname() {
            return this.bankbranchname;
        }

        public String getBankcardnumber() {
            return this.bankcardnumber;
        }

        public String getBankname() {
            return this.bankname;
        }

        public void setBankbranchname(String str) {
            this.bankbranchname = str;
        }

        public void setBankcardnumber(String str) {
            this.bankcardnumber = str;
        }

        public void setBankname(String str) {
            this.bankname = str;
        }

   }
}
