/*
 * Holds the answer to a micropay query: the fields of ResponseResult plus one DataBean with an
 * order id, an order status and a response time. All three are plain Strings with no parsing or
 * checks, and each stays null until it is set.
 */
package com.braralia.admpos.entity;

public class AppMicropayQueryResponse extends ResponseResult{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has the same three fields as AppMicropayResponse.DataBean but is a separate type, so one
     * cannot be passed where the other is expected.
     */
    public static class DataBean {
        private String orderid;
        private String orderstatus;
        private String responsetime;

        public String getOrderid() {
            return orderid;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getResponsetime() {
            return responsetime;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public void setOrderstatus(String orderstatus) {
            this.orderstatus = orderstatus;
        }

        public void setResponsetime(String responsetime) {
            this.responsetime = responsetime;
        }
    }
}
