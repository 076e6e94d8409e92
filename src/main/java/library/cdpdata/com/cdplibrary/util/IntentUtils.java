/*
 * Loads the face image that the liveness check saved to external storage.
 */
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import library.cdpdata.com.cdplibrary.CDPDataApi;

/**
 * 活体检测结果的读取
 */
public class IntentUtils {

    /**
     * 活体检测页面把人像写到外部存储 sensetime/interactive_liveness/ 下的 CDPDataApi.FILE_NAME，读出为 Bitmap；
     * 没有文件时返回 null。目录在读取时取当前的外部存储（CDPDataApi.RESULT_PATH 只在类加载时取一次）。
     */
    public static Bitmap getBimmapFromPath() {
        // The path is built on every call, so it follows the current external storage location.
        String resultPath = Environment.getExternalStorageDirectory().getPath() + "/sensetime/interactive_liveness/";
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(resultPath + CDPDataApi.FILE_NAME);
    }
}
