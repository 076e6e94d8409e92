// Stand-in for the SenseTime motion liveness screen (com.sensetime.liveness.motion), which cannot
// be had here: no camera and no face check. A test or a try hands in the face picture with
// setNextImage(..) (or a failure code with setNextFailure(..)); when the app starts this screen it
// writes that picture to imageFile() (external storage /sensetime/interactive_liveness/
// motionLivenessResult, where the app reads the liveness picture), finishes with RESULT_OK and the
// path under EXTRA_IMAGE_PATH. With nothing handed in it finishes with the failure code, or with
// RESULT_CANCELED (0, the SDK's "cancelled").
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class MotionLivenessActivity extends Activity {
    public static final String EXTRA_IMAGE_PATH = "result_image_path";
    private static byte[] nextImage;
    private static int nextFailure = RESULT_CANCELED;

    /** Hands in the picture (encoded image bytes, e.g. JPEG) the next check returns. */
    public static synchronized void setNextImage(byte[] image) {
        nextImage = image;
    }

    /** Hands in the picture file the next check returns. */
    public static void setNextImage(File image) throws IOException {
        setNextImage(Files.readAllBytes(image.toPath()));
    }

    /** Makes the next check fail with this result code (the SDK's error codes, e.g. 9 timeout). */
    public static synchronized void setNextFailure(int resultCode) {
        nextImage = null;
        nextFailure = resultCode;
    }

    /** Where the liveness picture is written. */
    public static File imageFile() {
        return new File(Environment.getExternalStorageDirectory(), "sensetime/interactive_liveness/motionLivenessResult");
    }

    private static synchronized byte[] takeImage() {
        byte[] image = nextImage;
        nextImage = null;
        return image;
    }

    private static synchronized int takeFailure() {
        int code = nextFailure;
        nextFailure = RESULT_CANCELED;
        return code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] image = takeImage();
        int failure = takeFailure();
        if (image == null) {
            setResult(failure);
        } else {
            File file = imageFile();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(image);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, file.getAbsolutePath()));
            } catch (IOException e) {
                setResult(3); // the SDK's camera error
            }
        }
        finish();
    }
}
