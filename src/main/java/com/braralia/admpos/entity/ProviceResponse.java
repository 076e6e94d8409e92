/*
 * Carries a list of provinces, each a provincecode and provincename pair in ProvinceinfoBean,
 * inside DataBean on top of the ResponseResult status fields. The payload, the list and each pair
 * stay null until set.
 */
package com.braralia.admpos.entity;

import java.util.List;

public class ProviceResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public static class DataBean {
        /**
         * Stored and returned by reference without copying, and it may be null, so iterate only
         * after a null check.
         */
        private List<ProvinceinfoBean> provinceinfo;

        public List<ProvinceinfoBean> getProvinceinfo() {
            return this.provinceinfo;
        }

        public void setProvinceinfo(List<ProvinceinfoBean> list) {
            this.provinceinfo = list;
        }

        public static class ProvinceinfoBean {
            private String provincecode;
            private String provincename;

            public String getProvincecode() {
                return this.provincecode;
            }

            public String getProvincename() {
                return this.provincename;
            }

            public void setProvincecode(String str) {
                this.provincecode = str;
            }

            public void setProvincename(String str) {
                this.provincename = str;
            }
        }
    }
}
