package camerapermission;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.braralia.admpos.ui.identify.BindDeviceActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes the camera permission request of the identify BindDeviceActivity (scanning the terminal
 * SN) and its result, in the shape of the generated *PermissionsDispatcher classes.
 */
public final class PermissionFragment {
  /**
   * The result handler matches this request code, so no other request in BindDeviceActivity may
   * use it.
   */
  private static final int REQUEST_START = 71;

  /**
   * All three must be granted before the scan choice opens.
   */
  private static final String[] PERMISSION_START = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private PermissionFragment() {
  }

  public static void startWithPermissionCheck(BindDeviceActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_START)) {
      target.openScanChoice();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_START, REQUEST_START);
    }
  }

  public static void onRequestPermissionsResult(BindDeviceActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_START:
        // A single denied permission counts as a denial of the whole request.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openScanChoice();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_START)) {
            target.requestCameraPermission();
          }
        }
        break;
      // Results of other requests are left for their own handlers.
      default:
        break;
    }
  }
}
