/*
 * Builds paths under external storage for the configured output folder, creating any missing
 * directories first, and names image files after the current time.
 */
package app.storage;

import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Date;

import config.AppConfig;

public class FileStorage {

    public static String getOutputDirectory() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConfig.outputFolder;
        File p = new File(path);
        // The parent is created before the folder itself so that the later mkdir has an existing
        // parent.
        if (!p.getParentFile().exists())
            ensureDirectory(p.getParentFile());
        if (!p.exists())
            ensureDirectory(p);
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConfig.outputFolder;
    }

    public static String createImagePath() {
            String directory = getOutputDirectory();
            new DateFormat();
            // The timestamp has second resolution, so two calls within the same second return the
            // same path.
            return directory + File.separator + DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + ".jpg";
    }



    // Creates missing parent directories first, then the directory itself.
    public static boolean ensureDirectory(File p) {
        // Recursion climbs until it reaches an ancestor that already exists.
        if (!p.getParentFile().exists())
            ensureDirectory(p.getParentFile());
        // mkdir returns false when the directory already exists or cannot be created.
        return p.mkdir();
    }
}
