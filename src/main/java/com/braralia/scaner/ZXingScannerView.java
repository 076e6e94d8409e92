/*
 * Opens the back camera, or camera 0 when none faces back, and decodes preview frames through a
 * one-shot callback. The callback is re-armed only after a frame yields nothing, so at most one
 * frame is pending and reading stops at the first code. When the display is turned 90 or 270
 * degrees, each frame is also tried rotated. Only stopCamera followed by startCamera arms scanning
 * again.
 */
package com.braralia.scaner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.List;

/**
 * Back-camera preview that reads QR codes and barcodes with ZXing. Between startCamera and
 * stopCamera it decodes preview frames one at a time until one holds a code, then hands that
 * result to the ResultHandler on the main thread and stops reading.
 */
public class ZXingScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final SurfaceView surfaceView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private Camera camera;
    private int displayOrientation;
    private boolean surfaceReady;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        // Does nothing when a camera is already open or the device has no camera.
        if (camera != null) return;
        int id = backCameraId();
        if (id < 0) return;
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            // The camera is busy or failed to open; camera stays null, so the other methods do
            // nothing.
            return;
        }
        // Kept for onPreviewFrame, which uses it to decide whether to try the rotated frame.
        displayOrientation = displayOrientation(id);
        try {
            camera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException ignored) {
            // keep the camera's own settings
        }
        // Arms the first frame before preview starts; the preview may begin here or later in
        // surfaceCreated.
        camera.setOneShotPreviewCallback(this);
        if (surfaceReady) startPreview();
    }

    public void stopCamera() {
        if (camera == null) return;
        // Clears the pending callback before the camera is stopped and released.
        camera.setOneShotPreviewCallback(null);
        try {
            camera.stopPreview();
        } catch (RuntimeException ignored) {
        }
        camera.release();
        camera = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        if (camera == null || data == null) return;
        // The frame's dimensions come from the current preview size; ZXing reads only the first
        // width * height bytes, which form the luminance plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result == null && displayOrientation % 180 != 0) {
            // a barcode held across a portrait screen runs down the landscape frame
            result = decode(rotateLuminance(data, size.width, size.height), size.height, size.width);
        }
        if (result == null) {
            // No code was found, so this asks for exactly one more frame.
            camera.setOneShotPreviewCallback(this);
            return;
        }
        final Result found = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The handler is read when the post runs, so a handler set or cleared in the
                // meantime is the one that applies.
                if (resultHandler != null) resultHandler.handleResult(found);
            }
        });
    }

    private Result decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Resets after every attempt so that no state from decodeWithState carries into the
            // next frame.
            reader.reset();
        }
    }

    /** The luminance plane turned 90 degrees clockwise. */
    private static byte[] rotateLuminance(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            // Pixel (x, y) lands at row x, column height - 1 - y. With width 4 and height 2, the
            // top-left pixel (0, 0) goes to index 0 * 2 + 1 = 1, the top-right of the new 2-wide
            // image.
            for (int x = 0; x < width; x++) rotated[x * height + height - 1 - y] = data[y * width + x];
        }
        return rotated;
    }

    private static int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return i;
        }
        // With no back-facing camera, the first camera is used; -1 is returned only when there is
        // no camera at all.
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    private int displayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = new int[]{0, 90, 180, 270}[windowManager.getDefaultDisplay().getRotation()];
        // A front camera's preview is mirrored, so the summed turn is taken back from 360. Back
        // camera example: orientation 90 with the display at 0 degrees gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return (360 - (info.orientation + degrees) % 360) % 360;
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // The camera may open before or after the surface exists; whichever comes second starts
        // the preview.
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops; the camera stays open for the next surface.
        if (camera != null) camera.stopPreview();
    }
}
