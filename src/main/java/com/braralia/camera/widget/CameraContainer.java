/*
 * Runs one camera at a time on a full-size SurfaceView, with CameraManager choosing which camera
 * to open and handling the torch. openCamera configures the camera, but starts preview only if the
 * surface already exists; otherwise surfaceCreated starts it. takePicture sets a busy flag and
 * writes the JPEG on a worker thread. The flag is cleared on the main thread when the result is
 * reported.
 */
package com.braralia.camera.widget;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.braralia.camera.utils.FileUtils;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Camera preview that takes a picture and saves it as a JPEG file. The activity calls onStart and
 * onStop from its onResume and onPause; the camera (chosen by CameraManager) is open in between.
 */
public class CameraContainer extends FrameLayout implements SurfaceHolder.Callback {
    private final CameraManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private Activity activity;
    private Camera camera;
    private boolean surfaceReady, taking;

    public CameraContainer(Context context) {
        this(context, null);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        manager = CameraManager.getInstance(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void bindActivity(Activity activity) {
        // Needed for rotation: without an activity, the screen is taken as unrotated.
        this.activity = activity;
    }

    public void onStart() {
        if (camera == null) openCamera();
    }

    public void onStop() {
        releaseCamera();
    }

    public void releaseCamera() {
        if (camera == null) return;
        // A failing stopPreview must not keep the camera from being released.
        try {
            camera.stopPreview();
        } catch (RuntimeException ignored) {
        }
        camera.release();
        camera = null;
        // Clears the busy flag so that a shot cut short by release does not block the next one.
        taking = false;
    }

    public void switchCamera() {
        // Nothing changes when the device has no camera facing the other way.
        if (!manager.switchDirection()) return;
        releaseCamera();
        openCamera();
    }

    public void switchFlashMode() {
        manager.toggleFlash(camera);
    }

    public void takePicture(final ISavePicCallback callback) {
        if (camera == null) {
            callback.saveFailure("相机未打开");
            return;
        }
        // Ignores taps while a shot is still being saved.
        if (taking) return;
        taking = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera c) {
                    // Writes the file on a new thread; the result comes back through mainHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            save(data, callback);
                        }
                    }).start();
                }
            });
        } catch (RuntimeException e) {
            // takePicture threw, so no picture callback will come; the flag is cleared here
            // instead.
            taking = false;
            callback.saveFailure(e.toString());
        }
    }

    private void save(byte[] data, final ISavePicCallback callback) {
        final String path = FileUtils.getRandomPathString();
        String error = null;
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (Exception e) {
            error = e.toString();
        }
        // Null or empty data is reported as no photo, whatever the write did; otherwise this holds
        // the write error, or null on success.
        final String failure = data == null || data.length == 0 ? "没有拍到照片" : error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                taking = false;
                if (failure == null) {
                    callback.saveComplete(path);
                } else {
                    // Preview stops once the camera takes a picture, so it is restarted only on
                    // failure, for another try; after a success it stays stopped.
                    startPreview();
                    callback.saveFailure(failure);
                }
            }
        });
    }

    private void openCamera() {
        camera = manager.openCamera();
        if (camera == null) return;
        int cameraId = manager.currentCameraId();
        try {
            camera.setDisplayOrientation(cameraRotation(cameraId, false));
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
            // Picks the largest picture size by pixel count, e.g. 4000x3000 (12,000,000) over
            // 1920x1080 (2,073,600).
            if (sizes != null) for (Camera.Size s : sizes) if (best == null || s.width * s.height > best.width * best.height) best = s;
            if (best != null) parameters.setPictureSize(best.width, best.height);
            // This rotation is written into the saved JPEG so the photo stands upright.
            parameters.setRotation(cameraRotation(cameraId, true));
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
            // keep the camera's own settings
        }
        // If there is no surface yet, surfaceCreated will start the preview.
        if (surfaceReady) startPreview();
    }

    private void startPreview() {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception ignored) {
        }
    }

    /** Degrees the camera image is turned to stand upright on the screen (preview) or in the saved picture. */
    private int cameraRotation(int cameraId, boolean forPicture) {
        if (cameraId < 0) return 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int screen = activity == null ? Surface.ROTATION_0 : activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = new int[]{0, 90, 180, 270}[screen];
        // Back camera: orientation 90 on a screen turned 90 degrees gives (90 - 90 + 360) % 360 =
        // 0.
        if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) return (info.orientation - degrees + 360) % 360;
        int turned = (info.orientation + degrees) % 360;
        // Front camera: orientation 270 on an unrotated screen gives 270 for the picture and (360
        // - 270) % 360 = 90 for the mirrored preview.
        return forPicture ? turned : (360 - turned) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Stops drawing into the vanished surface but keeps the camera open, so a new surface can
        // restart the preview.
        if (camera != null) camera.stopPreview();
    }
}
