/*
 * Carries a list of repayment task records, each a DataBean of ten strings covering status, type,
 * totals and amounts already handled. Status and type are two-character codes compared as text.
 * Nothing is computed here: an outstanding amount, such as repaytotalmoney "1000.00" minus
 * repayedmoney "400.00" giving 600.00, must be worked out by callers after parsing. Every field is
 * null until set.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

public class PayTaskResponse extends ResponseResult {


    /**
     * Null until setData is called; the list is stored and returned by reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String bankcardinfo;//银行卡信息
        private String ordernumber;//订单号
        /**
         * Compared as text, so "01" and "1" are different values. The field is null until set.
         */
        private String taskstatus;//任务状态 01进行中 02已完成 03代提中 04代提完成
        private String repaytaskid;	//任务ID
        private String repaytotalmoney;	//任务总金额
        private String repaytotalhandlingcharge;//任务手续费总额
        /**
         * The amounts handled so far sit beside the totals. Nothing here checks that repayedmoney
         * stays at or below repaytotalmoney, or that handledcharge stays at or below
         * repaytotalhandlingcharge.
         */
        private String repayedmoney;//已还款金额
        private String handledcharge;//已还手续费金额
        private String tasktype;	// 01 随机任务 02 按任务还款
        /**
         * The same string serves two purposes, so readers must check tasktype before they
         * interpret this value.
         */
        private String createtime;	// 根据tasktype显示任务随机交易时段（01）或任务完成时限（02）

        public String getBankcardinfo() {
            return bankcardinfo;
        }

        public void setBankcardinfo(String bankcardinfo) {
            this.bankcardinfo = bankcardinfo;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public String getTaskstatus() {
            return taskstatus;
        }

        public void setTaskstatus(String taskstatus) {
            this.taskstatus = taskstatus;
        }

        public String getRepaytaskid() {
            return repaytaskid;
        }

        public void setRepaytaskid(String repaytaskid) {
            this.repaytaskid = repaytaskid;
        }

        public String getRepaytotalmoney() {
            return repaytotalmoney;
        }

        public void setRepaytotalmoney(String repaytotalmoney) {
            this.repaytotalmoney = repaytotalmoney;
        }

        public String getRepaytotalhandlingcharge() {
            return repaytotalhandlingcharge;
        }

        public void setRepaytotalhandlingcharge(String repaytotalhandlingcharge) {
            this.repaytotalhandlingcharge = repaytotalhandlingcharge;
        }

        public String getTasktype() {
            return tasktype;
        }

        public void setTasktype(String tasktype) {
            this.tasktype = tasktype;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Returns the stored amount without relating it to repaytotalmoney.
         */
        public String getRepayedmoney() {
            return repayedmoney;
        }

        public void setRepayedmoney(String repayedmoney) {
            this.repayedmoney = repayedmoney;
        }

        public String getHandledcharge() {
            return handledcharge;
        }

        public void setHandledcharge(String handledcharge) {
            this.handledcharge = handledcharge;
        }
    }
}
