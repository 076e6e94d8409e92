/*
 * Runs LicenseFragment's photo step only once camera and both storage permissions are held,
 * otherwise asks the fragment to request them under code 9. The fragment's result callback must
 * pass through onRequestPermissionsResult: a grant resumes the step, and other request codes are
 * ignored.
 */
package com.braralia.admpos.ui.identify.self;

import permissions.dispatcher.PermissionUtils;

final class LicenseFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_GETTAKEPHOTOPERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_GETTAKEPHOTOPERMISSIONS = 9;

    private LicenseFragmentPermissionsDispatcher() {
    }

    static void getTakePhotoPermissionsWithPermissionCheck(LicenseFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETTAKEPHOTOPERMISSIONS)) {
            target.getTakePhotoPermissions();
        } else {
            target.requestPermissions(PERMISSION_GETTAKEPHOTOPERMISSIONS, REQUEST_GETTAKEPHOTOPERMISSIONS);
        }
    }

    static void onRequestPermissionsResult(LicenseFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETTAKEPHOTOPERMISSIONS:
                // After a denial, refusePermissions is called only when no rationale can be shown
                // any more; if a rationale could still be shown, nothing happens and the user can
                // be asked again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getTakePhotoPermissions();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETTAKEPHOTOPERMISSIONS)) {
                    target.refusePermissions();
                }
                break;
            default:
                break;
        }
    }
}
