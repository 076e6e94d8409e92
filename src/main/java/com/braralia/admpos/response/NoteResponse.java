/*
 * Carries a list of notices, each a DataBean holding an id, title, content and creation time as
 * strings. Here data is a List rather than a single bean, so getData() yields null when unset, or
 * otherwise a list that may be empty.
 */
package com.braralia.admpos.response;

import com.braralia.admpos.entity.ResponseResult;
import java.util.List;

public class NoteResponse extends ResponseResult {

    /**
     * Holds the list object passed to setData. There is no empty-list default, so callers that
     * iterate it need a null check first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * informafficheid : sd
         * informtitle : dsf
         * informcontent : dsf
         */

        private String informafficheid;
        private String informtitle;
        private String informcontent;
        /**
         * Stored as text in whatever format was set. Nothing here parses it or orders the notices
         * by it.
         */
        private String createtime;

        public String getInformafficheid() {
            return informafficheid;
        }

        public void setInformafficheid(String informafficheid) {
            this.informafficheid = informafficheid;
        }

        public String getInformtitle() {
            return informtitle;
        }

        public void setInformtitle(String informtitle) {
            this.informtitle = informtitle;
        }

        public String getInformcontent() {
            return informcontent;
        }

        public void setInformcontent(String informcontent) {
            this.informcontent = informcontent;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
