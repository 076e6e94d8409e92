/*
 * Guards UpSmallBusinessActivity.getMustPermissins behind storage read, storage write and camera
 * permissions. If all are held the method runs at once; otherwise they are requested with code 15,
 * and the activity forwards the answer here.
 */
package com.braralia.admpos.ui.smallbusiness;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UpSmallBusinessActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GETMUSTPERMISSINS = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private static final int REQUEST_GETMUSTPERMISSINS = 15;

    private UpSmallBusinessActivityPermissionsDispatcher() {
    }

    static void getMustPermissinsWithPermissionCheck(UpSmallBusinessActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETMUSTPERMISSINS)) {
            target.getMustPermissins();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETMUSTPERMISSINS, REQUEST_GETMUSTPERMISSINS);
        }
    }

    static void onRequestPermissionsResult(UpSmallBusinessActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETMUSTPERMISSINS:
                // All grants run the picker; on refusal, onRefusePermissins runs only when no
                // rationale should be shown, and otherwise nothing happens.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getMustPermissins();
                } else {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMUSTPERMISSINS)) {
                    } else {
                        target.onRefusePermissins();
                    }
                }
                break;
            default:
                break;
        }
    }
}
