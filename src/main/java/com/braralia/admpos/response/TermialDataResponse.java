/*
 * Holds terminal counts in three parallel groups, whose classes and fields carry the prefixes all,
 * my and partner. Each group has five string fields: a number plus unbind, binded, activated and
 * reached values. DataBean holds one instance of each group, and every getter returns what was
 * last set, or null. No code here adds the my and partner groups into the all group or checks the
 * per-state values against the number.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;

public class TermialDataResponse extends ResponseResult {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The three group fields start null independently, so a filled DataBean may carry some groups
     * and not others. Readers should check each one before use.
     */
    public static class DataBean {
        private AllterminalinfoBean allterminalinfo;
        private MyterminalinfoBean myterminalinfo;
        private PartnerterminalinfoBean partnerterminalinfo;

        public AllterminalinfoBean getAllterminalinfo() {
            return allterminalinfo;
        }

        public void setAllterminalinfo(AllterminalinfoBean allterminalinfo) {
            this.allterminalinfo = allterminalinfo;
        }

        public MyterminalinfoBean getMyterminalinfo() {
            return myterminalinfo;
        }

        public void setMyterminalinfo(MyterminalinfoBean myterminalinfo) {
            this.myterminalinfo = myterminalinfo;
        }

        public PartnerterminalinfoBean getPartnerterminalinfo() {
            return partnerterminalinfo;
        }

        public void setPartnerterminalinfo(PartnerterminalinfoBean partnerterminalinfo) {
            this.partnerterminalinfo = partnerterminalinfo;
        }

        /**
         * Has the same five fields as MyterminalinfoBean and AllterminalinfoBean, but the three
         * classes share no supertype. Code that shows all three must read each type through its
         * own getters.
         */
        public static class PartnerterminalinfoBean {
            private String partnernumber;
            private String partnerunbind;
            private String partnerbinded;
            private String partneractivated;
            /**
             * Text like its siblings, so comparing reached with activated or binded means parsing
             * both values first.
             */
            private String partnerreached;

            public String getPartnernumber() {
                return partnernumber;
            }

            public void setPartnernumber(String partnernumber) {
                this.partnernumber = partnernumber;
            }

            public String getPartnerunbind() {
                return partnerunbind;
            }

            public void setPartnerunbind(String partnerunbind) {
                this.partnerunbind = partnerunbind;
            }

            public String getPartnerbinded() {
                return partnerbinded;
            }

            public void setPartnerbinded(String partnerbinded) {
                this.partnerbinded = partnerbinded;
            }

            public String getPartneractivated() {
                return partneractivated;
            }

            public void setPartneractivated(String partneractivated) {
                this.partneractivated = partneractivated;
            }

            public String getPartnerreached() {
                return partnerreached;
            }

            public void setPartnerreached(String partnerreached) {
                this.partnerreached = partnerreached;
            }
        }

        /**
         * The my-prefixed group. Its values are stored exactly as set, with no link to the partner
         * or all groups.
         */
        public static class MyterminalinfoBean {
            private String mynumber;
            private String myunbind;
            private String mybinded;
            private String myactivated;
            private String myreached;

            public String getMynumber() {
                return mynumber;
            }

            public void setMynumber(String mynumber) {
                this.mynumber = mynumber;
            }

            public String getMyunbind() {
                return myunbind;
            }

            public void setMyunbind(String myunbind) {
                this.myunbind = myunbind;
            }

            public String getMybinded() {
                return mybinded;
            }

            public void setMybinded(String mybinded) {
                this.mybinded = mybinded;
            }

            public String getMyactivated() {
                return myactivated;
            }

            public void setMyactivated(String myactivated) {
                this.myactivated = myactivated;
            }

            public String getMyreached() {
                return myreached;
            }

            public void setMyreached(String myreached) {
                this.myreached = myreached;
            }
        }

        /**
         * Holds whatever was set rather than values derived from the other two groups. With all,
         * my and partner figures of 10, 6 and 3, for example, nothing here notices that 6 plus 3
         * is not 10.
         */
        public static class AllterminalinfoBean {
            private String allnumber;
            private String allunbind;
            private String allbinded;
            private String allactivated;
            /**
             * Kept as a string; a null here means the setter was never called, not zero.
             */
            private String allreached;

            public String getAllnumber() {
                return allnumber;
            }

            public void setAllnumber(String allnumber) {
                this.allnumber = allnumber;
            }

            public String getAllunbind() {
                return allunbind;
            }

            public void setAllunbind(String allunbind) {
                this.allunbind = allunbind;
            }

            public String getAllbinded() {
                return allbinded;
            }

            public void setAllbinded(String allbinded) {
                this.allbinded = allbinded;
            }

            public String getAllactivated() {
                return allactivated;
            }

            public void setAllactivated(String allactivated) {
                this.allactivated = allactivated;
            }

            public String getAllreached() {
                return allreached;
            }

            public void setAllreached(String allreached) {
                this.allreached = allreached;
            }
        }
    }
}
