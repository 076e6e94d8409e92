/*
 * Carries a list of terminal records. Each record is a DataBean of six strings that link a
 * memberid to a terminal and a merchant. getData() returns the list given to setData, or null
 * before that, and the list keeps the order it was given in.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

public class PPCardResponse extends ResponseResult {


    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Fields have no initial values, so each getter returns null until its setter is called.
     */
    public static class DataBean {
        /**
         * memberid :
         * terminalid :
         * terminalsn :
         * touchgeneratetabid :
         * touchmerchantid :
         * poolsmerchantname :
         */
        private String poolsmerchantname;
        /**
         * touchmerchantid and poolsmerchantname are separate fields, and setting one leaves the
         * other unchanged.
         */
        private String touchmerchantid;
        private String memberid;
        private String terminalid;
        /**
         * terminalid and terminalsn are stored side by side, with no check that they refer to the
         * same terminal.
         */
        private String terminalsn;
        private String touchgeneratetabid;

        public String getPoolsmerchantname() {
            return poolsmerchantname;
        }

        public void setPoolsmerchantname(String poolsmerchantname) {
            this.poolsmerchantname = poolsmerchantname;
        }

        public String getTouchmerchantid() {
            return touchmerchantid;
        }

        public void setTouchmerchantid(String touchmerchantid) {
            this.touchmerchantid = touchmerchantid;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

        public String getTerminalid() {
            return terminalid;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }

        public String getTerminalsn() {
            return terminalsn;
        }

        public void setTerminalsn(String terminalsn) {
            this.terminalsn = terminalsn;
        }

        public String getTouchgeneratetabid() {
            return touchgeneratetabid;
        }

        public void setTouchgeneratetabid(String touchgeneratetabid) {
            this.touchgeneratetabid = touchgeneratetabid;
        }
    }
}
