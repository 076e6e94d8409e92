/*
 * Carries the detail of one trade in a DataBean under the ResponseResult status fields. The fields
 * cover order identifiers, merchant and terminal, card number, time, type and status, the money
 * figures trademoney, fee and actualmoney, and img, batchno, authcode and referenceno. Every value
 * is a String with no default, so each getter returns null until set and no getter converts or
 * checks anything. TradeDetailResponse2 shares getters such as getOrderid and getTradetime, but
 * only this class has getFee, getActualmoney, getTerminalsn and getOrderstatus.
 */
package com.braralia.admpos.entity;

public class TradeDetailResponse extends ResponseResult {
    /**
     * Null until setData runs; check it before reading any trade field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public static class DataBean {
        /**
         * The three money fields are independent text, and nothing here derives one from another.
         * For example, trademoney "100.00" and fee "0.60" are stored as given, and actualmoney is
         * whatever setActualmoney received. Sums or comparisons need the caller to parse, with
         * guards for null.
         */
        private String fee;
        private String actualmoney;
        private String merchantcode;
        private String merchantname;
        private String orderid;
        private String ordernumber;
        private String orderstatus;
        /**
         * Stored and returned as received, with no masking applied in this class.
         */
        private String bankcardnumber;
        private String tradetime;
        private String trademoney;
        private String terminalsn;
        private String tradetype;

        /**
         * img is kept as plain text; this class does not load, fetch or decode it.
         */
        private String img;
        private String batchno;
        private String authcode;
        private String referenceno;

        public String getImg() {
            return img;
        }

        public String getBatchno() {
            return batchno;
        }

        public String getAuthcode() {
            return authcode;
        }

        public String getReferenceno() {
            return referenceno;
        }

        /**
         * Any string, null included, is stored as is.
         */
        public void setImg(String str) {
            this.img = str;
        }

        public void setBatchno(String batchno) {
            this.batchno = batchno;
        }

        public void setAuthcode(String authcode) {
            this.authcode = authcode;
        }

        public void setReferenceno(String referenceno) {
            this.referenceno = referenceno;
        }

        public String getFee() {
            return fee;
        }

        public String getActualmoney() {
            return actualmoney;
        }

        public String getMerchantcode() {
            return merchantcode;
        }

        public String getMerchantname() {
            return merchantname;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public String getTradetime() {
            return tradetime;
        }

        public String getTrademoney() {
            return trademoney;
        }

        public String getTerminalsn() {
            return terminalsn;
        }

        public String getTradetype() {
            return tradetype;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setActualmoney(String actualmoney) {
            this.actualmoney = actualmoney;
        }

        public void setMerchantcode(String merchantcode) {
            this.merchantcode = merchantcode;
        }

        public void setMerchantname(String merchantname) {
            this.merchantname = merchantname;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public void setOrderstatus(String orderstatus) {
            this.orderstatus = orderstatus;
        }

        public void setBankcardnumber(String bankcardnumber) {
            this.bankcardnumber = bankcardnumber;
        }

        public void setTradetime(String tradetime) {
            this.tradetime = tradetime;
        }

        public void setTrademoney(String trademoney) {
            this.trademoney = trademoney;
        }

        public void setTerminalsn(String terminalsn) {
            this.terminalsn = terminalsn;
        }

        public void setTradetype(String tradetype) {
            this.tradetype = tradetype;
        }
    }
}
