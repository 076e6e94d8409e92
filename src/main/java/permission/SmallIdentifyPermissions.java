package permission;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.braralia.admpos.ui.identify.SmallIdentifyActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes the location and camera permission requests of SmallIdentifyActivity and their results,
 * in the shape of the generated *PermissionsDispatcher classes.
 */
public final class SmallIdentifyPermissions {
  /**
   * 21 and 22 are matched alone in the result switch and must not be reused for other requests of
   * this activity.
   */
  private static final int REQUEST_LOCATE = 21;

  /**
   * Both location permissions must be held; having only one still requests both.
   */
  private static final String[] PERMISSION_LOCATE = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

  private static final int REQUEST_TAKEPHOTO = 22;

  /**
   * Taking a photo also needs storage; all three must be granted before startCameraCapture runs.
   */
  private static final String[] PERMISSION_TAKEPHOTO = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private SmallIdentifyPermissions() {
  }

  public static void locateWithCheck(SmallIdentifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOCATE)) {
      target.requestLocation();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_LOCATE, REQUEST_LOCATE);
    }
  }

  public static void takePhotoWithCheck(SmallIdentifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTO)) {
      target.startCameraCapture();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
    }
  }

  public static void onRequestPermissionsResult(SmallIdentifyActivity target, int requestCode, int[] grantResults) {
    // Unknown codes reach default and are ignored, so the activity may pass every result here.
    switch (requestCode) {
      case REQUEST_LOCATE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestLocation();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOCATE)) {
            target.requestLocationPermission();
          }
        }
        break;
      case REQUEST_TAKEPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startCameraCapture();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTO)) {
            target.requestStoragePermission();
          }
        }
        break;
      default:
        break;
    }
  }
}
