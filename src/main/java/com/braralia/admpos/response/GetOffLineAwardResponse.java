/*
 * Holds the parsed reply that lists reward records. Unlike most replies in this package, data here
 * is a list of DataBean rows directly, with no wrapper object between them. Each row carries
 * creation time, wallet detail id, money and status fields as Strings.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 返回奖励记录列表
 */
public class GetOffLineAwardResponse extends ResponseResult {

    /**
     * Null when no list was set, and empty or filled otherwise, so iterate only after a null
     * check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String createtime;
        private String memberwalletdetailid;
        /**
         * Money stays a String, so sums or comparisons need an explicit parse by the caller.
         */
        private String money;
        /**
         * Through this annotation Gson reads the JSON key status into statusX. The field can be
         * renamed freely, but removing the annotation would make Gson look for a key named statusX
         * instead.
         */
        @SerializedName("status")
        private String statusX;
        private String operationstatuscode;
        private String operationstatus;

        public String getMemberwalletdetailid() {
            return memberwalletdetailid;
        }

        public void setMemberwalletdetailid(String memberwalletdetailid) {
            this.memberwalletdetailid = memberwalletdetailid;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getOperationstatuscode() {
            return operationstatuscode;
        }

        public void setOperationstatuscode(String operationstatuscode) {
            this.operationstatuscode = operationstatuscode;
        }

        public String getOperationstatus() {
            return operationstatus;
        }

        public void setOperationstatus(String operationstatus) {
            this.operationstatus = operationstatus;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
