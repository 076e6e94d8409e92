/*
 * Routes the camera permission for HomePageFragment. getPermissionWithPermissionCheck calls
 * getPermission at once if the camera is already granted, otherwise it requests it under code 7.
 * onRequestPermissionsResult then calls getPermission on a grant, or refusePermission on a denial
 * with no rationale to show.
 */
package com.braralia.admpos.ui.home;

import permissions.dispatcher.PermissionUtils;

final class HomePageFragmentPermissionsDispatcher {
    private static final int REQUEST_GETPERMISSION = 7;
    private static final String[] PERMISSION_GETPERMISSION = new String[]{"android.permission.CAMERA"};

    private HomePageFragmentPermissionsDispatcher() {
    }

    static void getPermissionWithPermissionCheck(HomePageFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETPERMISSION)) {
            target.getPermission();
        } else {
            target.requestPermissions(PERMISSION_GETPERMISSION, REQUEST_GETPERMISSION);
        }
    }

    static void onRequestPermissionsResult(HomePageFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getPermission();
                } else {
                    // A denial while a rationale should still be shown does nothing; only a denial
                    // without one, as after "don't ask again", leads to the settings dialog.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPERMISSION)) {
                        target.refusePermission();
                    }
                }
                break;
            // Other request codes are ignored here.
            default:
                break;
        }
    }
}
