/*
 * Holds a list of bank card records directly in data, with no wrapper bean, under ResponseResult.
 * Each record carries the icon, bank name, account name, bank code, card number and a default-card
 * marker, all as Strings.
 */
package com.braralia.admpos.entity;

import java.io.Serializable;
import java.util.List;

public class CardDataResponse extends ResponseResult{

    /**
     * Unlike the other responses, this is a List of beans without a wrapper object. It is null
     * until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, and every field is a String, so a record can go through Java
     * serialization. The outer response does not declare Serializable itself.
     */
    public static class DataBean implements Serializable {
        private String bankicon;
        private String bankname;
        private String accountname;
        private String bankcode;
        /**
         * Kept as a String, so leading zeros and long digit runs survive unchanged.
         */
        private String bankcardnumber;
        /**
         * A String, not a boolean. Callers must compare its text, and null means it was never set.
         */
        private String isdefaultcard;

        public String getBankicon() {
            return bankicon;
        }

        public String getBankname() {
            return bankname;
        }

        public String getAccountname() {
            return accountname;
        }

        public String getBankcode() {
            return bankcode;
        }

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public String getIsdefaultcard() {
            return isdefaultcard;
        }

        public void setBankicon(String bankicon) {
            this.bankicon = bankicon;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setAccountname(String accountname) {
            this.accountname = accountname;
        }

        public void setBankcode(String bankcode) {
            this.bankcode = bankcode;
        }

        public void setBankcardnumber(String bankcardnumber) {
            this.bankcardnumber = bankcardnumber;
        }

        public void setIsdefaultcard(String isdefaultcard) {
            this.isdefaultcard = isdefaultcard;
        }
    }
}
