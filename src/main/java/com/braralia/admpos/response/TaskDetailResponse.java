/*
 * Holds the details of one repayment task: card and bank fields, money and count totals, and a
 * two-level schedule. The schedule is a list of RepayTaskInfoBean groups, each with one repaydate
 * and its own list of RepaytaskDetailInfoBean entries carrying time, amount, status, fee and type.
 * Every value, counts and amounts included, is a String that nothing here parses or validates.
 * DataBean and both nested beans implement Serializable, so the whole graph can go through Java
 * serialization as long as the lists it holds are serializable.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.io.Serializable;
import java.util.List;

public class TaskDetailResponse extends ResponseResult {
    /**
     * Null until setData runs, and the stored DataBean is not checked for completeness.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization of this bean also writes every element of its lists. That is why both
     * nested bean types implement Serializable too: an element type without it would make writing
     * fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String gatheringbankcardinfo;
        private String bankicon;
        private String bankname;
        private String bankcardnumber;
        /**
         * billday and repayday are kept as text in whatever format was set, and nothing here turns
         * them into dates or compares them.
         */
        private String billday;
        private String repayday;
        /**
         * repaytotalmoney and repayedmoney are independent strings, and no code here checks that
         * the repaid amount stays within the total.
         */
        private String repaytotalmoney;
        private String repayedmoney;
        private String totalhandlingcharge;//总手续费
        private String handlingcharge;//计划总手续费
        private String totalrepaynumber;//还款总次数
        private String repayednumber;//完成还款次数
        /**
         * The setter stores the list reference it is given, so later changes to that list show
         * through getRepayTaskInfo. The field is null until it is set, which callers must tell
         * apart from an empty list.
         */
        private List<RepayTaskInfoBean> repayTaskInfo;


        public String getGatheringbankcardinfo() {
            return gatheringbankcardinfo;
        }

        public void setGatheringbankcardinfo(String gatheringbankcardinfo) {
            this.gatheringbankcardinfo = gatheringbankcardinfo;
        }

        public String getBankicon() {
            return bankicon;
        }

        public void setBankicon(String bankicon) {
            this.bankicon = bankicon;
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

        public String getBillday() {
            return billday;
        }

        public void setBillday(String billday) {
            this.billday = billday;
        }

        public String getRepayday() {
            return repayday;
        }

        public void setRepayday(String repayday) {
            this.repayday = repayday;
        }

        public String getRepaytotalmoney() {
            return repaytotalmoney;
        }

        public void setRepaytotalmoney(String repaytotalmoney) {
            this.repaytotalmoney = repaytotalmoney;
        }

        public String getRepayedmoney() {
            return repayedmoney;
        }

        public void setRepayedmoney(String repayedmoney) {
            this.repayedmoney = repayedmoney;
        }

        public String getTotalhandlingcharge() {
            return totalhandlingcharge;
        }

        public void setTotalhandlingcharge(String totalhandlingcharge) {
            this.totalhandlingcharge = totalhandlingcharge;
        }

        public String getHandlingcharge() {
            return handlingcharge;
        }

        public void setHandlingcharge(String handlingcharge) {
            this.handlingcharge = handlingcharge;
        }

        public String getTotalrepaynumber() {
            return totalrepaynumber;
        }

        public void setTotalrepaynumber(String totalrepaynumber) {
            this.totalrepaynumber = totalrepaynumber;
        }

        public String getRepayednumber() {
            return repayednumber;
        }

        public void setRepayednumber(String repayednumber) {
            this.repayednumber = repayednumber;
        }

        public List<RepayTaskInfoBean> getRepayTaskInfo() {
            return repayTaskInfo;
        }

        public void setRepayTaskInfo(List<RepayTaskInfoBean> repayTaskInfo) {
            this.repayTaskInfo = repayTaskInfo;
        }

        /**
         * Groups detail entries under one repaydate string. Nothing here keeps the groups ordered
         * by date or stops two groups from carrying the same date.
         */
        public static class RepayTaskInfoBean implements Serializable {
            private String repaydate;
            private List<RepaytaskDetailInfoBean> repaytaskDetailInfo;

            public String getRepaydate() {
                return repaydate;
            }

            public void setRepaydate(String repaydate) {
                this.repaydate = repaydate;
            }

            public List<RepaytaskDetailInfoBean> getRepaytaskDetailInfo() {
                return repaytaskDetailInfo;
            }

            public void setRepaytaskDetailInfo(List<RepaytaskDetailInfoBean> repaytaskDetailInfo) {
                this.repaytaskDetailInfo = repaytaskDetailInfo;
            }

            /**
             * One scheduled entry. repaytaskstatus and repaytype are free strings with no set of
             * allowed values defined here, so whatever codes were stored pass through unchanged.
             */
            public static class RepaytaskDetailInfoBean implements Serializable {
                private String repaytime;
                private String repaymoney;
                private String repaytaskstatus;
                /**
                 * This per-entry fee is separate from the task-level handlingcharge and
                 * totalhandlingcharge in DataBean, even though it shares a name with the first. No
                 * code here adds the entries up into those totals.
                 */
                private String handlingcharge;
                private String repaytype;

                public String getRepaytype() {
                    return repaytype;
                }

                public void setRepaytype(String repaytype) {
                    this.repaytype = repaytype;
                }

                public String getRepaymoney() {
                    return repaymoney;
                }

                public void setRepaymoney(String repaymoney) {
                    this.repaymoney = repaymoney;
                }

                public String getRepaytime() {
                    return repaytime;
                }

                public void setRepaytime(String repaytime) {
                    this.repaytime = repaytime;
                }

                public String getHandlingcharge() {
                    return handlingcharge;
                }

                public void setHandlingcharge(String handlingcharge) {
                    this.handlingcharge = handlingcharge;
                }

                public String getRepaytaskstatus() {
                    return repaytaskstatus;
                }

                public void setRepaytaskstatus(String repaytaskstatus) {
                    this.repaytaskstatus = repaytaskstatus;
                }
            }
        }
    }
}
