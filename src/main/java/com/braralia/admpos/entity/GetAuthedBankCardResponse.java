/*
 * Holds a list of authorised bank card entries under ResponseResult, reached through data and then
 * magenticinfo. Each entry stores an auth time, a card number and a reserved mobile number, all as
 * plain Strings without parsing.
 */
package com.braralia.admpos.entity;

import java.util.List;

public class GetAuthedBankCardResponse extends ResponseResult{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The list is returned as stored, not copied, so changes a caller makes to it are seen by
         * every later reader.
         */
        private List<MagenticinfoBean> magenticinfo;

        public List<MagenticinfoBean> getMagenticinfo() {
            return magenticinfo;
        }

        public void setMagenticinfo(List<MagenticinfoBean> magenticinfo) {
            this.magenticinfo = magenticinfo;
        }

        /**
         * authtime is a String, so any date ordering or comparison needs parsing first. Text
         * comparison only matches when every value uses the same fixed-width format.
         */
        public static class MagenticinfoBean {
            private String authtime;
            private String bankcardnumber;
            private String reservedmobile;

            public String getAuthtime() {
                return authtime;
            }

            public String getBankcardnumber() {
                return bankcardnumber;
            }

            public String getReservedmobile() {
                return reservedmobile;
            }

            public void setAuthtime(String authtime) {
                this.authtime = authtime;
            }

            public void setBankcardnumber(String bankcardnumber) {
                this.bankcardnumber = bankcardnumber;
            }

            public void setReservedmobile(String reservedmobile) {
                this.reservedmobile = reservedmobile;
            }
        }
    }
}
