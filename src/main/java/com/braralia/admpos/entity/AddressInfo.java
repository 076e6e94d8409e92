package com.braralia.admpos.entity;

import java.util.List;

/**
 * One level of a region list (province, city or county) as the area pickers show it: each entry
 * pairs a code with its display name and remembers whether it is the picked one.
 */
public class AddressInfo extends ResponseResult {

    /**
     * Null when the reply carries no data; check it before calling getAddressinfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AddressinfoBean> addressinfo;

        /**
         * Returns the held list itself, so a change to selected is seen by every holder of this
         * response.
         */
        public List<AddressinfoBean> getAddressinfo() {
            return addressinfo;
        }

        public void setAddressinfo(List<AddressinfoBean> addressinfo) {
            this.addressinfo = addressinfo;
        }

        public static class AddressinfoBean {
            private String code;
            private String name;
            /**
             * Starts false; the picker sets it to mark the chosen entry.
             */
            private boolean selected;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                // The code identifies the region; name is only for display.
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
