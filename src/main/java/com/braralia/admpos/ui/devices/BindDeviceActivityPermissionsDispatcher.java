/*
 * Checks the camera permission before scanning. getDeviceDataWithPermissionCheck scans at once if
 * the permission is held, and otherwise requests it with code 2. onRequestPermissionsResult, fed
 * by BindDeviceActivity, scans on grant. On denial it shows the settings dialog only when Android
 * reports that no rationale should be shown, which follows a "don't ask again" choice; other
 * request codes are ignored.
 */
package com.braralia.admpos.ui.devices;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BindDeviceActivityPermissionsDispatcher {
    private static final int REQUEST_GETDEVICEDATA = 2;

    private static final String[] PERMISSION_GETDEVICEDATA = new String[]{"android.permission.CAMERA"};

    private BindDeviceActivityPermissionsDispatcher() {
    }

    static void getDeviceDataWithPermissionCheck(BindDeviceActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETDEVICEDATA)) {
            target.getDeviceData();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETDEVICEDATA, REQUEST_GETDEVICEDATA);
        }
    }

    static void onRequestPermissionsResult(BindDeviceActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETDEVICEDATA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getDeviceData();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETDEVICEDATA)) {
                        target.refuseDeviceData();
                    }
                }
                break;
            default:
                break;
        }
    }
}
