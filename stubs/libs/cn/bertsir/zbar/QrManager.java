// Stand-in for the ZBar scanner library (cn.bertsir.zbar), which cannot be had here: no camera
// and no decoder. A test or a try hands the next code in with setNextResult(..); startScan then
// delivers it to the caller's OnScanResultCallback on the main thread (posted, as the real scan
// screen answers later). With nothing handed in the scan is cancelled: the callback is not called.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.bertsir.zbar.Qr.ScanResult;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private static ScanResult next;
    private QrConfig config;

    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    /** Hands in the next code; its kind follows the config of the scan (1 QR, 2 barcode). */
    public static synchronized void setNextResult(String content) {
        next = new ScanResult(content, -1);
    }

    /** Hands in the next code with its kind (ScanResult.TYPE_QR or TYPE_BAR). */
    public static synchronized void setNextResult(String content, int type) {
        next = new ScanResult(content, type);
    }

    private static synchronized ScanResult take() {
        ScanResult r = next;
        next = null;
        return r;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    public void startScan(Activity activity, final OnScanResultCallback callback) {
        final ScanResult r = take();
        if (r == null || callback == null) return;
        if (r.type == -1) r.type = config != null && config.scanType == 2 ? ScanResult.TYPE_BAR : ScanResult.TYPE_QR;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onScanSuccess(r);
            }
        });
    }
}
