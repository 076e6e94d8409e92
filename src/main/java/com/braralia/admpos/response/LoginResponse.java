/*
 * Holds the parsed login reply. The inherited ResponseResult part carries the common reply fields,
 * and data carries one DataBean describing a member. DataBean is flat, with 22 String fields
 * covering identity, status, level, balance, bank card, audit and note values. Nothing is
 * converted or validated here, so numbers and flags reach callers as text, and when read with Gson
 * any field whose key is absent stays null. MerStatusResponse.DataBean repeats these same 22
 * fields and adds three more.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

public class LoginResponse extends ResponseResult {
    /**
     * Null until setData is called, so code reading member details must check getData() first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String with no default, so a DataBean built by hand has all 22 values null
     * until they are set.
     */
    public static class DataBean {
        private String memberid;
        private String membercode;
        private String name;
        private String mobilenumber;
        private String certificatenumber;
        private String authstatus;
        /**
         * authstatus and memberstatus are separate values kept as text; this class does not relate
         * one to the other.
         */
        private String memberstatus;
        private String memberlevel;
        private String memberlevelname;
        /**
         * Held as text like every other field; any arithmetic on it needs an explicit parse that
         * must handle null.
         */
        private String withdrawtaxpoint;
        private String balance;
        private String bankcardnumber;
        private String membership;
        /**
         * Compared by string value wherever it is tested, since this class offers no boolean form.
         */
        private String isaddinformation;
        private String auditmsg;
        /**
         * The four unpass fields are separate Strings set independently; nothing here ties them to
         * auditmsg or to each other.
         */
        private String unpassfrontidcard;
        private String unpassbackidcard;
        private String unpassbankcard;
        private String unpasshandincard;
        /**
         * membertype is stored as received; no set of allowed values is defined here.
         */
        private String membertype;
        private String ispopnote;
        /**
         * With Gson's default naming, the JSON key must match the field name noetcontent exactly.
         * Renaming the field changes the key it reads unless a SerializedName annotation keeps the
         * old one.
         */
        private String noetcontent;


        public String getIsaddinformation() {
            return isaddinformation;
        }

        public void setIsaddinformation(String isaddinformation) {
            this.isaddinformation = isaddinformation;
        }

        public String getAuditmsg() {
            return auditmsg;
        }

        public void setAuditmsg(String auditmsg) {
            this.auditmsg = auditmsg;
        }

        public String getUnpassfrontidcard() {
            return unpassfrontidcard;
        }

        public void setUnpassfrontidcard(String unpassfrontidcard) {
            this.unpassfrontidcard = unpassfrontidcard;
        }

        public String getUnpassbackidcard() {
            return unpassbackidcard;
        }

        public void setUnpassbackidcard(String unpassbackidcard) {
            this.unpassbackidcard = unpassbackidcard;
        }

        public String getUnpassbankcard() {
            return unpassbankcard;
        }

        public void setUnpassbankcard(String unpassbankcard) {
            this.unpassbankcard = unpassbankcard;
        }

        public String getUnpasshandincard() {
            return unpasshandincard;
        }

        public void setUnpasshandincard(String unpasshandincard) {
            this.unpasshandincard = unpasshandincard;
        }

        public String getMembertype() {
            return membertype;
        }

        public void setMembertype(String membertype) {
            this.membertype = membertype;
        }

        public String getIspopnote() {
            return ispopnote;
        }

        public void setIspopnote(String ispopnote) {
            this.ispopnote = ispopnote;
        }

        public String getNoetcontent() {
            return noetcontent;
        }

        public void setNoetcontent(String noetcontent) {
            this.noetcontent = noetcontent;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public String getMembercode() {
            return membercode;
        }

        public void setMembercode(String membercode) {
            this.membercode = membercode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobilenumber() {
            return mobilenumber;
        }

        public void setMobilenumber(String mobilenumber) {
            this.mobilenumber = mobilenumber;
        }

        public String getCertificatenumber() {
            return certificatenumber;
        }

        public void setCertificatenumber(String certificatenumber) {
            this.certificatenumber = certificatenumber;
        }

        public String getAuthstatus() {
            return authstatus;
        }

        public void setAuthstatus(String authstatus) {
            this.authstatus = authstatus;
        }

        public String getMemberstatus() {
            return memberstatus;
        }

        public void setMemberstatus(String memberstatus) {
            this.memberstatus = memberstatus;
        }

        public String getMemberlevel() {
            return memberlevel;
        }

        public void setMemberlevel(String memberlevel) {
            this.memberlevel = memberlevel;
        }

        public String getMemberlevelname() {
            return memberlevelname;
        }

        public void setMemberlevelname(String memberlevelname) {
            this.memberlevelname = memberlevelname;
        }

        public String getWithdrawtaxpoint() {
            return withdrawtaxpoint;
        }

        public void setWithdrawtaxpoint(String withdrawtaxpoint) {
            this.withdrawtaxpoint = withdrawtaxpoint;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public void setBankcardnumber(String bankcardnumber) {
            this.bankcardnumber = bankcardnumber;
        }

        public String getMembership() {
            return membership;
        }

        public void setMembership(String membership) {
            this.membership = membership;
        }
    }
}
