package permission;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.braralia.admpos.ui.BeforeCardIdentify;
import com.braralia.admpos.ui.account.AddInfoActivity2;
import com.braralia.admpos.ui.card.AddDebitCardActivity;

/**
 * Routes the camera permission requests of BeforeCardIdentify, AddInfoActivity2 and
 * AddDebitCardActivity and their results, in the shape of the generated *PermissionsDispatcher
 * classes.
 */
public final class PermissionUtils {
  /**
   * Each activity gets its own code, because results are matched on the number alone.
   */
  private static final int REQUEST_OPENCAMERA = 61;

  /**
   * The three arrays hold the same permissions; changing one leaves the others as they are.
   */
  private static final String[] PERMISSION_OPENCAMERA = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private static final int REQUEST_CAPTURE = 62;

  private static final String[] PERMISSION_CAPTURE = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private static final int REQUEST_CAMERA = 63;

  private static final String[] PERMISSION_CAMERA = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private PermissionUtils() {
  }

  public static void openCameraWithCheck(BeforeCardIdentify target) {
    // The library class is written out in full because this class has the same simple name.
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openOcrCamera();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  /**
   * Method names differ per activity, but each pairs with the onRequestPermissionsResult overload
   * that takes the same activity type.
   */
  public static void requestCapture(AddInfoActivity2 target) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, PERMISSION_CAPTURE)) {
      target.startCapture();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_CAPTURE, REQUEST_CAPTURE);
    }
  }

  public static void requestCamera(AddDebitCardActivity target) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERA)) {
      target.openOcrCamera();
    } else {
      // The answer comes back through the activity's onRequestPermissionsResult, which passes it here.
      ActivityCompat.requestPermissions(target, PERMISSION_CAMERA, REQUEST_CAMERA);
    }
  }

  /**
   * The activity may pass every result here; codes it did not request fall to default.
   */
  public static void onRequestPermissionsResult(BeforeCardIdentify target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
        // On grant, the same method runs as on the already-granted path.
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
          target.openOcrCamera();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
            target.requestCameraPermission();
          }
        }
        break;
      default:
        break;
    }
  }

  public static void onRequestPermissionsResult(AddInfoActivity2 target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAPTURE:
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
          target.startCapture();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAPTURE)) {
            target.requestCameraPermission();
          }
        }
        break;
      default:
        break;
    }
  }

  public static void onRequestPermissionsResult(AddDebitCardActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
          target.openOcrCamera();
        } else {
          // Only a permanent denial (no rationale to show) leads to the settings hint; an
          // ordinary denial does nothing.
          if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERA)) {
            target.requestCameraPermission();
          }
        }
        break;
      default:
        break;
    }
  }
}
