/*
 * Requests storage access for HomeMineFragment before it opens customer service. If both
 * permissions are held it opens at once; otherwise they are requested with code 10.
 */
package app.home;

import android.Manifest;

import androidx.annotation.NonNull;

import app.permission.PermissionUtil;

public final class MinePermissions {
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestStoragePermissions(HomeMineFragment fragment) {
        if (PermissionUtil.hasPermissions(fragment.requireActivity(), storagePermissions)) {
            fragment.openCustomerService();
        } else {
            fragment.requestPermissions(storagePermissions, 10);
        }
    }

    public static void onStoragePermissionResult(HomeMineFragment fragment, int requestCode, @NonNull int[] grantResults) {
        if (requestCode != 10) {
            return;
        }
        if (PermissionUtil.isAllGranted(grantResults)) {
            fragment.openCustomerService();
        } else {
            // If the system will still show a rationale on the next request, nothing happens; only
            // a denial without one shows the denied dialog.
            if (PermissionUtil.shouldShowRationale(fragment, storagePermissions)) {
                return;
            }
            fragment.showMemoryCardDenied();
        }
    }
}
