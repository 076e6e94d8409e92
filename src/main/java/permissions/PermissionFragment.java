package permissions;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.braralia.admpos.ui.vipidentify.CreditIdentifyActivity2;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes the camera permission request of CreditIdentifyActivity2 and its result, in the shape
 * of the generated *PermissionsDispatcher classes.
 */
public final class PermissionFragment {
  /**
   * Only a result carrying this code is acted on; any other request code falls to the default
   * branch.
   */
  private static final int REQUEST_STARTOCRCAPTURE = 81;

  /**
   * All three must be held before capture starts; one missing permission sends the whole set
   * through the request again.
   */
  private static final String[] PERMISSION_STARTOCRCAPTURE = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private PermissionFragment() {
  }

  /**
   * Starts capture at once when every permission is already held; otherwise it starts from the
   * request's result.
   */
  public static void startOcrCaptureWithPermissionCheck(CreditIdentifyActivity2 target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTOCRCAPTURE)) {
      target.startOcrCapture();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_STARTOCRCAPTURE, REQUEST_STARTOCRCAPTURE);
    }
  }

  public static void onRequestPermissionsResult(CreditIdentifyActivity2 target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTOCRCAPTURE:
        // Every entry must be granted; an empty result array counts as not granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startOcrCapture();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTOCRCAPTURE)) {
            target.requestCameraPermission();
          }
        }
        break;
      // Results of other requests are ignored.
      default:
        break;
    }
  }
}
