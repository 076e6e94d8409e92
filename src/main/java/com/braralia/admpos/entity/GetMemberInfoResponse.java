/*
 * Holds member details under ResponseResult in one DataBean. The bean has a code and a name, a
 * popString, and two nested beans: FeeinfoBean for fee values and MemberinfoBean for profile
 * details. The nested beans are set separately from their parent, so data, feeinfo and memberinfo
 * can each be null on their own. Callers must check every level before reading a value.
 */
package com.braralia.admpos.entity;

public class GetMemberInfoResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Can be null even when data is present.
         */
        private FeeinfoBean feeinfo;
        private String membercode;
        private MemberinfoBean memberinfo;
        private String membername;
        /**
         * A String held alongside the member fields. Nothing here builds or checks it.
         */
        private String popString;

        public FeeinfoBean getFeeinfo() {
            return feeinfo;
        }

        public String getMembercode() {
            return membercode;
        }

        public MemberinfoBean getMemberinfo() {
            return memberinfo;
        }

        public String getMembername() {
            return membername;
        }

        public String getPopString() {
            return popString;
        }

        public void setFeeinfo(FeeinfoBean feeinfo) {
            this.feeinfo = feeinfo;
        }

        public void setMembercode(String membercode) {
            this.membercode = membercode;
        }

        public void setMemberinfo(MemberinfoBean memberinfo) {
            this.memberinfo = memberinfo;
        }

        public void setMembername(String membername) {
            this.membername = membername;
        }

        public void setPopString(String popString) {
            this.popString = popString;
        }

        /**
         * All seven fee values are Strings. Arithmetic or comparison needs parsing first, and a
         * caller must handle a null or non-numeric value.
         */
        public static class FeeinfoBean {
            private String alifee;
            private String creditfee;
            private String debitfee;
            /**
             * debittop sits among the fee values but is stored the same way, as unchecked text.
             */
            private String debittop;
            private String microcreditfee;
            private String microdebitfee;
            private String wxfee;

            public String getAlifee() {
                return alifee;
            }

            public String getCreditfee() {
                return creditfee;
            }

            public String getDebitfee() {
                return debitfee;
            }

            public String getDebittop() {
                return debittop;
            }

            public String getMicrocreditfee() {
                return microcreditfee;
            }

            public String getMicrodebitfee() {
                return microdebitfee;
            }

            public String getWxfee() {
                return wxfee;
            }

            public void setAlifee(String alifee) {
                this.alifee = alifee;
            }

            public void setCreditfee(String creditfee) {
                this.creditfee = creditfee;
            }

            public void setDebitfee(String debitfee) {
                this.debitfee = debitfee;
            }

            public void setDebittop(String debittop) {
                this.debittop = debittop;
            }

            public void setMicrocreditfee(String microcreditfee) {
                this.microcreditfee = microcreditfee;
            }

            public void setMicrodebitfee(String microdebitfee) {
                this.microdebitfee = microdebitfee;
            }

            public void setWxfee(String wxfee) {
                this.wxfee = wxfee;
            }
        }

        /**
         * Profile fields stored as plain Strings, without masking or format checks, for identity
         * numbers and mobile numbers alike.
         */
        public static class MemberinfoBean {
            private String contactname;
            private String idcardnumber;
            private String membertype;
            private String mobile;
            /**
             * The field and its accessors share the spelling resgistertime, so renaming one
             * without the others would break the pairing.
             */
            private String resgistertime;

            public String getContactname() {
                return contactname;
            }

            public String getIdcardnumber() {
                return idcardnumber;
            }

            public String getMembertype() {
                return membertype;
            }

            public String getMobile() {
                return mobile;
            }

            public String getResgistertime() {
                return resgistertime;
            }

            public void setContactname(String contactname) {
                this.contactname = contactname;
            }

            public void setIdcardnumber(String idcardnumber) {
                this.idcardnumber = idcardnumber;
            }

            public void setMembertype(String membertype) {
                this.membertype = membertype;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setResgistertime(String resgistertime) {
                this.resgistertime = resgistertime;
            }
        }
    }
}
