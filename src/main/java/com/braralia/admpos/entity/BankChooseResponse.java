/*
 * Nested beans with plain getters and setters: data holds bankinfo, a list of bank name and bank
 * code pairs. Nothing is checked or defaulted, so any level may be null.
 */
package com.braralia.admpos.entity;

import java.util.List;

/**
 * Reply of GetBankInfo4Vip: the banks offered for the VIP upgrade.
 */
public class BankChooseResponse extends ResponseResult {

    /**
     * Stays null until it is set, so callers check it before reading bankinfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BankinfoBean> bankinfo;

        public List<BankinfoBean> getBankinfo() {
            return bankinfo;
        }

        public void setBankinfo(List<BankinfoBean> bankinfo) {
            this.bankinfo = bankinfo;
        }

        /**
         * One bank entry; name and code are independent strings, and either may be null.
         */
        public static class BankinfoBean {
            private String bankname;
            private String bankcode;

            public String getBankname() {
                return bankname;
            }

            public void setBankname(String bankname) {
                this.bankname = bankname;
            }

            public String getBankcode() {
                return bankcode;
            }

            public void setBankcode(String bankcode) {
                this.bankcode = bankcode;
            }
        }
    }
}
