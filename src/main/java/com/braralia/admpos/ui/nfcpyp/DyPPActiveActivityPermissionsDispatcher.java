/*
 * Gates getCardData behind the camera permission. It calls getCardData at once when the permission
 * is held, otherwise it requests it with code 6. onRequestPermissionsResult then calls getCardData
 * only when the results for that code are all granted.
 */
package com.braralia.admpos.ui.nfcpyp;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DyPPActiveActivityPermissionsDispatcher {
  /**
   * Any other request code is ignored, so this value must not clash with other permission requests
   * in the activity.
   */
  private static final int REQUEST_GETCARDDATA = 6;

  private static final String[] PERMISSION_GETCARDDATA = new String[] {"android.permission.CAMERA"};

  private DyPPActiveActivityPermissionsDispatcher() {
  }

  static void getCardDataWithPermissionCheck(DyPPActiveActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCARDDATA)) {
      target.getCardData();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETCARDDATA, REQUEST_GETCARDDATA);
    }
  }

  static void onRequestPermissionsResult(DyPPActiveActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCARDDATA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getCardData();
      }
      break;
      default:
      break;
    }
  }
}
