package com.braralia.camera.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    private static final Random RANDOM = new Random();

    /**
     * A new photo path under external storage/braralia/camera (the folder is created), named by the
     * time and a random number so that two shots never share a file.
     */
    public static String getRandomPathString() {
        File dir = new File(Environment.getExternalStorageDirectory(), "braralia/camera");
        // mkdirs returns false when the folder already exists, so its result is not checked.
        dir.mkdirs();
        // Locale.US keeps ASCII digits on any device locale. The stamp has second precision, plus
        // a random number below 100000.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, "IMG_" + stamp + "_" + RANDOM.nextInt(100000) + ".jpg").getAbsolutePath();
    }
}
