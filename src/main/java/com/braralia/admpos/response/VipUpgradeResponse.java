/*
 * Holds a list of member-level entries, each with an id, code, name, charge, an isdisplay flag, an
 * icon string and an explanation text. Every value is a String that is stored as given and never
 * checked.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

public class VipUpgradeResponse extends ResponseResult {
    /**
     * A List of DataBean rather than the single bean that the other response types here hold, so
     * callers iterate it. It is null until set, which is distinct from an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String memberlevelid;
        private String memberlevelcode;
        private String memberlevelname;
        /**
         * The charge is text, so comparing or adding levels' charges means parsing them first.
         */
        private String membercharge;
        /**
         * Kept as a String, not a boolean, and nothing here maps its value to true or false.
         */
        private String isdisplay;
        private String levelicon;
        /**
         * Free text stored as given. Like every field here, it is null if its setter was never
         * called.
         */
        private String memberlevelexplain;


        public String getMemberlevelexplain() {
            return memberlevelexplain;
        }

        public void setMemberlevelexplain(String memberlevelexplain) {
            this.memberlevelexplain = memberlevelexplain;
        }

        public String getLevelicon() {
            return levelicon;
        }

        public void setLevelicon(String levelicon) {
            this.levelicon = levelicon;
        }

        public String getIsdisplay() {
            return isdisplay;
        }

        public void setIsdisplay(String isdisplay) {
            this.isdisplay = isdisplay;
        }

        public String getMemberlevelid() {
            return memberlevelid;
        }

        public void setMemberlevelid(String memberlevelid) {
            this.memberlevelid = memberlevelid;
        }

        public String getMemberlevelcode() {
            return memberlevelcode;
        }

        public void setMemberlevelcode(String memberlevelcode) {
            this.memberlevelcode = memberlevelcode;
        }

        public String getMemberlevelname() {
            return memberlevelname;
        }

        public void setMemberlevelname(String memberlevelname) {
            this.memberlevelname = memberlevelname;
        }

        public String getMembercharge() {
            return membercharge;
        }

        public void setMembercharge(String membercharge) {
            this.membercharge = membercharge;
        }
    }

}
