package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import library.cdpdata.com.cdplibrary.CDPDataApi;

/**
 * 活体检测结果的读取
 */
public class IntentUtils {

    /**
     * 活体检测页面把人像写到 CDPDataApi.RESULT_PATH + FILE_NAME，读出为 Bitmap；没有文件时返回 null
     */
    public static Bitmap getBimmapFromPath() {
        return BitmapFactory.decodeFile(CDPDataApi.RESULT_PATH + CDPDataApi.FILE_NAME);
    }
}
