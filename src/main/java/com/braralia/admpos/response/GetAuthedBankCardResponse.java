/*
 * Holds the parsed reply that lists authenticated bank cards. data wraps a DataBean whose
 * magenticinfo list holds one MagenticinfoBean per card, each with card number, reserved mobile
 * and auth time as plain Strings.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

/**
 * 返回已认证的银行卡信息列表
 */
public class GetAuthedBankCardResponse extends ResponseResult {
    /**
     * Null until set, so callers must check it before reaching the card list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MagenticinfoBean> magenticinfo;

        /**
         * Returns the live list rather than a copy; it is null if no list was ever set, so an
         * empty result needs a null check as well as a size check.
         */
        public List<MagenticinfoBean> getMagenticinfo() {
            return magenticinfo;
        }

        public void setMagenticinfo(List<MagenticinfoBean> magenticinfo) {
            this.magenticinfo = magenticinfo;
        }

        public static class MagenticinfoBean {
            private String bankcardnumber;
            private String reservedmobile;
            private String authtime;

            public String getBankcardnumber() {
                return bankcardnumber;
            }

            public void setBankcardnumber(String bankcardnumber) {
                this.bankcardnumber = bankcardnumber;
            }

            public String getReservedmobile() {
                return reservedmobile;
            }

            public void setReservedmobile(String reservedmobile) {
                this.reservedmobile = reservedmobile;
            }

            public String getAuthtime() {
                return authtime;
            }

            public void setAuthtime(String authtime) {
                this.authtime = authtime;
            }
        }
    }
}
