/*
 * Carries a second form of trade detail in a DataBean under the ResponseResult status fields, as
 * nineteen text fields. They cover order ids, merchant and terminal codes, card and bank, time,
 * type, money, acquirer, operatornumber, querytype, validdate, remark, img, batchno, authcode and
 * referenceno. Compared with TradeDetailResponse it has no fee, actualmoney, orderstatus or
 * terminalsn, and uses terminalcode. It adds acquirer, bankname, operatornumber, querytype, remark
 * and validdate. Every getter returns its field unchanged, null until set.
 */
package com.braralia.admpos.entity;

public class TradeDetailResponse2 extends ResponseResult {
    /**
     * Null until setData runs, so guard getData() before chaining a getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    /**
     * Plain mutable holder: setters accept null and store it, and getters return the last stored
     * value without defaults, so a field never set yields null.
     */
    public static class DataBean {
        private String acquirer;
        private String authcode;
        private String bankcardnumber;
        private String bankname;
        private String batchno;
        private String img;
        private String merchantcode;
        private String merchantname;
        private String operatornumber;
        private String orderid;
        private String ordernumber;
        /**
         * Kept as text; this class does not branch on its value.
         */
        private String querytype;
        private String referenceno;
        private String remark;
        private String terminalcode;
        /**
         * trademoney is the only amount in this class and is text, so sums or comparisons need
         * parsing by the caller, with a guard for null or non-numeric values.
         */
        private String trademoney;
        /**
         * Stored as received; no date or time parsing happens here.
         */
        private String tradetime;
        private String tradetype;
        /**
         * Stored as received; no date parsing or format check happens here.
         */
        private String validdate;

        public String getAcquirer() {
            return acquirer;
        }

        public String getAuthcode() {
            return authcode;
        }

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public String getBankname() {
            return bankname;
        }

        public String getBatchno() {
            return batchno;
        }

        public String getImg() {
            return img;
        }

        public String getMerchantcode() {
            return merchantcode;
        }

        public String getMerchantname() {
            return merchantname;
        }

        public String getOperatornumber() {
            return operatornumber;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public String getQuerytype() {
            return querytype;
        }

        public String getReferenceno() {
            return referenceno;
        }

        public String getRemark() {
            return remark;
        }

        public String getTerminalcode() {
            return terminalcode;
        }

        public String getTrademoney() {
            return trademoney;
        }

        public String getTradetime() {
            return tradetime;
        }

        public String getTradetype() {
            return tradetype;
        }

        public String getValiddate() {
            return validdate;
        }

        public void setAcquirer(String acquirer) {
            this.acquirer = acquirer;
        }

        public void setAuthcode(String authcode) {
            this.authcode = authcode;
        }

        public void setBankcardnumber(String bankcardnumber) {
            this.bankcardnumber = bankcardnumber;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setBatchno(String batchno) {
            this.batchno = batchno;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMerchantcode(String merchantcode) {
            this.merchantcode = merchantcode;
        }

        public void setMerchantname(String merchantname) {
            this.merchantname = merchantname;
        }

        public void setOperatornumber(String operatornumber) {
            this.operatornumber = operatornumber;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public void setQuerytype(String querytype) {
            this.querytype = querytype;
        }

        public void setReferenceno(String referenceno) {
            this.referenceno = referenceno;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTerminalcode(String terminalcode) {
            this.terminalcode = terminalcode;
        }

        public void setTrademoney(String trademoney) {
            this.trademoney = trademoney;
        }

        public void setTradetime(String tradetime) {
            this.tradetime = tradetime;
        }

        public void setTradetype(String tradetype) {
            this.tradetype = tradetype;
        }

        /**
         * Accepts any string, including null or an empty one, without validation.
         */
        public void setValiddate(String validdate) {
            this.validdate = validdate;
        }
    }
}
