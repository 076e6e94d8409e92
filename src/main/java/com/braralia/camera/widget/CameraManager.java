package com.braralia.camera.widget;

import android.content.Context;
import android.hardware.Camera;
import android.widget.TextView;

import com.braralia.camera.CameraDirection;

import java.util.List;

/**
 * Keeps which camera is used and whether the torch is on, opens the camera for CameraContainer, and
 * shows the state in the bound option views: flash hint index 0 while the torch is on, 1 while it is
 * off; direction hint index CameraDirection ordinal (0 back, 1 front).
 */
public class CameraManager {
    /**
     * One shared instance, so the chosen side and torch state outlast a single screen.
     */
    private static CameraManager instance;
    private CameraDirection direction = CameraDirection.CAMERA_BACK;
    private boolean flashOn;
    private TextView flashView, switchView;
    private String[] flashHint, directionHint;

    private CameraManager() {
    }

    public static synchronized CameraManager getInstance(Context context) {
        // The context is neither used nor kept.
        if (instance == null) instance = new CameraManager();
        return instance;
    }

    /**
     * flashHint and directionHint each need at least two entries, read at index 0 and 1.
     */
    public void bindOptionMenuView(TextView flashView, TextView switchView, String[] flashHint, String[] directionHint) {
        this.flashView = flashView;
        this.switchView = switchView;
        this.flashHint = flashHint;
        this.directionHint = directionHint;
        // A newly bound menu starts with the torch shown as off.
        flashOn = false;
        refreshViews();
    }

    public void unbindView() {
        // The hints stay; refreshViews skips the missing views.
        flashView = null;
        switchView = null;
    }

    private void refreshViews() {
        if (flashView != null && flashHint != null) flashView.setText(flashHint[flashOn ? 0 : 1]);
        if (switchView != null && directionHint != null) switchView.setText(directionHint[direction.ordinal()]);
    }

    /** The id of the camera facing the chosen way, or -1 when there is none. */
    int findCameraId(CameraDirection wanted) {
        int facing = wanted == CameraDirection.CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        return -1;
    }

    int currentCameraId() {
        int id = findCameraId(direction);
        // With no camera on the chosen side, camera 0 is used. It returns -1 only when the device
        // has no camera.
        return id >= 0 || Camera.getNumberOfCameras() == 0 ? id : 0;
    }

    /** Opens the chosen camera with the torch off; null when there is none or it is busy. */
    Camera openCamera() {
        int id = currentCameraId();
        // A freshly opened camera has the torch off, so the state and hint are reset to match.
        flashOn = false;
        refreshViews();
        if (id < 0) return null;
        try {
            return Camera.open(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Turns to the other camera when the device has one; true when it did. */
    boolean switchDirection() {
        CameraDirection other = direction == CameraDirection.CAMERA_BACK ? CameraDirection.CAMERA_FRONT : CameraDirection.CAMERA_BACK;
        // The direction stays as it was when the other side has no camera.
        if (findCameraId(other) < 0) return false;
        direction = other;
        refreshViews();
        return true;
    }

    /** Turns the torch on or off where the camera has one. */
    void toggleFlash(Camera camera) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH;
        // For an unsupported mode nothing changes, including the state.
        if (modes == null || !modes.contains(mode)) return;
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        // Flipped only after setParameters returned, so the hint matches what the camera accepted.
        flashOn = !flashOn;
        refreshViews();
    }
}
