/*
 * Holds the parsed reply describing a member's status, where data carries one DataBean with 25
 * String fields. These are the same 22 fields that LoginResponse.DataBean holds, under the same
 * names, plus noteid, serverphone and sex. Nothing is converted or checked here, so balance, flags
 * and status values reach callers as text, and with Gson any key absent from the reply leaves its
 * field null. Code that copies member data between the two DataBean types must handle each field
 * by hand, since the classes share no common type.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

/**
 * 返回商户状态信息
 */
public class MerStatusResponse extends ResponseResult {
    /**
     * Null until setData is called, so getData() must be checked before any field is read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Accessor order differs from field order here. Adding a field means adding both a getter and
     * a setter, since nothing in this class generates them.
     */
    public static class DataBean {
        /**
         * Every field starts null, so a DataBean built by hand reports null for all 25 values
         * until they are set.
         */
        private String memberid;
        private String membercode;
        private String name;
        private String mobilenumber;
        private String certificatenumber;
        private String authstatus;
        /**
         * authstatus and memberstatus are independent Strings; no method here derives one from the
         * other or limits their values.
         */
        private String memberstatus;
        private String memberlevel;
        private String memberlevelname;
        private String withdrawtaxpoint;
        /**
         * balance and withdrawtaxpoint are text, so arithmetic needs an explicit parse that
         * handles null and non-numeric input.
         */
        private String balance;
        private String bankcardnumber;
        private String membership;
        /**
         * Compared by string value wherever it is tested, since this class offers no boolean form.
         */
        private String isaddinformation;
        private String auditmsg;
        /**
         * The four unpass fields and auditmsg are set separately and have no link to each other in
         * this class.
         */
        private String unpassfrontidcard;
        private String unpassbackidcard;
        private String unpassbankcard;
        private String unpasshandincard;
        private String membertype;
        /**
         * ispopnote sits beside noteid and noetcontent, but nothing here ties their values
         * together.
         */
        private String ispopnote;
        /**
         * With Gson's default naming this field reads the JSON key spelled exactly noetcontent.
         * Renaming it changes that key unless a SerializedName annotation keeps the old one.
         */
        private String noetcontent;
        /**
         * noteid, serverphone and sex appear only here and not in LoginResponse.DataBean.
         */
        private String noteid;
        private String serverphone;
        private String sex;


        public String getServerphone() {
            return serverphone;
        }

        public void setServerphone(String serverphone) {
            this.serverphone = serverphone;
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

        public String getNoteid() {
            return noteid;
        }

        public void setNoteid(String noteid) {
            this.noteid = noteid;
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

        public String getAuditmsg() {
            return auditmsg;
        }

        public void setAuditmsg(String auditmsg) {
            this.auditmsg = auditmsg;
        }

        public String getWithdrawtaxpoint() {
            return withdrawtaxpoint;
        }

        public void setWithdrawtaxpoint(String withdrawtaxpoint) {
            this.withdrawtaxpoint = withdrawtaxpoint;
        }

        public String getIsaddinformation() {
            return isaddinformation;
        }

        public void setIsaddinformation(String isaddinformation) {
            this.isaddinformation = isaddinformation;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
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
