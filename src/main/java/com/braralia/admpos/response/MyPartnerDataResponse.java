/*
 * Holds a member summary: the counts authedcount and unauthcount plus a list of per-member
 * records, reached through getData(). The counts are strings, so "3" and "2" must be parsed before
 * they can be added to give 5; the class does no arithmetic. Nothing ties the counts to the list,
 * so the list size need not equal their sum. Every field, and data itself, is null until set.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

public class MyPartnerDataResponse extends ResponseResult {

    /**
     * authedcount : 0
     * unauthcount : 0
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String authedcount;
        private String unauthcount;
        /**
         * Null until setMemberinfo runs. The getter returns the same list object that was set, in
         * its original order.
         */
        private List<MemberinfoBean> memberinfo;

        public String getAuthedcount() {
            return authedcount;
        }

        public void setAuthedcount(String authedcount) {
            this.authedcount = authedcount;
        }

        public String getUnauthcount() {
            return unauthcount;
        }

        public void setUnauthcount(String unauthcount) {
            this.unauthcount = unauthcount;
        }

        public List<MemberinfoBean> getMemberinfo() {
            return memberinfo;
        }

        public void setMemberinfo(List<MemberinfoBean> memberinfo) {
            this.memberinfo = memberinfo;
        }

        /**
         * A per-member record of five strings. isauth is free text here, and nothing maps it onto
         * the two counts above.
         */
        public static class MemberinfoBean {
            private String memberid;

            private String isauth;
            private String membername;
            private String membermobile;
            private String registertime;

            public String getMemberid() {
                return memberid;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public String getIsauth() {
                return isauth;
            }

            public void setIsauth(String isauth) {
                this.isauth = isauth;
            }

            public String getMembername() {
                return membername;
            }

            public void setMembername(String membername) {
                this.membername = membername;
            }

            public String getMembermobile() {
                return membermobile;
            }

            public void setMembermobile(String membermobile) {
                this.membermobile = membermobile;
            }

            public String getRegistertime() {
                return registertime;
            }

            public void setRegistertime(String registertime) {
                this.registertime = registertime;
            }
        }
    }
}
