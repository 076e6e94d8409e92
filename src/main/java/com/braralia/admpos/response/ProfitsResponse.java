/*
 * Holds three figures, balance, yesterdayprofit and yesterdaytrademoney, as strings inside one
 * DataBean that is reached by getData(). Neither data nor the fields have defaults, so each can be
 * null.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

public class ProfitsResponse extends ResponseResult {

    /**
     * yesterdaytrademoney : w
     * yesterdayprofit : fgw
     * balance : wf
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No field is derived from another. balance is stored as given and is not changed by setting
     * the yesterday figures.
     */
    public static class DataBean {
        private String balance;
        private String yesterdayprofit;
        private String yesterdaytrademoney;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getYesterdayprofit() {
            return yesterdayprofit;
        }

        public void setYesterdayprofit(String yesterdayprofit) {
            this.yesterdayprofit = yesterdayprofit;
        }

        public String getYesterdaytrademoney() {
            return yesterdaytrademoney;
        }

        public void setYesterdaytrademoney(String yesterdaytrademoney) {
            this.yesterdaytrademoney = yesterdaytrademoney;
        }
    }
}
