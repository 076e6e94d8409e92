// Stand-in for the Huawei HMS Scan Kit (com.huawei.hms.hmsscankit), which cannot be had here: no
// camera, no decoder and no scan screen. A test or a try hands the next code in with
// setNextResult(..). startScan opens nothing: it posts the answer to the calling activity's
// onActivityResult(requestCode, ..) on the main thread, RESULT_OK with an HmsScan under RESULT,
// or RESULT_CANCELED with no data when nothing was handed in or the code's kind was not asked for.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.lang.reflect.Method;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;
    private static HmsScan next;

    /** Hands in the next code as a QR code. */
    public static void setNextResult(String value) {
        setNextResult(value, HmsScanBase.QRCODE_SCAN_TYPE);
    }

    /** Hands in the next code with its kind (an HmsScanBase type). */
    public static synchronized void setNextResult(String value, int scanType) {
        next = new HmsScan(value, scanType);
    }

    private static synchronized HmsScan take() {
        HmsScan s = next;
        next = null;
        return s;
    }

    public static int startScan(final Activity activity, final int requestCode, HmsScanAnalyzerOptions options) {
        HmsScan scan = take();
        int mode = options == null ? 0 : options.mode;
        if (scan != null && mode != 0 && (mode & scan.getScanType()) == 0) scan = null;
        final Intent data = scan == null ? null : new Intent().putExtra(RESULT, scan);
        final int resultCode = scan == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // onActivityResult is protected, so it is called by reflection. Scan Kit
                    // instead starts its scan screen, whose result comes back the usual way.
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, resultCode, data);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                    throw new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return SUCCESS;
    }
}
