/*
 * Holds the result of one trade as four strings (responsetime, orderid, ordernumber,
 * handlingcharge), with no parsing or checks.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

public class TradeResultResponse extends ResponseResult {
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
        /**
         * Every field starts null, and a getter returns null for any value whose setter was never
         * called.
         */
        private String responsetime;
        private String orderid;
        private String ordernumber;
        /**
         * A fee kept as text; any arithmetic on it needs parsing by the caller.
         */
        private String handlingcharge;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getResponsetime() {
            return responsetime;
        }

        public void setResponsetime(String responsetime) {
            this.responsetime = responsetime;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public String getHandlingcharge() {
            return handlingcharge;
        }

        public void setHandlingcharge(String handlingcharge) {
            this.handlingcharge = handlingcharge;
        }
    }
}
