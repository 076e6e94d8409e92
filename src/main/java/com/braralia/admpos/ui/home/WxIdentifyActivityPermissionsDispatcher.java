/*
 * Follows the same pattern so that WxIdentifyActivity can save an image: saveImageToGallery runs
 * at once if both storage permissions are held, and otherwise they are requested under code 17
 * through ActivityCompat. The activity must forward its results to onRequestPermissionsResult,
 * which saves when every grant succeeded or calls requestStoragePermission when the denial leaves
 * no rationale.
 */
package com.braralia.admpos.ui.home;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WxIdentifyActivityPermissionsDispatcher {
  private static final int REQUEST_GETWRPERMISSIONS = 17;

  private static final String[] PERMISSION_GETWRPERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};


  private WxIdentifyActivityPermissionsDispatcher() {
  }

  static void getWRPermissionsWithPermissionCheck(WxIdentifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETWRPERMISSIONS)) {
      target.saveImageToGallery();
    } else {
      // The request is made on the activity itself, so the result comes back through that
      // activity's onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_GETWRPERMISSIONS, REQUEST_GETWRPERMISSIONS);
    }
  }

  static void onRequestPermissionsResult(WxIdentifyActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETWRPERMISSIONS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.saveImageToGallery();
        } else {
          // A denial for which a rationale could still be shown is ignored.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETWRPERMISSIONS)) {
            target.requestStoragePermission();
          }
        }
        break;
      default:
        break;
    }
  }
}
