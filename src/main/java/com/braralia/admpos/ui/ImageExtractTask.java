/*
 * Copies a downloaded file to a target path and, only if FileBitmapUtils.copyFile reports success,
 * posts an ImageShowTask to the activity's UI thread, which reads the activity and path back from
 * this task.
 */
package com.braralia.admpos.ui;

import com.braralia.admpos.utils.FileBitmapUtils;

import java.io.File;

public class ImageExtractTask implements Runnable {
    public final UserGuideActivity activity;
    public final File file;
    public final String path;

    public ImageExtractTask(UserGuideActivity activity, File file, String filePath) {
        this.activity = activity;
        this.file = file;
        this.path = filePath;
    }

    @Override
    public void run() {
        if(FileBitmapUtils.copyFile(file.getAbsolutePath(), path)) {
            activity.runOnUiThread(new ImageShowTask(this));
        }
    }
}
