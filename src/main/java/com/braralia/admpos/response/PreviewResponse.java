/*
 * Holds a withdrawal preview of four strings: withdrawtaxpoint, withdrawfee, withdrawmoney and
 * actualmoney. Each field starts as "", so an unset value reads as empty rather than null.
 * getData() itself is null until setData runs.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

public class PreviewResponse extends ResponseResult {

    /**
     * withdrawtaxpoint : ds
     * withdrawfee : ew
     * withdrawmoney : df
     * actualmoney : tr
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Because of the empty-string default, parsing an unset field, for example new
         * BigDecimal(""), throws NumberFormatException, so "" must be checked for before
         * converting.
         */
        private String withdrawtaxpoint="";
        private String withdrawfee="";
        private String withdrawmoney="";
        /**
         * Stored, not computed; nothing here ties actualmoney to withdrawmoney minus withdrawfee.
         */
        private String actualmoney="";

        public String getWithdrawtaxpoint() {
            return withdrawtaxpoint;
        }

        public void setWithdrawtaxpoint(String withdrawtaxpoint) {
            this.withdrawtaxpoint = withdrawtaxpoint;
        }

        public String getWithdrawfee() {
            return withdrawfee;
        }

        public void setWithdrawfee(String withdrawfee) {
            this.withdrawfee = withdrawfee;
        }

        public String getWithdrawmoney() {
            return withdrawmoney;
        }

        public void setWithdrawmoney(String withdrawmoney) {
            this.withdrawmoney = withdrawmoney;
        }

        public String getActualmoney() {
            return actualmoney;
        }

        public void setActualmoney(String actualmoney) {
            this.actualmoney = actualmoney;
        }
    }
}
