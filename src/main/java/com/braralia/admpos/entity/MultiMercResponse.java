/*
 * Carries a reply holding a list of MemberInfoBean entries, each pairing membercode, memberid and
 * terminalsn strings, under DataBean on top of the ResponseResult status fields. Nothing is
 * defaulted: data, the list and each string stay null until their setters run.
 */
package com.braralia.admpos.entity;

import java.util.List;

public class MultiMercResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The list is stored and returned by reference, so changing the returned list changes this
         * object's contents. It may be null or empty, and callers must handle both before
         * indexing.
         */
        private List<MemberInfoBean> memberInfo;

        public List<MemberInfoBean> getMemberInfo() {
            return memberInfo;
        }

        public void setMemberInfo(List<MemberInfoBean> memberInfo) {
            this.memberInfo = memberInfo;
        }

        public static class MemberInfoBean {
            private String membercode;
            private String memberid;
            private String terminalsn;

            public String getMembercode() {
                return membercode;
            }

            public String getMemberid() {
                return memberid;
            }

            public String getTerminalsn() {
                return terminalsn;
            }

            public void setMembercode(String membercode) {
                this.membercode = membercode;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public void setTerminalsn(String terminalsn) {
                this.terminalsn = terminalsn;
            }
        }
    }
}
