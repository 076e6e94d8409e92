/*
 * Gates Android logging on a static debug flag, which checkDebuggable sets from the application's
 * debuggable flag. Until checkDebuggable runs, the flag is false and every method logs nothing.
 * Each method that takes a message also drops null or empty messages.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志输出工具
 */
public class LogUtil {
    // 是否处于debug模式
    public static boolean debug;

    public static void logDebug(String message) {
        if (debug) {
            if (!TextUtils.isEmpty(message)) {
                Log.d("tag_DeBug", message);
            }
        }
    }

    public static void logDebugTag(String tag, String message) {
        if (debug) {
            if (!TextUtils.isEmpty(message)) {
                Log.d(tag, message);
            }
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        if (debug) {
            if (!TextUtils.isEmpty(message)) {
                Log.e(tag, message, throwable);
            }
        }
    }

    /**
     * Unlike the other methods, this one has no message check. It uses the throwable's toString as
     * the message, so it needs a non-null throwable when debug is on.
     */
    public static void logException(Throwable throwable) {
        if (debug) {
            Log.e("tag_exception", throwable.toString(), throwable);
        }
    }

    public static void logInfo(String tag, String message) {
        if (debug) {
            if (!TextUtils.isEmpty(message)) {
                Log.i(tag, message);
            }
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of ApplicationInfo.flags; if that fails, it returns false and
     * leaves debug unchanged.
     */
    public static boolean checkDebuggable(Context context) {
        try {
            boolean isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            debug = isDebuggable;
            return isDebuggable;
        } catch (Exception e) {
            return false;
        }
    }

    public static void logVerbose(String tag, String message) {
        if (debug) {
            if (!TextUtils.isEmpty(message)) {
                Log.v(tag, message);
            }
        }
    }
}
