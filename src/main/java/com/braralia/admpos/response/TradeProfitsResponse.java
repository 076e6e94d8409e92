/*
 * Holds a profit summary: one allprofitmoney total plus a list of ProfitinfoBean rows, each with a
 * member id, name, mobile number, trade count, profit and trade amount. Values are strings stored
 * as given. Nothing here sums the rows into the total or checks the rows against it.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

public class TradeProfitsResponse extends ResponseResult {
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
        private String allprofitmoney;
        /**
         * The getter returns null if the setter was never called, so code that iterates it must
         * handle null as well as an empty list. The setter keeps the caller's list reference.
         */
        private List<ProfitinfoBean> profitinfo;

        public String getAllprofitmoney() {
            return allprofitmoney;
        }

        public void setAllprofitmoney(String allprofitmoney) {
            this.allprofitmoney = allprofitmoney;
        }

        public List<ProfitinfoBean> getProfitinfo() {
            return profitinfo;
        }

        public void setProfitinfo(List<ProfitinfoBean> profitinfo) {
            this.profitinfo = profitinfo;
        }

        /**
         * One row of per-member figures. memberid is not checked for uniqueness, so duplicate rows
         * pass through unchanged.
         */
        public static class ProfitinfoBean {
            private String memberid;
            private String membername;
            private String mobilenumber;
            private String tradecount;
            private String profitmoney;
            private String trademoney;

            public String getMemberid() {
                return memberid;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public String getMembername() {
                return membername;
            }

            public void setMembername(String membername) {
                this.membername = membername;
            }

            public String getMobilenumber() {
                return mobilenumber;
            }

            public void setMobilenumber(String mobilenumber) {
                this.mobilenumber = mobilenumber;
            }

            public String getTradecount() {
                return tradecount;
            }

            public void setTradecount(String tradecount) {
                this.tradecount = tradecount;
            }

            public String getProfitmoney() {
                return profitmoney;
            }

            public void setProfitmoney(String profitmoney) {
                this.profitmoney = profitmoney;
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
