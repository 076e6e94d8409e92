/*
 * Holds a repayment plan for one repaytaskid: card and bank fields, totals, a
 * bankcardreservedmoney figure and a list of PlaninfoBean date groups, each with its
 * PlandetailBean entries of time, amount, type and fee. It has the same date-then-entry shape as
 * TaskDetailResponse, but its class names differ and its entries have no status field, so the two
 * types cannot be swapped. All values are Strings with no parsing or checks, and DataBean and both
 * nested beans implement Serializable.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.io.Serializable;
import java.util.List;

public class TaskResponse extends ResponseResult {
    /**
     * Null until setData is called, and callers must check it before reading the plan.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String repaytaskid;
        private String bankname;
        private String bankcardnumber;
        private String repaytotalmoney;
        private String totalhandlingcharge;
        /**
         * repaynumber is a count kept as text. Nothing ties it to the number of PlandetailBean
         * entries across planinfo, so the two can disagree.
         */
        private String repaynumber;
        /**
         * Stored as given; no comparison with repaytotalmoney or totalhandlingcharge happens here.
         */
        private String bankcardreservedmoney;
        /**
         * The setter stores the caller's list reference, so later changes to that list are visible
         * through getPlaninfo. The field is null if the setter was never called.
         */
        private List<PlaninfoBean> planinfo;

        public String getRepaytaskid() {
            return repaytaskid;
        }

        public void setRepaytaskid(String repaytaskid) {
            this.repaytaskid = repaytaskid;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBankcardnumber() {
            return bankcardnumber;
        }

        public void setBankcardnumber(String bankcardnumber) {
            this.bankcardnumber = bankcardnumber;
        }

        public String getRepaytotalmoney() {
            return repaytotalmoney;
        }

        public void setRepaytotalmoney(String repaytotalmoney) {
            this.repaytotalmoney = repaytotalmoney;
        }

        public String getTotalhandlingcharge() {
            return totalhandlingcharge;
        }

        public void setTotalhandlingcharge(String totalhandlingcharge) {
            this.totalhandlingcharge = totalhandlingcharge;
        }

        public String getRepaynumber() {
            return repaynumber;
        }

        public void setRepaynumber(String repaynumber) {
            this.repaynumber = repaynumber;
        }

        public String getBankcardreservedmoney() {
            return bankcardreservedmoney;
        }

        public void setBankcardreservedmoney(String bankcardreservedmoney) {
            this.bankcardreservedmoney = bankcardreservedmoney;
        }

        public List<PlaninfoBean> getPlaninfo() {
            return planinfo;
        }

        public void setPlaninfo(List<PlaninfoBean> planinfo) {
            this.planinfo = planinfo;
        }

        /**
         * One date group. Nothing sorts the groups in planinfo or stops two of them from sharing a
         * repaydate.
         */
        public static class PlaninfoBean implements Serializable {
            private String repaydate;
            private List<PlandetailBean> plandetail;

            public String getRepaydate() {
                return repaydate;
            }

            public void setRepaydate(String repaydate) {
                this.repaydate = repaydate;
            }

            public List<PlandetailBean> getPlandetail() {
                return plandetail;
            }

            public void setPlandetail(List<PlandetailBean> plandetail) {
                this.plandetail = plandetail;
            }

            /**
             * One planned entry. Its fee and repaytype are free strings, and nothing here sums the
             * fees into totalhandlingcharge.
             */
            public static class PlandetailBean implements Serializable {
                private String repaytime;
                private String repaymoney;
                private String repaytype;
                private String handlingcharge;

                public String getRepaytime() {
                    return repaytime;
                }

                public void setRepaytime(String repaytime) {
                    this.repaytime = repaytime;
                }

                public String getRepaymoney() {
                    return repaymoney;
                }

                public void setRepaymoney(String repaymoney) {
                    this.repaymoney = repaymoney;
                }

                public String getRepaytype() {
                    return repaytype;
                }

                public void setRepaytype(String repaytype) {
                    this.repaytype = repaytype;
                }

                public String getHandlingcharge() {
                    return handlingcharge;
                }

                public void setHandlingcharge(String handlingcharge) {
                    this.handlingcharge = handlingcharge;
                }
            }
        }
    }
}
