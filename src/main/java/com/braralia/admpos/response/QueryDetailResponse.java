/*
 * Holds one trade's details in a DataBean of ten strings, from membercode and membername through
 * tradetime. Values pass through unchanged with no defaults, so every getter returns null until
 * set, and getData() returns null before setData is called. trademoney and fee are separate text
 * values; a net amount, such as "100.00" minus "0.60" giving 99.40, is left to callers after
 * parsing.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

public class QueryDetailResponse extends ResponseResult {

    /**
     * membercode : dts
     * referenceno : 00000000000
     * tradetype : sfg
     * tradetypechn : dsg
     * cardproperty : sdf
     * cardtype : sf
     * trademoney : df
     * fee : er
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String membercode;
        private String membername;
        /**
         * Held as a String, which keeps any leading zeros that a numeric type would drop, so
         * "00012" stays "00012".
         */
        private String referenceno;
        private String tradetype;
        /**
         * tradetype and tradetypechn are set separately, and nothing keeps the second in step with
         * the first.
         */
        private String tradetypechn;
        /**
         * cardproperty and cardtype have no fixed set of values in this class and are stored as
         * given.
         */
        private String cardproperty;
        private String cardtype;
        private String trademoney;
        private String fee;
        private String tradetime;

        public String getMembername() {
            return membername;
        }

        public void setMembername(String membername) {
            this.membername = membername;
        }

        public String getMembercode() {
            return membercode;
        }

        public void setMembercode(String membercode) {
            this.membercode = membercode;
        }

        public String getReferenceno() {
            return referenceno;
        }

        public void setReferenceno(String referenceno) {
            this.referenceno = referenceno;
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

        public String getCardproperty() {
            return cardproperty;
        }

        public void setCardproperty(String cardproperty) {
            this.cardproperty = cardproperty;
        }

        public String getCardtype() {
            return cardtype;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public String getTrademoney() {
            return trademoney;
        }

        public void setTrademoney(String trademoney) {
            this.trademoney = trademoney;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        /**
         * Kept as text in whatever format it was set; no date parsing happens here.
         */
        public String getTradetime() {
            return tradetime;
        }

        public void setTradetime(String tradetime) {
            this.tradetime = tradetime;
        }
    }
}
