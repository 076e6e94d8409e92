package config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用配置：上下文、输出目录与服务器地址
 */
public class AppConfig {
    /**
     * Set by init(); it holds the application context, not the caller's.
     */
    public static Context context;
    // 外部存储下的输出目录名
    public static String outputFolder = "admpos";
    // 服务器地址。默认是代码写明的地址；启动时（init）可由系统属性 admpos.server 或清单 <application> 下的
    // <meta-data android:name="admpos.server" android:value="..."/> 改设，如本机的后台替身
    // http://127.0.0.1:18081/api/member.ashx?action= （只看 scheme://host:port）。改设后 HttpUtils 的每个请求
    // （member.ashx、touchpay.ashx、203.0.113.78，以及图片上传、联行号查询等外部接口）都改发到该 host:port，路径与参数不变。
    public static final String DEFAULT_SERVER_URL = "http://203.0.113.10:18081/api/member.ashx?action=";
    public static String serverUrl = DEFAULT_SERVER_URL;

    public static void init(Context context) {
        AppConfig.context = context.getApplicationContext();
        // The system property is checked first; the manifest is read only when it is unset.
        String server = System.getProperty("admpos.server");
        if (server == null) {
            try {
                Bundle meta = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                server = meta == null ? null : meta.getString("admpos.server");
            } catch (Exception e) {
                server = null;
            }
        }
        // Blank or whitespace-only values are ignored.
        if (server != null && !server.trim().isEmpty()) {
            serverUrl = server.trim();
        }
    }

    /** 请求地址按 serverUrl 改写：未改设时原样返回，否则把其 scheme://host:port 换成 serverUrl 的。 */
    public static String toServer(String url) {
        String server = origin(serverUrl);
        // Only the origins are compared, so a new serverUrl that differs from the default only in
        // its path leaves every URL unchanged.
        if (url == null || server.equals(origin(DEFAULT_SERVER_URL))) {
            return url;
        }
        return server + url.substring(origin(url).length());
    }

    // scheme://host:port 部分（到路径前为止）
    private static String origin(String url) {
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return url.substring(0, end);
    }
}
