/*
 * Holds the parsed reply that lists mcc entries as data, then DataBean, then MccinfoBean rows.
 * Each row has mcccode and mccname Strings plus an isSelected boolean that the caller can toggle.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

/**
 * 返回mcc信息列表
 */
public class MccInfoResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MccinfoBean> mccinfo;

        /**
         * Returns the stored list itself, so toggling isSelected on its rows updates this
         * response.
         */
        public List<MccinfoBean> getMccinfo() {
            return mccinfo;
        }

        public void setMccinfo(List<MccinfoBean> mccinfo) {
            this.mccinfo = mccinfo;
        }

        public static class MccinfoBean {
            private String mcccode;
            private String mccname;
            /**
             * As a primitive boolean it is false for every new row and for any row whose payload
             * lacks an isSelected key; setSelected changes it after parsing.
             */
            private boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getMcccode() {
                return mcccode;
            }

            public void setMcccode(String mcccode) {
                this.mcccode = mcccode;
            }

            public String getMccname() {
                return mccname;
            }

            public void setMccname(String mccname) {
                this.mccname = mccname;
            }
        }
    }
}
