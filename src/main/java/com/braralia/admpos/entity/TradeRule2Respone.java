/*
 * Holds a response whose payload is one object of nine String amounts, on top of whatever
 * ResponseResult carries. The amounts fall into three groups by name prefix: credit, debit and
 * scan. Each group has a day amount, a day balance amount and a single amount. Values are set and
 * read through plain accessors, with no conversion or checking.
 */
package com.braralia.admpos.entity;

public class TradeRule2Respone extends ResponseResult {

    /**
     * Null until setData is called, so a reader must check it before reaching into the amounts.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Three prefixes times three suffixes gives the nine fields. Because all are Strings,
     * comparing a requested amount against, say, scansingleamount means parsing both sides. A null
     * or empty field cannot be treated as zero without an explicit check.
     */
    public static class DataBean {
        private String creditdayamount;
        private String creditdaybalanceamount;
        private String creditsingleamount;
        private String debitdayamount;
        private String debitdaybalanceamount;
        private String debitsingleamount;
        private String scandayamount;
        private String scandaybalanceamount;
        private String scansingleamount;

        public String getCreditdayamount() {
            return creditdayamount;
        }

        public String getCreditdaybalanceamount() {
            return creditdaybalanceamount;
        }

        public String getCreditsingleamount() {
            return creditsingleamount;
        }

        public String getDebitdayamount() {
            return debitdayamount;
        }

        public String getDebitdaybalanceamount() {
            return debitdaybalanceamount;
        }

        public String getDebitsingleamount() {
            return debitsingleamount;
        }

        public String getScandayamount() {
            return scandayamount;
        }

        public String getScandaybalanceamount() {
            return scandaybalanceamount;
        }

        public String getScansingleamount() {
            return scansingleamount;
        }

        /**
         * Each setter stores the value as given, with no check that it is numeric, non-negative or
         * consistent with the matching day or balance field.
         */
        public void setCreditdayamount(String creditdayamount) {
            this.creditdayamount = creditdayamount;
        }

        public void setCreditdaybalanceamount(String creditdaybalanceamount) {
            this.creditdaybalanceamount = creditdaybalanceamount;
        }

        public void setCreditsingleamount(String creditsingleamount) {
            this.creditsingleamount = creditsingleamount;
        }

        public void setDebitdayamount(String debitdayamount) {
            this.debitdayamount = debitdayamount;
        }

        public void setDebitdaybalanceamount(String debitdaybalanceamount) {
            this.debitdaybalanceamount = debitdaybalanceamount;
        }

        public void setDebitsingleamount(String debitsingleamount) {
            this.debitsingleamount = debitsingleamount;
        }

        public void setScandayamount(String scandayamount) {
            this.scandayamount = scandayamount;
        }

        public void setScandaybalanceamount(String scandaybalanceamount) {
            this.scandaybalanceamount = scandaybalanceamount;
        }

        public void setScansingleamount(String scansingleamount) {
            this.scansingleamount = scansingleamount;
        }
    }
}
