/*
 * Runs LegalFragment.gotoTakePhoto only when camera, read-storage and write-storage permissions
 * are all held, and otherwise requests them under request code 8. The fragment forwards its
 * onRequestPermissionsResult here. A full grant continues to gotoTakePhoto, while a denial calls
 * refuseTakePhoto only when shouldShowRequestPermissionRationale is false, so a denial that still
 * allows a rationale does nothing.
 */
package com.braralia.admpos.ui.identify.self;

import permissions.dispatcher.PermissionUtils;

final class LegalFragmentPermissionsDispatcher {
  private static final int REQUEST_GOTOTAKEPHOTO = 8;

  private static final String[] PERMISSION_GOTOTAKEPHOTO = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private LegalFragmentPermissionsDispatcher() {
  }

  static void gotoTakePhotoWithPermissionCheck(LegalFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GOTOTAKEPHOTO)) {
      target.gotoTakePhoto();
    } else {
      target.requestPermissions(PERMISSION_GOTOTAKEPHOTO, REQUEST_GOTOTAKEPHOTO);
    }
  }

  static void onRequestPermissionsResult(LegalFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTOTAKEPHOTO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.gotoTakePhoto();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOTAKEPHOTO)) {
          target.refuseTakePhoto();
        }
      }
      break;
      default:
      break;
    }
  }
}
