/*
 * Runs on the UI thread with a decoded image and the DecodeTask that made it: type 0x05 goes to
 * uploadCardPhoto, and any other type goes to recognizeIdCard with that type.
 */
package com.braralia.admpos.ui.identify;

import android.graphics.Bitmap;

/**
 * 在主线程处理解码后的图片
 */
public class DisplayBitmapTask implements Runnable {
    public final DecodeTask decodeTask;
    public final Bitmap bitmap;

    public DisplayBitmapTask(DecodeTask decodeTask, Bitmap bitmap) {
        this.decodeTask = decodeTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (decodeTask.type == 0x05) {
            decodeTask.activity.uploadCardPhoto(bitmap);
        } else {
            decodeTask.activity.recognizeIdCard(bitmap, decodeTask.type);
        }
    }
}
