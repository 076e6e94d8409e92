/*
 * Checks the storage permissions before MineFragment opens the customer-service page, and routes
 * the permission result back to it. The check either calls getWritePermissionrefuseWritePermission
 * directly or requests external-storage read and write under code 10. onRequestPermissionsResult,
 * which the fragment forwards, then opens the page when every grant succeeded, or calls
 * refuseWritePermission when the denial leaves no rationale to show.
 */
package com.braralia.admpos.ui.home;

import permissions.dispatcher.PermissionUtils;

final class MineFragmentPermissionsDispatcher {
  private static final int REQUEST_GETWRITEPERMISSIONREFUSEWRITEPERMISSION = 10;

  private static final String[] PERMISSION_GETWRITEPERMISSIONREFUSEWRITEPERMISSION = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};


  private MineFragmentPermissionsDispatcher() {
  }

  static void getWritePermissionrefuseWritePermissionWithPermissionCheck(MineFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETWRITEPERMISSIONREFUSEWRITEPERMISSION)) {
      target.getWritePermissionrefuseWritePermission();
    } else {
      // The request goes through the fragment, so the result arrives in
      // MineFragment.onRequestPermissionsResult.
      target.requestPermissions(PERMISSION_GETWRITEPERMISSIONREFUSEWRITEPERMISSION, REQUEST_GETWRITEPERMISSIONREFUSEWRITEPERMISSION);
    }
  }

  static void onRequestPermissionsResult(MineFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETWRITEPERMISSIONREFUSEWRITEPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getWritePermissionrefuseWritePermission();
        } else {
          // A denial for which a rationale could still be shown does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETWRITEPERMISSIONREFUSEWRITEPERMISSION)) {
            target.refuseWritePermission();
          }
        }
        break;
      default:
        break;
    }
  }
}
