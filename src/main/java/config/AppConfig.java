package config;

import android.content.Context;

/**
 * 应用配置：上下文与输出目录
 */
public class AppConfig {
    public static Context context;
    // 外部存储下的输出目录名
    public static String outputFolder = "admpos";

    public static void init(Context context) {
        AppConfig.context = context.getApplicationContext();
    }
}
