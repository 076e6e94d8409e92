/*
 * Holds a list of MCC entries under ResponseResult, reached through data and then mccinfo. Each
 * entry pairs a code and a name as Strings and adds a boolean selection flag. The flag is set only
 * through setSelected on the shared list items, so changes are visible to anyone holding the same
 * list.
 */
package com.braralia.admpos.entity;

import java.util.List;

public class MccInfoResponse extends ResponseResult{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned without a copy. Setting the flag on an item here marks that same item
         * everywhere the list is used.
         */
        private List<MccinfoBean> mccinfo;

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
             * The only field that is not a String. As a primitive boolean it starts false, so
             * every item reads as unselected until setSelected(true) is called.
             */
            private boolean isSelected;

            public String getMcccode() {
                return mcccode;
            }

            public String getMccname() {
                return mccname;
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

            public void setSelected(boolean selected) {
                // The parameter is named selected and the field isSelected, so this bare
                // assignment sets the field without needing this.
                isSelected = selected;
            }
        }
    }
}
