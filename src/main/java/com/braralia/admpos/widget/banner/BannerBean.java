/*
 * Holds one banner page's picture address in the public field pic.
 */
package com.braralia.admpos.widget.banner;

/**
 * 轮播图的一项：图片地址
 */
public class BannerBean {
    public String pic;

    public BannerBean(String pic) {
        this.pic = pic;
    }
}
