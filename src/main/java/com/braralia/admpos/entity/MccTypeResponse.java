/*
 * Holds a list of MCC type entries under ResponseResult, reached through data and then
 * mcctypeinfo. Each entry carries two code and name pairs, one for mcc and one for mcctype, plus a
 * boolean selection flag. The flag starts false and changes only through setSelected. This bean is
 * separate from MccInfoResponse.MccinfoBean, and its pairs are not checked against each other.
 */
package com.braralia.admpos.entity;

import java.util.List;

public class MccTypeResponse extends  ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Not copied on return, so flags set on its items persist on the shared objects.
         */
        private List<McctypeinfoBean> mcctypeinfo;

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
             * mcctypecode and mcctypename are set separately from the mcc pair. A caller can fill
             * one pair while the other stays null.
             */
            private String mcctypecode;
            private String mcctypename;
            /**
             * A primitive boolean that defaults to false. The getter is isSelected and the setter
             * is setSelected, so the property reads as selected.
             */
            private boolean isSelected;

            public String getMcccode() {
                return mcccode;
            }

            public String getMccname() {
                return mccname;
            }

            public String getMcctypecode() {
                return mcctypecode;
            }

            public String getMcctypename() {
                return mcctypename;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setMcccode(String mcccode) {
                this.mcccode = mcccode;
            }

            public void setMccname(String mccname) {
                this.mccname = mccname;
            }

            public void setMcctypecode(String mcctypecode) {
                this.mcctypecode = mcctypecode;
            }

            public void setMcctypename(String mcctypename) {
                this.mcctypename = mcctypename;
            }

            public void setSelected(boolean selected) {
                // The parameter name differs from the field name, so this plain assignment updates
                // the field.
                isSelected = selected;
            }
        }
    }
}
