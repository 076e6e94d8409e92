/*
 * Carries member details as nested beans. data holds the member name and two lists, baseinfo and
 * rateinfo, whose entries are key and value string pairs. The two entry classes have the same
 * shape but are separate types, so code written for one list cannot take the other without
 * conversion. Nothing is validated, so any field or list may be null.
 */
package com.braralia.admpos.entity;

import java.util.List;

/**
 * Response of the NewGetMemberInfo action: the member's name, the base facts and the rates, each
 * fact a key and value pair shown as one row.
 */
public class NewMemberInfoResponse extends ResponseResult {
    /**
     * Null until set; callers check it before reading the name or lists.
     */
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public static class DataBean {
        private String membername;
        /**
         * Entries keep the order they were added in, so rows appear in list order.
         */
        private List<BaseinfoBean> baseinfo;
        private List<RateinfoBean> rateinfo;

        public String getMembername() {
            return this.membername;
        }

        public List<BaseinfoBean> getBaseinfo() {
            return this.baseinfo;
        }

        public List<RateinfoBean> getRateinfo() {
            return this.rateinfo;
        }

        public void setMembername(String str) {
            this.membername = str;
        }

        public void setBaseinfo(List<BaseinfoBean> list) {
            this.baseinfo = list;
        }

        public void setRateinfo(List<RateinfoBean> list) {
            this.rateinfo = list;
        }

        /**
         * One base fact, such as a key "name" with its value, shown as a label and value row.
         */
        public static class BaseinfoBean {
            private String key;
            private String value;

            public String getKey() {
                return this.key;
            }

            public String getValue() {
                return this.value;
            }

            public void setKey(String str) {
                this.key = str;
            }

            public void setValue(String str) {
                this.value = str;
            }
        }

        /**
         * Same shape as BaseinfoBean but a distinct type, so each list stays typed to its own
         * section.
         */
        public static class RateinfoBean {
            private String key;
            private String value;

            public String getKey() {
                return this.key;
            }

            public String getValue() {
                return this.value;
            }

            public void setKey(String str) {
                this.key = str;
            }

            public void setValue(String str) {
                this.value = str;
            }
        }
    }
}
