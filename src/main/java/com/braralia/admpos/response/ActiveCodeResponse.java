/*
 * Holds the parsed reply that lists activation codes. The inherited ResponseResult part carries
 * the common reply fields, data holds a DataBean, and DataBean holds the list of
 * ActivatecodeinfoBean rows. Every row value, including isuse and usetime, is kept as a raw
 * String, so any flag test or time parsing is left to the caller.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

/**
 * 返回激活码信息列表
 */
public class ActiveCodeResponse extends ResponseResult {
    /**
     * Stays null until setData is called or a parser fills it, so readers should check it before
     * calling getData().getActivatecodeinfo().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ActivatecodeinfoBean> activatecodeinfo;

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes to it are
         * visible to every other holder of this DataBean.
         */
        public List<ActivatecodeinfoBean> getActivatecodeinfo() {
            return activatecodeinfo;
        }

        public void setActivatecodeinfo(List<ActivatecodeinfoBean> activatecodeinfo) {
            this.activatecodeinfo = activatecodeinfo;
        }

        public static class ActivatecodeinfoBean {
            private String activateid;
            private String activatecode;
            private String levelname;
            /**
             * Kept as text exactly as received; this class does no conversion to a boolean.
             */
            private String isuse;
            private String usemembername;
            private String usetime;

            public String getActivateid() {
                return activateid;
            }

            public void setActivateid(String activateid) {
                this.activateid = activateid;
            }

            public String getActivatecode() {
                return activatecode;
            }

            public void setActivatecode(String activatecode) {
                this.activatecode = activatecode;
            }

            public String getLevelname() {
                return levelname;
            }

            public void setLevelname(String levelname) {
                this.levelname = levelname;
            }

            public String getIsuse() {
                return isuse;
            }

            public void setIsuse(String isuse) {
                this.isuse = isuse;
            }

            public String getUsemembername() {
                return usemembername;
            }

            public void setUsemembername(String usemembername) {
                this.usemembername = usemembername;
            }

            public String getUsetime() {
                return usetime;
            }

            public void setUsetime(String usetime) {
                this.usetime = usetime;
            }
        }
    }
}
