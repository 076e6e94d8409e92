/*
 * Holds the parsed reply that lists mcc category entries as data, then DataBean, then
 * McctypeinfoBean rows. Each row carries the mcc code and name, the mcc type code and name, and an
 * isSelected boolean that callers can set after parsing.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

/**
 * 返回mcc类别信息列表
 */
public class MccTypeResponse extends ResponseResult {
    /**
     * Null until set, so check it before reading the category list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<McctypeinfoBean> mcctypeinfo;

        /**
         * The returned list is the one held here, not a copy.
         */
        public List<McctypeinfoBean> getMcctypeinfo() {
            return mcctypeinfo;
        }

        public void setMcctypeinfo(List<McctypeinfoBean> mcctypeinfo) {
            this.mcctypeinfo = mcctypeinfo;
        }

        public static class McctypeinfoBean {
            private String mcccode;
            private String mccname;
            /**
             * A primitive boolean that defaults to false. Its accessors are isSelected and
             * setSelected rather than getIsSelected, so bean-style tools see a property named
             * selected.
             */
            private boolean isSelected;
            private String mcctypecode;
            private String mcctypename;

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

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getMcctypecode() {
                return mcctypecode;
            }

            public void setMcctypecode(String mcctypecode) {
                this.mcctypecode = mcctypecode;
            }

            public String getMcctypename() {
                return mcctypename;
            }

            public void setMcctypename(String mcctypename) {
                this.mcctypename = mcctypename;
            }
        }
    }
}
