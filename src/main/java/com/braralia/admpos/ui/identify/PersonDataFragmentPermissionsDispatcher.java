/*
 * Routes PersonDataFragment's camera request. If CAMERA is already held, it calls
 * getCameraPermission at once; otherwise it requests CAMERA under code 11. On the result it
 * proceeds when the permission is granted, or calls refusePermission when it is denied and no
 * rationale is due.
 */
package com.braralia.admpos.ui.identify;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class PersonDataFragmentPermissionsDispatcher {
  private static final int REQUEST_GETCAMERAPERMISSION = 11;

  private static final String[] PERMISSION_GETCAMERAPERMISSION = new String[] {Manifest.permission.CAMERA};

  private PersonDataFragmentPermissionsDispatcher() {
  }

  static void getCameraPermissionWithPermissionCheck(PersonDataFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETCAMERAPERMISSION)) {
      target.getCameraPermission();
    } else {
      target.requestPermissions(PERMISSION_GETCAMERAPERMISSION, REQUEST_GETCAMERAPERMISSION);
    }
  }

  static void onRequestPermissionsResult(PersonDataFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETCAMERAPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getCameraPermission();
      } else {
        // Android reports no rationale due after a denial when it will not prompt again, so the
        // user is sent to settings instead; a denial that still allows a rationale does nothing.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETCAMERAPERMISSION)) {
          target.refusePermission();
        }
      }
      break;
      default:
      break;
    }
  }
}
