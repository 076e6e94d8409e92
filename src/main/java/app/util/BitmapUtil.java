/*
 * Decodes a byte array into a Bitmap; an empty array gives null, and the array must not be null.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    //根据字节数据返回一个Bitmap
    public static Bitmap decodeBytes(byte[] data) {
        if (data.length != 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            return null;
        }
    }
}
