package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

import java.util.List;

/**
 * Reply of GetCardTradeInfo (touchpay.ashx): one month's trades of an NFC card and their total.
 */
public class TradePPResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String sumtrademoney;
        private List<TradeinfoBean> tradeinfo;

        public String getSumtrademoney() {
            return sumtrademoney;
        }

        public void setSumtrademoney(String sumtrademoney) {
            this.sumtrademoney = sumtrademoney;
        }

        public List<TradeinfoBean> getTradeinfo() {
            return tradeinfo;
        }

        public void setTradeinfo(List<TradeinfoBean> tradeinfo) {
            this.tradeinfo = tradeinfo;
        }

        public static class TradeinfoBean {
            private String tradename;
            private String trademoney;
            private String tradetime;

            public String getTradename() {
                return tradename;
            }

            public void setTradename(String tradename) {
                this.tradename = tradename;
            }

            public String getTrademoney() {
                return trademoney;
            }

            public void setTrademoney(String trademoney) {
                this.trademoney = trademoney;
            }

            public String getTradetime() {
                return tradetime;
            }

            public void setTradetime(String tradetime) {
                this.tradetime = tradetime;
            }
        }
    }
}
