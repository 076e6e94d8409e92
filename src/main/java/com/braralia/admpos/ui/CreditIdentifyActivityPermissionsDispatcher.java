/*
 * Asks for camera and storage access before opening the card camera, and routes the system's
 * answer back to the activity. The check and the result handler share the request code and the
 * permission list, so both must change together.
 */
package com.braralia.admpos.ui;

import android.Manifest;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Same flow as the card dispatcher, but it uses request code 5 and calls openCardCamera /
 * requestCameraPermission.
 */
final class CreditIdentifyActivityPermissionsDispatcher {
  /**
   * Must differ from the other request codes the activity uses, since onRequestPermissionsResult
   * picks the flow by this value.
   */
  private static final int REQUEST_GETCAMERAPERMISSION = 5;

  /**
   * All three must be granted; a denial of any one counts as a failed request.
   */
  private static final String[] PERMISSION_GETCAMERAPERMISSION = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private CreditIdentifyActivityPermissionsDispatcher() {
  }

  static void getCameraPermissionWithPermissionCheck(CreditIdentifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCAMERAPERMISSION)) {
      target.openCardCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCAMERAPERMISSION, REQUEST_GETCAMERAPERMISSION);
    }
  }

  static void onRequestPermissionsResult(CreditIdentifyActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCAMERAPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCardCamera();
        } else {
          // requestCameraPermission runs only after a permanent denial; an ordinary denial does
          // nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETCAMERAPERMISSION)) {
            target.requestCameraPermission();
          }
        }
        break;
      // Results for other request codes are ignored here.
      default:
        break;
    }
  }
}
