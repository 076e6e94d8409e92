/*
 * Gates opening the selected page of a HomeFragment behind camera, location and storage
 * permissions. If all are already held the page opens at once; otherwise they are requested with
 * code 9, and the result handler opens the page only when that code comes back fully granted.
 */
package app.home;

import android.Manifest;

import app.permission.PermissionUtil;

public final class CameraLocationPermissions {
    public static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestCameraLocationPermissions(HomeFragment fragment) {
        if (PermissionUtil.hasPermissions(fragment.requireActivity(), permissions)) {
            fragment.openSelectedPage();
        } else {
            fragment.requestPermissions(permissions, 9);
        }
    }

    public static void onPermissionResult(HomeFragment fragment, int requestCode, int[] grantResults) {
        // A denial or any other request code does nothing, so the page stays closed until the next
        // request.
        if (requestCode == 9 && PermissionUtil.isAllGranted(grantResults)) {
            fragment.openSelectedPage();
        }
    }
}
