package permission;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.braralia.admpos.ui.account.AddInfoActivity;
import com.braralia.admpos.ui.identify.QrIdentifyActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes permission requests and their results for QrIdentifyActivity (storage, to save the
 * picture) and AddInfoActivity (camera), in the shape of the generated *PermissionsDispatcher
 * classes.
 */
public final class PermissionHelper {
  /**
   * Results are matched on the number alone; it must differ from other requests in the same
   * activity.
   */
  private static final int REQUEST_SAVE = 41;

  private static final String[] PERMISSION_SAVE = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private static final int REQUEST_START = 43;

  /**
   * Camera plus storage; if any of the three is missing, all are requested.
   */
  private static final String[] PERMISSION_START = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private PermissionHelper() {
  }

  public static void saveWithPermissionCheck(QrIdentifyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVE)) {
      // The grant path below ends in the same call, so both routes behave alike.
      target.saveIfRequested();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_SAVE, REQUEST_SAVE);
    }
  }

  public static void startWithPermissionCheck(AddInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_START)) {
      target.startPhotoCapture();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_START, REQUEST_START);
    }
  }

  /**
   * Used by QrIdentifyActivity; AddInfoActivity passes its results to the overload below. The
   * parameter type picks the activity.
   */
  public static void onRequestResult(QrIdentifyActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.saveIfRequested();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVE)) {
            target.requestStoragePermission();
          }
        }
        break;
      default:
        break;
    }
  }

  public static void onRequestPermissionsResult(AddInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_START:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startPhotoCapture();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_START)) {
            target.requestCameraPermission();
          }
        }
        break;
      default:
        break;
    }
  }
}
