/*
 * Runs on the UI thread after a successful copy and loads the copied file's path into the
 * activity's guide image, starting from a view state of scale 0, centre (0,0) and orientation 0.
 */
package com.braralia.admpos.ui;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;

public class ImageShowTask implements Runnable {
    public final ImageExtractTask task;

    public ImageShowTask(ImageExtractTask imageExtractTask) {
        this.task = imageExtractTask;
    }

    @Override
    public void run() {
        task.activity.guideImage.setImage(ImageSource.uri(task.path),
                new ImageViewState(0F, new PointF(0, 0), 0));
    }
}
