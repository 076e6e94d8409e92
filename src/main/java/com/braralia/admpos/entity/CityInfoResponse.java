package com.braralia.admpos.entity;

import java.util.List;

/**
 * City lookup result (GetCityInfo, GetCityInfo4Bank); data or the cityinfo list may be null when
 * the server returns nothing.
 */
public class CityInfoResponse extends ResponseResult {

    /**
     * Check data and then getCityinfo for null before iterating.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CityinfoBean> cityinfo;

        public List<CityinfoBean> getCityinfo() {
            return cityinfo;
        }

        public void setCityinfo(List<CityinfoBean> cityinfo) {
            this.cityinfo = cityinfo;
        }

        /**
         * One city entry pairing a code with its display name.
         */
        public static class CityinfoBean {
            private String citycode;
            private String cityname;

            /**
             * The code identifies the city; cityname is only for display.
             */
            public String getCitycode() {
                return citycode;
            }

            public String getCityname() {
                return cityname;
            }

            public void setCitycode(String citycode) {
                this.citycode = citycode;
            }

            public void setCityname(String cityname) {
                this.cityname = cityname;
            }
        }
    }
}
