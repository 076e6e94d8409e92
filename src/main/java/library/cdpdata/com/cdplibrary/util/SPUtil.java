/*
 * A static wrapper over one SharedPreferences instance. put chooses the typed setter from the
 * value's runtime type, and get chooses the typed getter from the default value's type, so the two
 * must agree for a key.
 */
package library.cdpdata.com.cdplibrary.util;

import android.content.SharedPreferences;

/**
 * 数据服务设置的存取（检测难度、语音、检测动作），由 CDPDataApi.init 传入默认 SharedPreferences
 */
public class SPUtil {
    /**
     * Stays null until init; put needs it set, while get then just returns the default.
     */
    private static SharedPreferences sp;

    public static void init(SharedPreferences preferences) {
        sp = preferences;
    }

    /**
     * 按值的类型保存：String、Boolean、Integer、Long、Float，其他类型存 toString()
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value deletes the key instead of storing anything.
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取；未 init 或未存过时返回默认值
     */
    public static Object get(String key, Object defaultValue) {
        // The contains check lets a missing key return the caller's default object as is, even a
        // null one.
        if (sp == null || !sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default type, or null, reads the key as a String. A key saved as another type
        // must be read with a default of that same type.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
