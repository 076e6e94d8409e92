/*
 * Holds repayment detail: a DataBean with a mark, a withdrawn total and a list of
 * RepaydetailinfoBean rows. Each row has an id, task amount, handling charge, withdrawn amount and
 * creation time. All values are strings with no defaults, so any of them, and the list, can be
 * null. The total is not derived from the rows: rows withdrawing "50" and "30" do not set
 * totalwithdrawmoney to 80, which keeps whatever value was set.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

public class PaybackDetailResponse extends ResponseResult {

    /**
     * mark : dgs
     * repaydetailinfo : [{"taskMoney":"fs","handlingcharge":"dg","withdrawmoney":"sf"}]
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String mark;
        private String totalwithdrawmoney;//已代提
        /**
         * Held by reference, so getRepaydetailinfo returns the same list passed to the setter, or
         * null.
         */
        private List<RepaydetailinfoBean> repaydetailinfo;

        public String getTotalwithdrawmoney() {
            return totalwithdrawmoney;
        }

        public void setTotalwithdrawmoney(String totalwithdrawmoney) {
            this.totalwithdrawmoney = totalwithdrawmoney;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public List<RepaydetailinfoBean> getRepaydetailinfo() {
            return repaydetailinfo;
        }

        public void setRepaydetailinfo(List<RepaydetailinfoBean> repaydetailinfo) {
            this.repaydetailinfo = repaydetailinfo;
        }

        /**
         * Rows are kept in the order given. This class neither sorts nor de-duplicates them, so
         * two rows with the same memberrepaybagdetailid can coexist.
         */
        public static class RepaydetailinfoBean {
            /**
             * taskMoney : fs
             * handlingcharge : dg
             * withdrawmoney : sf
             */
            private String memberrepaybagdetailid;
            private String taskMoney;
            /**
             * handlingcharge and withdrawmoney are independent strings, and nothing here relates
             * either of them to taskMoney.
             */
            private String handlingcharge;
            private String withdrawmoney;
            private String createtime;

            public String getMemberrepaybagdetailid() {
                return memberrepaybagdetailid;
            }

            public void setMemberrepaybagdetailid(String memberrepaybagdetailid) {
                this.memberrepaybagdetailid = memberrepaybagdetailid;
            }

            public String getTaskMoney() {
                return taskMoney;
            }

            public void setTaskMoney(String taskMoney) {
                this.taskMoney = taskMoney;
            }

            public String getHandlingcharge() {
                return handlingcharge;
            }

            public void setHandlingcharge(String handlingcharge) {
                this.handlingcharge = handlingcharge;
            }

            public String getWithdrawmoney() {
                return withdrawmoney;
            }

            public void setWithdrawmoney(String withdrawmoney) {
                this.withdrawmoney = withdrawmoney;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }
}
