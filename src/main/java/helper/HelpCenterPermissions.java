package helper;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.braralia.admpos.ui.helpcter.HelpCenterActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Storage gate for the online service page of the help center; it uses request code 11. Granted:
 * the page opens. Refused with "don't ask again": the screen offers the settings page. An
 * ordinary refusal does nothing.
 */
public final class HelpCenterPermissions {
    /**
     * Results are matched on this number alone, so it must differ from other codes the activity
     * requests.
     */
    private static final int REQUEST_ONLINE_SERVICE = 11;

    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private HelpCenterPermissions() {
    }

    public static void requestOnlineService(HelpCenterActivity activity) {
        // Both storage permissions must be held; if either is missing, both are requested.
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.openOnlineService();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_ONLINE_SERVICE);
        }
    }

    public static void onRequestPermissionsResult(HelpCenterActivity activity, int requestCode, int[] grantResults) {
        // Results for other codes belong to other requests.
        if (requestCode != REQUEST_ONLINE_SERVICE) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.openOnlineService();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.showStorageDenied();
        }
    }
}
