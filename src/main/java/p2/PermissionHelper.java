package p2;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.braralia.admpos.ui.identify.SelfIdentifyActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes the location and camera permission requests of SelfIdentifyActivity and their results,
 * in the shape of the generated *PermissionsDispatcher classes.
 */
public final class PermissionHelper {
  /**
   * Results are matched on these numbers alone, so they must differ from each other and from other
   * codes the activity requests.
   */
  private static final int REQUEST_STARTLOCATING = 31;

  /**
   * Both location permissions must be held; having only coarse still triggers a request for both.
   */
  private static final String[] PERMISSION_STARTLOCATING = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

  private static final int REQUEST_OPENCAMERA = 32;

  /**
   * Storage is asked together with the camera; all three must be held before openCamera runs.
   */
  private static final String[] PERMISSION_OPENCAMERA = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private PermissionHelper() {
  }

  public static void startLocatingWithCheck(SelfIdentifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATING)) {
      target.startLocating();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATING, REQUEST_STARTLOCATING);
    }
  }

  public static void openCameraWithCheck(SelfIdentifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  public static void onRequestPermissionsResult(SelfIdentifyActivity target, int requestCode, int[] grantResults) {
    // Codes this class did not send fall to default and are ignored.
    switch (requestCode) {
      case REQUEST_STARTLOCATING:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startLocating();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCATING)) {
            target.showLocationPermissionDialog();
          }
        }
        break;
      case REQUEST_OPENCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
            target.requestCameraPermission();
          }
        }
        break;
      default:
        break;
    }
  }
}
