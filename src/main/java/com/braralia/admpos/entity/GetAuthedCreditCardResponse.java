/*
 * Holds the authorised credit card entries under ResponseResult, reached through data and then
 * authcardinfo. Each entry holds six Strings: auth time, auth way, card number, card belong,
 * member name and reserved mobile. The shape is like GetAuthedBankCardResponse with three more
 * fields, but the two types are unrelated.
 */
package com.braralia.admpos.entity;

import java.util.List;

public class GetAuthedCreditCardResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned as stored, without a copy. It is null until set, and an empty list is a
         * separate case.
         */
        private List<AuthcardinfoBean> authcardinfo;

        public List<AuthcardinfoBean> getAuthcardinfo() {
            return authcardinfo;
        }

        public void setAuthcardinfo(List<AuthcardinfoBean> authcardinfo) {
            this.authcardinfo = authcardinfo;
        }

        /**
         * Every field is an independent String that is null until set. Nothing checks formats or
         * ties membername to the card number.
         */
        public static class AuthcardinfoBean {
            private String authtime;
            /**
             * authway and cardbelong are free text here. Any fixed set of values would have to be
             * enforced by the caller.
             */
            private String authway;
            private String bankcardnumber;
            private String cardbelong;
            private String membername;
            private String reservedmobile;

            public String getAuthtime() {
                return authtime;
            }

            public String getAuthway() {
                return authway;
            }

            public String getBankcardnumber() {
                return bankcardnumber;
            }

            public String getCardbelong() {
                return cardbelong;
            }

            public String getMembername() {
                return membername;
            }

            public String getReservedmobile() {
                return reservedmobile;
            }

            public void setAuthtime(String authtime) {
                this.authtime = authtime;
            }

            public void setAuthway(String authway) {
                this.authway = authway;
            }

            public void setBankcardnumber(String bankcardnumber) {
                this.bankcardnumber = bankcardnumber;
            }

            public void setCardbelong(String cardbelong) {
                this.cardbelong = cardbelong;
            }

            public void setMembername(String membername) {
                this.membername = membername;
            }

            public void setReservedmobile(String reservedmobile) {
                this.reservedmobile = reservedmobile;
            }
        }
    }
}
