/*
 * Carries a wallet detail reply: the result fields inherited from ResponseResult plus a list of
 * entries, each a plain bean of seven text fields with a getter and setter apiece. No field is
 * checked or converted, so times and money amounts arrive and leave as strings.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

public class WalletDetailResponse extends ResponseResult {

    /**
     * Stays null until setData runs; getData hands back the very list object it was given, so
     * changes made through either side are shared.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so each entry can be built without an outer response object.
     */
    public static class DataBean {
        private String memberwalletdetailid;
        private String earntype;
        private String incomeperson;
        private String incometime;
        /**
         * The amount is text; any numeric parsing or formatting happens outside this class.
         */
        private String incomemoney;
        private String incomepersonicon;
        private String trademessage;

        public String getTrademessage() {
            return trademessage;
        }

        public void setTrademessage(String trademessage) {
            this.trademessage = trademessage;
        }

        public String getMemberwalletdetailid() {
            return memberwalletdetailid;
        }

        public void setMemberwalletdetailid(String memberwalletdetailid) {
            this.memberwalletdetailid = memberwalletdetailid;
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
