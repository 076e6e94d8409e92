/*
 * Holds two parallel sets of figures, today and month, each with a profit, an activation count and
 * a trade amount: six strings in all inside one DataBean. The values are text, so comparing them
 * needs parsing. For example, "100" sorts before "20" as text even though it is larger as a
 * number. data and every field stay null until set.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

public class PartnerTradeDataResponse extends ResponseResult {

    /**
     * todayprofit : r
     * todayactivatecount : rt
     * todaytrademoney : rt
     * monthprofit : rr
     * monthactivatecount : ttt
     * monthtrademoney : rttt
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No field has an initial value, so a getter returns null for any figure that was not set.
     */
    public static class DataBean {
        /**
         * The today* and month* fields are set independently. Nothing here requires a month figure
         * to be at least its today counterpart.
         */
        private String todayprofit;
        private String todayactivatecount;
        private String todaytrademoney;
        private String monthprofit;
        private String monthactivatecount;
        private String monthtrademoney;

        public String getTodayprofit() {
            return todayprofit;
        }

        public void setTodayprofit(String todayprofit) {
            this.todayprofit = todayprofit;
        }

        public String getTodayactivatecount() {
            return todayactivatecount;
        }

        public void setTodayactivatecount(String todayactivatecount) {
            this.todayactivatecount = todayactivatecount;
        }

        public String getTodaytrademoney() {
            return todaytrademoney;
        }

        public void setTodaytrademoney(String todaytrademoney) {
            this.todaytrademoney = todaytrademoney;
        }

        public String getMonthprofit() {
            return monthprofit;
        }

        public void setMonthprofit(String monthprofit) {
            this.monthprofit = monthprofit;
        }

        public String getMonthactivatecount() {
            return monthactivatecount;
        }

        public void setMonthactivatecount(String monthactivatecount) {
            this.monthactivatecount = monthactivatecount;
        }

        /**
         * Returns the stored text unchanged, including null.
         */
        public String getMonthtrademoney() {
            return monthtrademoney;
        }

        public void setMonthtrademoney(String monthtrademoney) {
            this.monthtrademoney = monthtrademoney;
        }
    }
}
