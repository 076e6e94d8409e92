/*
 * Carries one place reply as three names, provincename, cityname and countyname, in a DataBean on
 * top of the ResponseResult status fields. All three names and the payload itself are null until
 * their setters run.
 */
package com.braralia.admpos.entity;

public class ResidenceResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }
    
    /**
     * The three names are stored independently; nothing here checks that they are consistent with
     * each other.
     */
    public static class DataBean {
        private String cityname;
        private String countyname;
        private String provincename;

        public String getCityname() {
            return this.cityname;
        }

        public String getCountyname() {
            return this.countyname;
        }

        public String getProvincename() {
            return this.provincename;
        }

        public void setCityname(String str) {
            this.cityname = str;
        }

        public void setCountyname(String str) {
            this.countyname = str;
        }

        public void setProvincename(String str) {
            this.provincename = str;
        }
   }
}
