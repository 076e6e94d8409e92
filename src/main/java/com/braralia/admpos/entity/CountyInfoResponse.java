/*
 * Holds a county list under ResponseResult, reached through data and then countyinfo. Each entry
 * pairs a county code with a county name as Strings, and both can be null.
 */
package com.braralia.admpos.entity;

import java.util.List;

public class CountyInfoResponse extends ResponseResult{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null or empty. Check for null before iterating.
         */
        private List<CountyinfoBean> countyinfo;

        public List<CountyinfoBean> getCountyinfo() {
            return countyinfo;
        }

        public void setCountyinfo(List<CountyinfoBean> countyinfo) {
            this.countyinfo = countyinfo;
        }

        /**
         * The code and the name are set separately, so one can be present while the other is null.
         */
        public static class CountyinfoBean {
            private String countycode;
            private String countyname;

            public String getCountycode() {
                return countycode;
            }

            public String getCountyname() {
                return countyname;
            }

            public void setCountycode(String countycode) {
                this.countycode = countycode;
            }

            public void setCountyname(String countyname) {
                this.countyname = countyname;
            }
        }
    }
}
