/*
 * Requests storage access before WxIdentifyActivity saves its image to the gallery. If both
 * permissions are held it saves at once; otherwise they are requested with code 17, and the result
 * handler saves only when all are granted.
 */
package app.home;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.braralia.admpos.ui.home.WxIdentifyActivity;

import app.permission.PermissionUtil;

public final class WxIdentifyPermissions {
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestStoragePermissions(WxIdentifyActivity activity) {
        if (PermissionUtil.hasPermissions(activity, storagePermissions)) {
            activity.saveImageToGallery();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 17);
        }
    }

    public static void onStoragePermissionResult(WxIdentifyActivity activity, int requestCode, @androidx.annotation.NonNull int[] grantResults) {
        if (requestCode != 17) {
            return;
        }
        if (PermissionUtil.isAllGranted(grantResults)) {
            activity.saveImageToGallery();
        } else if (!PermissionUtil.shouldShowRationale(activity, storagePermissions)) {
            activity.requestStoragePermission();
        }
    }
}
