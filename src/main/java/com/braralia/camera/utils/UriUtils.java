package com.braralia.camera.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * The file path of a picked picture: a file uri's own path; for a content uri the media
     * store's path, or else a copy of its data in the cache folder. Null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        // Other schemes cannot be read here.
        if (!"content".equalsIgnoreCase(uri.getScheme())) return null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index < 0 ? null : cursor.getString(index);
                // A stored path that cannot be read falls through to the copy.
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (Exception e) {
            // no media store path: fall back to a copy
        }
        // Named by the current millisecond in the cache folder, so each pick gets its own copy.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // A partly written copy is removed before returning null.
            copy.delete();
            return null;
        }
    }
}
