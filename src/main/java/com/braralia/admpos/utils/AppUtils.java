package com.braralia.admpos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 Base64 图片
 */
public class AppUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return FileBitmapUtils.getDisplayMetrics(context);
    }

    /**
     * Base64 文本（可带 "data:image/...;base64," 前缀）转成图片，无法解码时返回 null
     */
    public static Bitmap stringToBitmap(String base64) {
        if (FileBitmapUtils.isEmptyOrNull(base64)) {
            return null;
        }
        try {
            int comma = base64.indexOf("base64,");
            if (comma >= 0) {
                base64 = base64.substring(comma + "base64,".length());
            }
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
