/*
 * Holds an earnings summary: a ResponseResult subclass whose data member is a DataBean with four
 * String totals and a list of EarninfoBean entries. Unlike beans that preset fields to "", every
 * field here starts as null, so getData() and any getter can return null until a value is set.
 * Amounts and times stay as text, and any arithmetic or formatting is left to callers.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

public class MineAchieveResponse extends ResponseResult {

    /**
     * totaltradeMoney : sd
     * todayearn : dd
     * monthearn : ste
     */

    private DataBean data;

    /**
     * Returns the stored DataBean itself, or null when none was set.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Totals are strings, so summing or comparing them needs parsing first. For example, compared
     * as text "9.5" ranks above "12.50", because '9' sorts after '1'.
     */
    public static class DataBean {
        private String partnercount;
        private String totaltradeMoney;
        private String todayearn;
        private String monthearn;
        /**
         * Held by reference: getEarninfo returns the same list object that was set, so adding to
         * it changes this bean. The field is null, not an empty list, until setEarninfo is called.
         */
        private List<EarninfoBean> earninfo;


        public String getPartnercount() {
            return partnercount;
        }

        public void setPartnercount(String partnercount) {
            this.partnercount = partnercount;
        }

        public String getTotaltradeMoney() {
            return totaltradeMoney;
        }

        public void setTotaltradeMoney(String totaltradeMoney) {
            this.totaltradeMoney = totaltradeMoney;
        }

        public String getTodayearn() {
            return todayearn;
        }

        public void setTodayearn(String todayearn) {
            this.todayearn = todayearn;
        }

        public String getMonthearn() {
            return monthearn;
        }

        public void setMonthearn(String monthearn) {
            this.monthearn = monthearn;
        }

        public List<EarninfoBean> getEarninfo() {
            return earninfo;
        }

        public void setEarninfo(List<EarninfoBean> earninfo) {
            this.earninfo = earninfo;
        }

        /**
         * One income entry made of six independent strings. No fixed set of values is defined here
         * for earntype or trademessage.
         */
        public static class EarninfoBean {
            private String incomeperson;
            private String incomepersonicon;
            private String incometime;
            private String incomemoney;
            private String earntype;
            private String trademessage;

            public String getTrademessage() {
                return trademessage;
            }

            public void setTrademessage(String trademessage) {
                this.trademessage = trademessage;
            }

            public String getEarntype() {
                return earntype;
            }

            public void setEarntype(String earntype) {
                this.earntype = earntype;
            }

            public String getIncomeperson() {
                return incomeperson;
            }

            public void setIncomeperson(String incomeperson) {
                this.incomeperson = incomeperson;
            }

            public String getIncomepersonicon() {
                return incomepersonicon;
            }

            public void setIncomepersonicon(String incomepersonicon) {
                this.incomepersonicon = incomepersonicon;
            }

            public String getIncometime() {
                return incometime;
            }

            public void setIncometime(String incometime) {
                this.incometime = incometime;
            }

            public String getIncomemoney() {
                return incomemoney;
            }

            public void setIncomemoney(String incomemoney) {
                this.incomemoney = incomemoney;
            }
        }
    }
}
