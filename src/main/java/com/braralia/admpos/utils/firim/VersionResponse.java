package com.braralia.admpos.utils.firim;

/**
 * 最新版本信息（fir.im 的 apps/latest 接口）：version 为版本号（versionCode），changelog 为更新说明，
 * installUrl 为安装包下载地址
 */
public class VersionResponse {

    private String version;
    private String changelog;
    private String installUrl;

    public String getVersion() {
        return version;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getInstallUrl() {
        return installUrl;
    }
}
