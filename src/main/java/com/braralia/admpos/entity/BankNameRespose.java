package com.braralia.admpos.entity;

import java.util.List;

/**
 * Reply of GetBankInfo (banks found by keyword). The branch search screens also reuse its bean to
 * show branches, so a bean carries either a bank name and code or a branch name and code.
 */
public class BankNameRespose extends ResponseResult {

    /**
     * Null when the reply carries no data.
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
         * Which pair is filled depends on the list: bank lists set bankname and bankcode, branch
         * lists set the branch fields. Read only the pair that list fills.
         */
        public static class BankinfoBean {
            private String bankname;
            private String bankcode;
            private String branchbankcode;
            private String branchbankname;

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

            /**
             * Filled only in beans that stand for a branch.
             */
            public String getBranchbankcode() {
                return branchbankcode;
            }

            public void setBranchbankcode(String branchbankcode) {
                this.branchbankcode = branchbankcode;
            }

            public String getBranchbankname() {
                return branchbankname;
            }

            public void setBranchbankname(String branchbankname) {
                this.branchbankname = branchbankname;
            }
        }
    }
}
