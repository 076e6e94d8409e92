package com.braralia.admpos.ui;

import android.Manifest;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs showOcrHint once CAMERA and both external storage permissions are all granted.
 * If they are missing, it asks for them with request code 4.
 */
final class CardIdentifyActivityPermissionsDispatcher {
  private static final int REQUEST_GETCARMERACARDPERMISSION = 4;

  private static final String[] PERMISSION_GETCARMERACARDPERMISSION = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private CardIdentifyActivityPermissionsDispatcher() {
  }

  static void getCarmeraCardPermissionWithPermissionCheck(CardIdentifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCARMERACARDPERMISSION)) {
      target.showOcrHint();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCARMERACARDPERMISSION, REQUEST_GETCARMERACARDPERMISSION);
    }
  }

  /**
   * Only request code 4 is handled; every other code is ignored.
   */
  static void onRequestPermissionsResult(CardIdentifyActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCARMERACARDPERMISSION:
        // verifyPermissions requires every entry to be granted, so a single denial goes to the
        // else branch.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showOcrHint();
        } else {
          // requestCameraPermission is called only when no rationale can be shown, meaning the user chose
          // "don't ask again". A plain denial is dropped without any action.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETCARMERACARDPERMISSION)) {
            target.requestCameraPermission();
          }
        }
        break;
      default:
        break;
    }
  }
}
