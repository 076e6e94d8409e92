/*
 * Holds the parsed reply that lists authenticated credit cards, nested as data, then DataBean,
 * then a list of AuthcardinfoBean rows. Each row keeps member name, reserved mobile, card number,
 * auth time, authway and cardbelong as unconverted Strings, so any formatting of these values is
 * left to the code that displays them.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

/**
 * 返回已认证的信用卡信息列表
 */
public class GetAuthedCreditCardResponse extends ResponseResult {
    /**
     * Null until setData runs, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AuthcardinfoBean> authcardinfo;

        /**
         * Hands back the same list object stored in the bean, so sorting or filtering it in place
         * changes this response too.
         */
        public List<AuthcardinfoBean> getAuthcardinfo() {
            return authcardinfo;
        }

        public void setAuthcardinfo(List<AuthcardinfoBean> authcardinfo) {
            this.authcardinfo = authcardinfo;
        }

        public static class AuthcardinfoBean {
            private String membername;
            private String reservedmobile;
            private String bankcardnumber;
            private String authtime;
            /**
             * authway and cardbelong are stored as received; this class defines no allowed values
             * for them.
             */
            private String authway;
            private String cardbelong;

            public String getMembername() {
                return membername;
            }

            public void setMembername(String membername) {
                this.membername = membername;
            }

            public String getReservedmobile() {
                return reservedmobile;
            }

            public void setReservedmobile(String reservedmobile) {
                this.reservedmobile = reservedmobile;
            }

            public String getBankcardnumber() {
                return bankcardnumber;
            }

            public void setBankcardnumber(String bankcardnumber) {
                this.bankcardnumber = bankcardnumber;
            }

            public String getAuthtime() {
                return authtime;
            }

            public void setAuthtime(String authtime) {
                this.authtime = authtime;
            }

            public String getAuthway() {
                return authway;
            }

            public void setAuthway(String authway) {
                this.authway = authway;
            }

            public String getCardbelong() {
                return cardbelong;
            }

            public void setCardbelong(String cardbelong) {
                this.cardbelong = cardbelong;
            }
        }
    }
}
