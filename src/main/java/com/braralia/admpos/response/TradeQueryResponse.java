/*
 * Holds a trade query result: three summary strings (sumtrademoney, sumprofit, tradecount) and a
 * list of QuerytradeinfoBean rows with orderid, membername, tradetype in two fields, tradetime and
 * trademoney. Nothing recomputes the sums or the count from the rows. The summary values therefore
 * hold only what was set, and tradecount need not equal the list size.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

public class TradeQueryResponse extends ResponseResult {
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
        private String sumtrademoney;
        private String sumprofit;
        /**
         * A string count that is independent of querytradeinfo. For example, it can read "20"
         * while the list holds 10 rows, and nothing here notices.
         */
        private String tradecount;
        /**
         * Null until set, and it holds the caller's own list reference.
         */
        private List<QuerytradeinfoBean> querytradeinfo;

        public String getSumtrademoney() {
            return sumtrademoney;
        }

        public void setSumtrademoney(String sumtrademoney) {
            this.sumtrademoney = sumtrademoney;
        }

        public String getSumprofit() {
            return sumprofit;
        }

        public void setSumprofit(String sumprofit) {
            this.sumprofit = sumprofit;
        }

        public String getTradecount() {
            return tradecount;
        }

        public void setTradecount(String tradecount) {
            this.tradecount = tradecount;
        }

        public List<QuerytradeinfoBean> getQuerytradeinfo() {
            return querytradeinfo;
        }

        public void setQuerytradeinfo(List<QuerytradeinfoBean> querytradeinfo) {
            this.querytradeinfo = querytradeinfo;
        }

        public static class QuerytradeinfoBean {
            private String orderid;
            private String membername;
            private String tradetype;
            /**
             * Stored separately from tradetype. Setting one leaves the other unchanged, so both
             * must be set to keep them in step.
             */
            private String tradetypechn;
            private String tradetime;
            private String trademoney;

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getMembername() {
                return membername;
            }

            public void setMembername(String membername) {
                this.membername = membername;
            }

            public String getTradetype() {
                return tradetype;
            }

            public void setTradetype(String tradetype) {
                this.tradetype = tradetype;
            }

            public String getTradetypechn() {
                return tradetypechn;
            }

            public void setTradetypechn(String tradetypechn) {
                this.tradetypechn = tradetypechn;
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
        }
    }
}
