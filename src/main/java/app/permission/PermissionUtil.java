package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Permission checks shared by the permission gates of the home screens (app.home.*Permissions).
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * True when every permission is already granted to the app.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions given, the loop is empty and the result is true. isAllGranted
        // answers false for an empty result.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a permission request result granted everything it asked for. An empty result (the
     * request was interrupted) counts as not granted.
     */
    public static boolean isAllGranted(int[] grantResults) {
        // Null is treated like an empty result: not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the system would still explain any of the permissions, that is the user denied it
     * without choosing not to be asked again.
     */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        // Also false for a permission never requested yet. Call it after a denial, to tell an
        // ordinary denial from "don't ask again".
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as above, for a request made through the fragment.
     */
    public static boolean shouldShowRationale(Fragment fragment, String... permissions) {
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
