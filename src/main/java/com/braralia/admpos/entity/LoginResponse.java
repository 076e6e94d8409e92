/*
 * Holds the data returned with a login under ResponseResult, as one flat DataBean of thirty-three
 * String fields. The fields cover account balance and status, audit messages, a group of unpass
 * fields, contact numbers, account mode, member identity and level, and a few text flags. Each
 * getter returns its field unchanged and each setter only assigns, so this type adds no defaults,
 * parsing or checks. Callers get null for any field never set.
 */
package com.braralia.admpos.entity;

public class LoginResponse extends ResponseResult{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat bean: no field depends on another. A change to one field, such as accountmode, leaves
     * a related field such as accountmodestr untouched.
     */
    public static class DataBean {
        /**
         * Stored as given. There is no trimming or format check.
         */
        private String mobilenumber;
        /**
         * balance is a String, so a caller must parse it before any arithmetic and must handle
         * null or non-numeric text.
         */
        private String balance;
        /**
         * authstatus and memberstatus are separate free-text Strings. Callers compare their text,
         * so a change in letter case or padding would break such comparisons.
         */
        private String authstatus;
        private String consultphone;
        /**
         * auditmsg, settlecardmsg and openmsg are message texts held as Strings. Any of them can
         * be null.
         */
        private String auditmsg;
        /**
         * The unpass fields are nine independent Strings. Nothing here combines them, so a caller
         * checking several of them must read each one.
         */
        private String unpassbusiness;
        private String unpassstorestreet;
        private String unpassstorehall;
        private String settlecardmsg;
        private String unpassfrontidcard;
        /**
         * A yes/no-style marker stored as a String, not a boolean. Null, empty and any other text
         * are all possible and must be told apart by the caller.
         */
        private String isaddinformation;
        private String unpasshandincard;
        /**
         * Like isaddinformation, this flag is text and is never turned into a boolean here.
         */
        private String ispopnote;
        private String openmsg;
        private String serverphone;
        private String unpassbackidcard;
        /**
         * accountmode and accountmodestr are kept separately. Nothing makes the second follow the
         * first.
         */
        private String accountmode;
        private String unpassstorehead;
        private String name;
        private String memberstatus;
        /**
         * memberid and membercode are distinct fields with no link enforced between them.
         */
        private String memberid;
        private String membership;
        private String unpassbankcard;
        /**
         * A String, so leading zeros and long digit runs are kept exactly. It is not masked here.
         */
        private String bankcardnumber;
        private String accountmodestr;
        private String membertype;
        /**
         * Held as plain unmasked text, like the other identity values in this bean.
         */
        private String certificatenumber;
        private String membercode;
        /**
         * Another number carried as text. It must be parsed before any calculation, and null is
         * possible.
         */
        private String withdrawtaxpoint;
        /**
         * sjburl is stored as a plain String. Nothing here checks that it is a well-formed URL.
         */
        private String sjburl;
        /**
         * memberlevel and memberlevelname are set one at a time, so a caller can see one updated
         * while the other still holds an older value.
         */
        private String memberlevel;
        private String memberlevelname;
        /**
         * The name noetcontent is used as it stands. The field is plain text.
         */
        private String noetcontent;

        /**
         * Each getter below returns its field directly, with no default when the field is null.
         */
        public String getMobilenumber() {
            return mobilenumber;
        }

        public String getBalance() {
            return balance;
        }

        public String getAuthstatus() {
            return authstatus;
        }

        public String getConsultphone() {
            return consultphone;
        }

        public String getAuditmsg() {
            return auditmsg;
        }

        public String getUnpassbusiness() {
            return unpassbusiness;
        }

        public String getUnpassstorestreet() {
            return unpassstorestreet;
        }

        public String getUnpassstorehall() {
            return unpassstorehall;
        }

        public String getSettlecardmsg() {
            return settlecardmsg;
        }

        public String getUnpassfrontidcard() {
            return unpassfrontidcard;
        }

        public String getIsaddinformation() {
            return isaddinformation;
        }

        public String getUnpasshandincard() {
            return unpasshandincard;
        }

        public String getIspopnote() {
            return ispopnote;
        }

        public String getOpenmsg() {
            return openmsg;
        }

        public String getServerphone() {
            return serverphone;
        }

        public String getUnpassbackidcard() {
            return unpassbackidcard;
        }

        public String getAccountmode() {
            return accountmode;
        }

        public String getUnpassstorehead() {
            return unpassstorehead;
        }

        public String getName() {
            return name;
        }

        public String getMemberstatus() {
            return memberstatus;
        }

        public String getMemberid() {
            return memberid;
        }

        public String getMembership() {
            return membership;
        }

        public String getUnpassbankcard() {
            return unpassbankcard;
        }

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public String getAccountmodestr() {
            return accountmodestr;
        }

        public String getMembertype() {
            return membertype;
        }

        public String getCertificatenumber() {
            return certificatenumber;
        }

        public String getMembercode() {
            return membercode;
        }

        public String getWithdrawtaxpoint() {
            return withdrawtaxpoint;
        }

        public String getSjburl() {
            return sjburl;
        }

        public String getMemberlevel() {
            return memberlevel;
        }

        public String getMemberlevelname() {
            return memberlevelname;
        }

        public String getNoetcontent() {
            return noetcontent;
        }

        /**
         * Each setter below only assigns, with no validation, so it also accepts null or empty
         * text.
         */
        public void setMobilenumber(String mobilenumber) {
            this.mobilenumber = mobilenumber;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setAuthstatus(String authstatus) {
            this.authstatus = authstatus;
        }

        public void setConsultphone(String consultphone) {
            this.consultphone = consultphone;
        }

        public void setAuditmsg(String auditmsg) {
            this.auditmsg = auditmsg;
        }

        public void setUnpassbusiness(String unpassbusiness) {
            this.unpassbusiness = unpassbusiness;
        }

        public void setUnpassstorestreet(String unpassstorestreet) {
            this.unpassstorestreet = unpassstorestreet;
        }

        public void setUnpassstorehall(String unpassstorehall) {
            this.unpassstorehall = unpassstorehall;
        }

        public void setSettlecardmsg(String settlecardmsg) {
            this.settlecardmsg = settlecardmsg;
        }

        public void setUnpassfrontidcard(String unpassfrontidcard) {
            this.unpassfrontidcard = unpassfrontidcard;
        }

        public void setIsaddinformation(String isaddinformation) {
            this.isaddinformation = isaddinformation;
        }

        public void setUnpasshandincard(String unpasshandincard) {
            this.unpasshandincard = unpasshandincard;
        }

        public void setIspopnote(String ispopnote) {
            this.ispopnote = ispopnote;
        }

        public void setOpenmsg(String openmsg) {
            this.openmsg = openmsg;
        }

        public void setServerphone(String serverphone) {
            this.serverphone = serverphone;
        }

        public void setUnpassbackidcard(String unpassbackidcard) {
            this.unpassbackidcard = unpassbackidcard;
        }

        public void setAccountmode(String accountmode) {
            this.accountmode = accountmode;
        }

        public void setUnpassstorehead(String unpassstorehead) {
            this.unpassstorehead = unpassstorehead;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMemberstatus(String memberstatus) {
            this.memberstatus = memberstatus;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public void setMembership(String membership) {
            this.membership = membership;
        }

        public void setUnpassbankcard(String unpassbankcard) {
            this.unpassbankcard = unpassbankcard;
        }

        public void setBankcardnumber(String bankcardnumber) {
            this.bankcardnumber = bankcardnumber;
        }

        public void setAccountmodestr(String accountmodestr) {
            this.accountmodestr = accountmodestr;
        }

        public void setMembertype(String membertype) {
            this.membertype = membertype;
        }

        public void setCertificatenumber(String certificatenumber) {
            this.certificatenumber = certificatenumber;
        }

        public void setMembercode(String membercode) {
            this.membercode = membercode;
        }

        public void setWithdrawtaxpoint(String withdrawtaxpoint) {
            this.withdrawtaxpoint = withdrawtaxpoint;
        }

        public void setSjburl(String sjburl) {
            this.sjburl = sjburl;
        }

        public void setMemberlevel(String memberlevel) {
            this.memberlevel = memberlevel;
        }

        public void setMemberlevelname(String memberlevelname) {
            this.memberlevelname = memberlevelname;
        }

        public void setNoetcontent(String noetcontent) {
            this.noetcontent = noetcontent;
        }
    }
}
