/*
 * Carries one merchant status reply: the status, msg and deviceid strings come from
 * ResponseResult, and the payload sits in a nested DataBean reached through getData and setData.
 * DataBean is a plain mutable holder of text fields, filled through its setters and read through
 * its getters, with no checks or conversions between them. Only four getters change what was
 * stored: getNeedmy, getReplenishpop, getReplenishstatus and getSignaddress replace a null field
 * with a fixed fallback. Every other getter hands back exactly what its setter last received,
 * including null.
 */
package com.braralia.admpos.entity;

public class MerStatusResponse extends ResponseResult {
    /**
     * Stays null until setData is called, so a chained call such as getData().getName() throws
     * NullPointerException on a reply built without a payload; check getData() for null first.
     */
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    /**
     * Replaces the whole payload and keeps the passed DataBean by reference, so later changes made
     * through either reference are seen by both.
     */
    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    /**
     * Static nested class, so it can be created without an outer MerStatusResponse and holds no
     * link back to one. Every field is a String, including balance and withdrawtaxpoint, so any
     * arithmetic or comparison on them needs the caller to parse the text and handle null or a
     * parse failure.
     */
    public static class DataBean {
        private String accountmode;
        private String accountmodestr;
        private String apkhash;
        private String auditmsg;
        private String authstatus;
        private String balance;
        private String bankcardnumber;
        private String bindstatus;
        private String certificatenumber;
        private String consultphone;
        private String isaddinformation;
        private String ispopnote;
        private String membercode;
        private String memberid;
        private String memberlevel;
        private String memberlevelname;
        private String membership;
        private String memberstatus;
        private String membertype;
        private String mobilenumber;
        private String name;
        private String needmy;
        private String needreplenishdata;
        private String noetcontent;
        private String noteid;
        private String ocrurl;
        private String replenishmsg;
        private String replenishpop;
        private String replenishstatus;
        private String replenishtype;
        private String serverphone;
        private String settlecardmsg;
        private String sex;
        private String signaddress;
        private String sjburl;
        private String unpassbackidcard;
        private String unpassbankcard;
        private String unpassbusiness;
        private String unpassfrontidcard;
        private String unpasshandincard;
        private String unpassstorehall;
        private String unpassstorehead;
        private String unpassstorestreet;
        private String versionurl;
        private String withdrawtaxpoint;

        /**
         * Getters without a fallback return null for any field never set, so callers that call
         * equals, length or similar on the result must null-check first.
         */
        public String getAccountmode() {
            return this.accountmode;
        }

        public String getAccountmodestr() {
            return this.accountmodestr;
        }

        public String getApkhash() {
            return this.apkhash;
        }

        public String getAuditmsg() {
            return this.auditmsg;
        }

        public String getAuthstatus() {
            return this.authstatus;
        }

        /**
         * Returns the balance text exactly as stored; no number parsing, formatting or rounding
         * happens here.
         */
        public String getBalance() {
            return this.balance;
        }

        public String getBankcardnumber() {
            return this.bankcardnumber;
        }

        public String getBindstatus() {
            return this.bindstatus;
        }

        public String getCertificatenumber() {
            return this.certificatenumber;
        }

        public String getConsultphone() {
            return this.consultphone;
        }

        public String getIsaddinformation() {
            return this.isaddinformation;
        }

        public String getIspopnote() {
            return this.ispopnote;
        }

        public String getMembercode() {
            return this.membercode;
        }

        public String getMemberid() {
            return this.memberid;
        }

        public String getMemberlevel() {
            return this.memberlevel;
        }

        public String getMemberlevelname() {
            return this.memberlevelname;
        }

        public String getMembership() {
            return this.membership;
        }

        public String getMemberstatus() {
            return this.memberstatus;
        }

        public String getMembertype() {
            return this.membertype;
        }

        public String getMobilenumber() {
            return this.mobilenumber;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Returns "0" when needmy is null, so the result is never null; anything else, the empty
         * string included, comes back unchanged. Example: after setNeedmy(null) this yields "0",
         * after setNeedmy("") it yields "", after setNeedmy("1") it yields "1". A caller therefore
         * cannot tell an unset field from one explicitly set to "0".
         */
        public String getNeedmy() {
            return this.needmy == null ? "0" : this.needmy;
        }

        public String getNeedreplenishdata() {
            return this.needreplenishdata;
        }

        public String getNoetcontent() {
            return this.noetcontent;
        }

        public String getNoteid() {
            return this.noteid;
        }

        public String getOcrurl() {
            return this.ocrurl;
        }

        public String getReplenishmsg() {
            return this.replenishmsg;
        }

        /**
         * Same rule as getNeedmy: null becomes "0", and any non-null value, "" included, is
         * returned as stored, so the result is never null.
         */
        public String getReplenishpop() {
            return this.replenishpop == null ? "0" : this.replenishpop;

        }

        /**
         * Unlike getNeedmy and getReplenishpop, the null fallback here is the empty string rather
         * than "0". So "0".equals(getReplenishstatus()) is false for an unset field, while
         * isEmpty() is true. The result is never null.
         */
        public String getReplenishstatus() {
            return this.replenishstatus == null ? "" : this.replenishstatus;
        }

        public String getReplenishtype() {
            return this.replenishtype;
        }

        public String getServerphone() {
            return this.serverphone;
        }

        public String getSettlecardmsg() {
            return this.settlecardmsg;
        }

        public String getSex() {
            return this.sex;
        }

        /**
         * When signaddress is null this returns a fixed image address written into the code
         * instead. A non-null value, even an empty string, is returned as stored, so the result is
         * never null. Changing the default means editing this literal.
         */
        public String getSignaddress() {
            return this.signaddress == null ? "https://static.payments.example/Resource/Share/5283434D3E864F1DA069C6E8156756CE.jpg" : this.signaddress;
        }

        public String getSjburl() {
            return this.sjburl;
        }

        public String getUnpassbackidcard() {
            return this.unpassbackidcard;
        }

        public String getUnpassbankcard() {
            return this.unpassbankcard;
        }

        public String getUnpassbusiness() {
            return this.unpassbusiness;
        }

        public String getUnpassfrontidcard() {
            return this.unpassfrontidcard;
        }

        public String getUnpasshandincard() {
            return this.unpasshandincard;
        }

        public String getUnpassstorehall() {
            return this.unpassstorehall;
        }

        public String getUnpassstorehead() {
            return this.unpassstorehead;
        }

        public String getUnpassstorestreet() {
            return this.unpassstorestreet;
        }

        public String getVersionurl() {
            return this.versionurl;
        }

        /**
         * Returns the text as stored, with no conversion to a number or percentage; parsing is
         * left to the caller.
         */
        public String getWithdrawtaxpoint() {
            return this.withdrawtaxpoint;
        }

        /**
         * Setters store the argument as is, with no trimming or validation. Passing null clears
         * the field: the four getters with fallbacks then return their defaults again, and all the
         * others return null.
         */
        public void setAccountmode(String str) {
            this.accountmode = str;
        }

        public void setAccountmodestr(String str) {
            this.accountmodestr = str;
        }

        public void setApkhash(String str) {
            this.apkhash = str;
        }

        public void setAuditmsg(String str) {
            this.auditmsg = str;
        }

        public void setAuthstatus(String str) {
            this.authstatus = str;
        }

        public void setBalance(String str) {
            this.balance = str;
        }

        public void setBankcardnumber(String str) {
            this.bankcardnumber = str;
        }

        public void setBindstatus(String str) {
            this.bindstatus = str;
        }

        public void setCertificatenumber(String str) {
            this.certificatenumber = str;
        }

        public void setConsultphone(String str) {
            this.consultphone = str;
        }

        public void setIsaddinformation(String str) {
            this.isaddinformation = str;
        }

        public void setIspopnote(String str) {
            this.ispopnote = str;
        }

        public void setMembercode(String str) {
            this.membercode = str;
        }

        public void setMemberid(String str) {
            this.memberid = str;
        }

        public void setMemberlevel(String str) {
            this.memberlevel = str;
        }

        public void setMemberlevelname(String str) {
            this.memberlevelname = str;
        }

        public void setMembership(String str) {
            this.membership = str;
        }

        public void setMemberstatus(String str) {
            this.memberstatus = str;
        }

        public void setMembertype(String str) {
            this.membertype = str;
        }

        public void setMobilenumber(String str) {
            this.mobilenumber = str;
        }

        public void setName(String str) {
            this.name = str;
        }

        /**
         * Storing null here is allowed and makes getNeedmy report "0" again.
         */
        public void setNeedmy(String str) {
            this.needmy = str;
        }

        public void setNeedreplenishdata(String str) {
            this.needreplenishdata = str;
        }

        public void setNoetcontent(String str) {
            this.noetcontent = str;
        }

        public void setNoteid(String str) {
            this.noteid = str;
        }

        public void setOcrurl(String str) {
            this.ocrurl = str;
        }

        public void setReplenishmsg(String str) {
            this.replenishmsg = str;
        }

        /**
         * Storing null here makes getReplenishpop report "0" again.
         */
        public void setReplenishpop(String str) {
            this.replenishpop = str;
        }

        /**
         * Storing null here makes getReplenishstatus report "" again.
         */
        public void setReplenishstatus(String str) {
            this.replenishstatus = str;
        }

        public void setReplenishtype(String str) {
            this.replenishtype = str;
        }

        public void setServerphone(String str) {
            this.serverphone = str;
        }

        public void setSettlecardmsg(String str) {
            this.settlecardmsg = str;
        }

        public void setSex(String str) {
            this.sex = str;
        }

        /**
         * Storing null here brings back the built-in image address from getSignaddress.
         */
        public void setSignaddress(String str) {
            this.signaddress = str;
        }

        public void setSjburl(String str) {
            this.sjburl = str;
        }

        public void setUnpassbackidcard(String str) {
            this.unpassbackidcard = str;
        }

        public void setUnpassbankcard(String str) {
            this.unpassbankcard = str;
        }

        public void setUnpassbusiness(String str) {
            this.unpassbusiness = str;
        }

        public void setUnpassfrontidcard(String str) {
            this.unpassfrontidcard = str;
        }

        public void setUnpasshandincard(String str) {
            this.unpasshandincard = str;
        }

        public void setUnpassstorehall(String str) {
            this.unpassstorehall = str;
        }

        public void setUnpassstorehead(String str) {
            this.unpassstorehead = str;
        }

        public void setUnpassstorestreet(String str) {
            this.unpassstorestreet = str;
        }

        public void setVersionurl(String str) {
            this.versionurl = str;
        }

        /**
         * Accepts any text, including null or a non-numeric string; nothing checks it is a valid
         * number.
         */
        public void setWithdrawtaxpoint(String str) {
            this.withdrawtaxpoint = str;
        }
    }
}
