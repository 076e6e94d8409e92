package com.braralia.admpos.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：登录时上报，服务端据此判断账号是否在其他设备登录。
 * 取系统的 ANDROID_ID；取不到（或是已知的重复值）时生成一个 UUID 存下来，之后一直用它。
 */
public class DeviceIdUtils {
    private static final String PREFS = "device_id";
    private static final String KEY = "device_id";
    // 部分旧设备上所有机器相同的 ANDROID_ID
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id) || BROKEN_ANDROID_ID.equals(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(KEY, id).apply();
        return id;
    }
}
