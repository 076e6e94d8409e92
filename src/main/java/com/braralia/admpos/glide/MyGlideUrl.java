/*
 * Wraps an image URL for Glide so cache lookups use its file name instead of the whole URL.
 */
package com.braralia.admpos.glide;

import com.bumptech.glide.load.model.GlideUrl;

public class MyGlideUrl extends GlideUrl {
    private String imgUrl = "";

    public MyGlideUrl(String url) {
        super(url);
        this.imgUrl = url;
    }

    /**
     * 以图片文件名(不含扩展名)作为缓存键
     */
    @Override
    public String getCacheKey() {
        try {
            return imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();

            return super.getCacheKey();
        }
    }

    /**
     * Changes only the cache key; the fetched URL stays the constructor's.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
