/*
 * Holds one download token string, read and written through a plain getter and setter.
 */
package com.braralia.admpos.utils.firim;

public class DownTokenResponse {

    private String download_token;

    public String getDownload_token() {
        return download_token;
    }

    public void setDownload_token(String download_token) {
        this.download_token = download_token;
    }
}
