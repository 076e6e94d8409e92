/*
 * Holds a response whose payload is a list of trade records, on top of whatever ResponseResult
 * carries. Each record is a plain bag of String fields with matching getters and setters. Callers
 * fill records through the setters and read them through the getters. Nothing here parses,
 * converts or validates a value, so amounts and times stay as text.
 */
package com.braralia.admpos.entity;

import java.util.List;

public class TradeListResponse extends ResponseResult{
    /**
     * Null until setData is called. The getter hands back this same list reference rather than a
     * copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One trade record. Every field, the money amounts and the creation time included, is stored
     * as a String. Any sum, comparison or date handling must parse the value first and cope with
     * null or non-numeric text.
     */
    public static class DataBean {
        private String actualmoney;
        private String cardtype;
        private String createtime;
        private String fee;
        private String orderid;
        private String ordermoney;
        private String orderstatus;
        private String orderstatuschn;

        public String getActualmoney() {
            return actualmoney;
        }

        public String getCardtype() {
            return cardtype;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getFee() {
            return fee;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getOrdermoney() {
            return ordermoney;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getOrderstatuschn() {
            return orderstatuschn;
        }

        /**
         * Setters store the given reference unchanged. No format or range check is made, so an
         * empty or malformed string is kept as it is.
         */
        public void setActualmoney(String actualmoney) {
            this.actualmoney = actualmoney;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setOrdermoney(String ordermoney) {
            this.ordermoney = ordermoney;
        }

        public void setOrderstatus(String orderstatus) {
            this.orderstatus = orderstatus;
        }

        public void setOrderstatuschn(String orderstatuschn) {
            this.orderstatuschn = orderstatuschn;
        }
    }
}
