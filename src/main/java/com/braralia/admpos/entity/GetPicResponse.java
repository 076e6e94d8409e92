package com.braralia.admpos.entity;

import java.util.List;

/**
 * Response of the GetPicture action: the pictures of one picture type, each with its address and,
 * for banners, the title and page shown when it is tapped.
 */
public class GetPicResponse extends ResponseResult {
    /**
     * The reply's data is a list directly, not an object wrapping one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return this.data;
    }

    public void setData(List<DataBean> list) {
        this.data = list;
    }

    public static class DataBean {
        private String pictureurl;
        /**
         * Title and content are set for banners; for other picture types expect them empty or
         * null.
         */
        private String title;
        private String content;

        public String getPictureurl() {
            return this.pictureurl;
        }

        public String getTitle() {
            return this.title;
        }

        public String getContent() {
            return this.content;
        }

        public void setPictureurl(String str) {
            this.pictureurl = str;
        }

        public void setTitle(String str) {
            this.title = str;
        }

        public void setContent(String str) {
            this.content = str;
        }
    }
}
