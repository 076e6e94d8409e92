/*
 * Decodes captured photo bytes off the main thread with CBitmapUtil.getCBitmap and dismisses the
 * loading dialog; a null image only shows a failure toast, otherwise a DisplayBitmapTask is posted
 * to the UI thread.
 */
package com.braralia.admpos.ui.identify;

import android.graphics.Bitmap;

import com.braralia.admpos.widget.face.CBitmapUtil;

/**
 * 在后台线程解码拍照数据
 */
public class DecodeTask implements Runnable {
    public final SelfIdentifyActivity activity;
    public final byte[] bytes;
    public final boolean crop;
    /**
     * Capture type from the PhotoEvent, read by DisplayBitmapTask to pick its branch.
     */
    public final int type;

    public DecodeTask(SelfIdentifyActivity activity, byte[] bytes, boolean crop, int type) {
        this.activity = activity;
        this.bytes = bytes;
        this.crop = crop;
        this.type = type;
    }

    @Override
    public void run() {
        Bitmap image = CBitmapUtil.getCBitmap(bytes, crop);
        activity.dismissLoading();
        if (image == null) {
            activity.showToast("操作失败请重试！");
            return;
        }
        activity.runOnUiThread(new DisplayBitmapTask(this, image));
    }
}
