/*
 * Holds a list of branch banks under ResponseResult, reached through data and then
 * merchantbranchinfo. Each entry pairs a branch code with a branch name as Strings. Either level
 * can be null when it was never set.
 */
package com.braralia.admpos.entity;

import java.util.List;

public class BranchBankNameResponse extends ResponseResult{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null and an empty list are different states here, so callers iterating it must check for
         * null first.
         */
        private List<MerchantbranchinfoBean> merchantbranchinfo;

        public List<MerchantbranchinfoBean> getMerchantbranchinfo() {
            return merchantbranchinfo;
        }

        public void setMerchantbranchinfo(List<MerchantbranchinfoBean> merchantbranchinfo) {
            this.merchantbranchinfo = merchantbranchinfo;
        }

        /**
         * Code and name are two independent Strings. Nothing keeps them in step or checks them for
         * duplicates across the list.
         */
        public static class MerchantbranchinfoBean {
            private String branchbankcode;
            private String branchbankname;

            public String getBranchbankcode() {
                return branchbankcode;
            }

            public String getBranchbankname() {
                return branchbankname;
            }

            public void setBranchbankcode(String branchbankcode) {
                this.branchbankcode = branchbankcode;
            }

            public void setBranchbankname(String branchbankname) {
                this.branchbankname = branchbankname;
            }
        }
    }
}
