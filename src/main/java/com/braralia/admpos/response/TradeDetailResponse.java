/*
 * Holds the detail of a single trade as flat string fields: order identifiers, tradetype and
 * orderstatus, merchant name and code, amounts, terminalsn, authcode, batchno, referenceno,
 * tradetime, a card number and an img string. The response keeps one DataBean and does no parsing,
 * formatting or checking.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

public class TradeDetailResponse extends ResponseResult {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;
        /**
         * orderid and ordernumber are two separate fields, and nothing here keeps them related.
         */
        private String orderid;
        private String tradetype;
        private String orderstatus;
        private String merchantname;
        private String merchantcode;
        /**
         * trademoney, fee and actualmoney are independent strings. Nothing here computes
         * actualmoney from the other two, so the three agree only if whoever fills the bean sets
         * them that way.
         */
        private String trademoney;
        private String fee;
        private String actualmoney;
        private String terminalsn;
        private String authcode;
        private String batchno;
        private String referenceno;
        /**
         * Kept as text with no date parsing, so its format is whatever was stored.
         */
        private String tradetime;
        private String ordernumber;

        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getTradetype() {
            return tradetype;
        }

        public void setTradetype(String tradetype) {
            this.tradetype = tradetype;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(String orderstatus) {
            this.orderstatus = orderstatus;
        }

        public String getMerchantname() {
            return merchantname;
        }

        public void setMerchantname(String merchantname) {
            this.merchantname = merchantname;
        }

        public String getMerchantcode() {
            return merchantcode;
        }

        public void setMerchantcode(String merchantcode) {
            this.merchantcode = merchantcode;
        }

        public String getTerminalsn() {
            return terminalsn;
        }

        public void setTerminalsn(String terminalsn) {
            this.terminalsn = terminalsn;
        }

        public String getAuthcode() {
            return authcode;
        }

        public void setAuthcode(String authcode) {
            this.authcode = authcode;
        }

        public String getBatchno() {
            return batchno;
        }

        public void setBatchno(String batchno) {
            this.batchno = batchno;
        }

        public String getReferenceno() {
            return referenceno;
        }

        public void setReferenceno(String referenceno) {
            this.referenceno = referenceno;
        }

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public void setBankcardnumber(String bankcardnumber) {
            this.bankcardnumber = bankcardnumber;
        }

        public String getTradetime() {
            return tradetime;
        }

        public void setTradetime(String tradetime) {
            this.tradetime = tradetime;
        }

        public String getTrademoney() {
            return trademoney;
        }

        public void setTrademoney(String trademoney) {
            this.trademoney = trademoney;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getActualmoney() {
            return actualmoney;
        }

        public void setActualmoney(String actualmoney) {
            this.actualmoney = actualmoney;
        }

        /**
         * Declared after the accessors that use it. Java resolves fields across the whole class
         * body, so the position changes nothing, and the field starts null like the others.
         */
        private String bankcardnumber;
    }
}
