/*
 * Gates VIPIdentifyActivity's bank card camera behind the camera and external storage read/write
 * permissions. getCameraPermissionWithPermissionCheck opens the camera straight away when all
 * three are already held and otherwise asks for them with request code 16. The activity must pass
 * its permission results to onRequestPermissionsResult, which opens the camera if every permission
 * was granted and otherwise calls requestCameraAndStoragePermission.
 */
package com.braralia.admpos.ui.vipidentify;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VIPIdentifyActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GETCAMERAPERMISSION = new String[]{
            "android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_GETCAMERAPERMISSION = 16;

    private VIPIdentifyActivityPermissionsDispatcher() {
    }

    static void getCameraPermissionWithPermissionCheck(VIPIdentifyActivity target) {
        // All three permissions must be held; one missing one leads to a request for the whole
        // set.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPERMISSION)) {
            target.openBankCardCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPERMISSION, REQUEST_GETCAMERAPERMISSION);
        }
    }

    static void onRequestPermissionsResult(VIPIdentifyActivity target, int requestCode, int[] grantResults) {
        // Any request code other than REQUEST_GETCAMERAPERMISSION is ignored.
        switch (requestCode) {
            case REQUEST_GETCAMERAPERMISSION:
                // Passes only when every entry in grantResults is granted, so denying any one
                // permission takes the else path.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openBankCardCamera();
                } else {
                    target.requestCameraAndStoragePermission();
                }
                break;
        }
    }
}
