/*
 * Writes a Bitmap to a fresh temporary JPEG file so it can be uploaded, and returns that file, or
 * null when the bitmap is null or writing fails.
 */
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前把证件/人像图片存成 JPEG 临时文件
 */
public class ImageUtils {

    /**
     * bitmap 写成临时 JPEG 文件（应用缓存目录），失败返回 null
     */
    public static File getOcrFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            // Each call creates a new uniquely named file; nothing here deletes it.
            File file = File.createTempFile("ocr", ".jpg");
            out = new FileOutputStream(file);
            // JPEG at quality 90, a trade between file size and image detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success and the failure paths; an error while
            // closing is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
