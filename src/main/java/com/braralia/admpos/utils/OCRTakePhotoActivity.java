/*
 * Runs a full-screen back-camera screen for photographing an ID card side or a bank card, and also
 * lets the user pick a gallery image and crop it. When the surface is created, openCamera opens
 * the first back camera and starts a preview at a height/width ratio of about 0.56; touches
 * refocus on the tapped area, and the capture button takes a JPEG. Both the captured JPEG and the
 * cropped, recompressed image go through finishWithPhoto, which posts a PhotoEvent on EventBus and
 * closes the screen. The shared fields previewing and previewStartTime block capture and touch
 * focus until a preview has run for at least one second.
 */
package com.braralia.admpos.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.widget.face.SurfaceOverlayView;
import com.braralia.admpos.widget.face.event.PhotoEvent;
import com.soundcloud.android.crop.Crop;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import app.util.FilePathUtil;
import app.util.LogUtil;
import app.util.ViewId;

public class OCRTakePhotoActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Camera.PreviewCallback {

    @ViewId(R.id.btn_capture)
    public Button captureButton;
    @ViewId(R.id.iv_back)
    public ImageView backButton;
    @ViewId(R.id.surface_view_2)
    public SurfaceView surfaceView;
    @ViewId(R.id.surface_view)
    public SurfaceOverlayView overlayView;
    @ViewId(R.id.tv_help)
    public TextView helpText;

    /**
     * Null until openCamera finds a back camera, and set back to null by releaseCamera, so the
     * next openCamera opens a fresh instance.
     */
    public Camera camera;
    public SurfaceHolder surfaceHolder;
    /**
     * Set true once the preview starts and false as soon as a picture is requested, so a second
     * capture press during a capture returns early.
     */
    public boolean previewing;
    public static final String TAG = SurfaceView.class.getSimpleName();
    /**
     * Prompt text from the "note" intent extra; it is shown on the overlay and matched exactly in
     * finishWithPhoto to pick the event type.
     */
    public String note = "";
    /**
     * Stays 0 until the first preview starts; takePhoto and touchFocus compare against it to
     * ignore input in the first 1000 ms.
     */
    public long previewStartTime;
    /**
     * 图像裁剪
     */
    public final void cropImage(Uri uri) {
        // Runs on the worker thread started in onActivityResult; any failure is only printed, so
        // the picked image is then silently dropped.
        try {
            // The output always goes to the same cache file, so each crop overwrites the previous
            // one.
            Uri cropFile = Uri.fromFile(new File(getCacheDir(), "cropped"));


            DisplayMetrics dms = FileBitmapUtils.getDisplayMetrics(this);
            int screenWidth = dms.widthPixels;

            // Integer math sets the frame to screen width by width*5/8+10; for a 1080 px wide
            // screen that is 1080*5/8=675, plus 10 gives a 1080x685 box for both the size limit
            // and the aspect ratio.
            Crop.of(uri, cropFile)
                    .withMaxSize(screenWidth, screenWidth*5/8+10)
                    .withAspect(screenWidth, screenWidth*5/8+10)
                    .start(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps a screen point to the camera's -1000..1000 area space using the surface's size, with a
     * square side of 300*scale units. Example: surface 1080x1920, tap at (540,960), scale 1 gives
     * centre 0,0 and rect (-150,-150,150,150). Near the right edge (x=1080) left becomes 850 and
     * right is clamped from 1150 to 1000, so the rect shrinks to 150 units wide. If anything
     * throws, an all-zero rect is returned.
     */
    public final Rect calcFocusRect(float centerX, float centerY, float scale) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        try {
            int FOCUS_AREA_SIZE = Float.valueOf(300 * scale).intValue();
            left = clamp((int) ((centerX / surfaceView.getWidth() * 2000) - 1000) - FOCUS_AREA_SIZE / 2, -1000, 1000);// 转换为 -1000 ~ 1000 之间
            top = clamp((int) ((centerY / surfaceView.getHeight() * 2000) - 1000) - FOCUS_AREA_SIZE / 2, -1000, 1000);
            right = clamp(left + FOCUS_AREA_SIZE, -1000, 1000);
            bottom = clamp(top + FOCUS_AREA_SIZE, -1000, 1000);
            Log.e("hyq", left + "  " + top + "  " + right + "  " + bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Both bounds are inclusive, so a value equal to min or max passes through unchanged.
     */
    public final int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    public final void finishWithPhoto(byte[] datas, boolean isCrop) {
        PhotoEvent event = new PhotoEvent();
        event.datas = datas;
        // Only these three exact prompts set a type (1, 2 or 5); any other note, including null
        // from a missing extra, leaves type as PhotoEvent defines it.
        if ("请将身份证正面放入框中".equals(note)) {
            event.type = 1;
        } else if ("请将身份证反面放入框中".equals(note)) {
            event.type = 2;
        } else if ("请将银行卡正面放入框中".equals(note)) {
            event.type = 5;
        }
        event.isCrop = isCrop;//是否裁剪
        // The event is posted before finish(), so subscribers receive the bytes even though this
        // screen is closing. On the crop path this runs on the worker thread.
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Picks the supported picture size with the largest width+height that fits inside the chosen
     * preview size on both axes; with >=, a later entry wins a tie. Example: with preview
     * 1920x1080, 4000x3000 is skipped, and 1920x1080 (sum 3000) beats 1280x720 (sum 2000). Returns
     * null when nothing fits.
     */
    public final Point findBestPictureSize(List<Camera.Size> picSizes, final Point previewSize) {
        int bestWidth = 0;
        int bestHeight = 0;
        int bestValue = 0;
        int width;
        int height;
        int calcValue;

        for (Camera.Size size : picSizes) {
            width = size.width;
            height = size.height;
            calcValue = Math.abs(width) + Math.abs(height);
            if (width <= previewSize.x && height <= previewSize.y && calcValue >= bestValue) {
                bestValue = calcValue;
                bestWidth = width;
                bestHeight = height;
            }
        }
        if (bestWidth > 0 && bestHeight > 0) {
            Log.d(TAG, "PictureSize--" + bestWidth + "--" + bestHeight);
            return new Point(bestWidth, bestHeight);
        }
        return null;
    }

    /**
     * Keeps only sizes whose height/width, formatted to at most two decimals, reads exactly
     * "0.56"; for example 1080/1920=0.5625 becomes "0.56" and passes, while 1080/1440=0.75 fails.
     * Among those it keeps the largest width+height, and it returns null when none match.
     */
    public final Point findBestPreviewSize(List<Camera.Size> previewSizes) {
        int bestWidth = 0;
        int bestHeight = 0;
        int bestValue = 0;
        int width;
        int height;
        int calcValue;

        for (Camera.Size size : previewSizes) {
            width = size.width;
            height = size.height;
            calcValue = Math.abs(width) + Math.abs(height);
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            String string = numberFormat.format(height / (float) width);
            if (string.equals("0.56") && calcValue >= bestValue) {
                bestValue = calcValue;
                bestWidth = width;
                bestHeight = height;
            }
        }
        if (bestWidth > 0 && bestHeight > 0) {
            LogUtil.logDebugTag("findBestPreviewSizeValue", "PreviewSize--" + bestWidth + "--" + bestHeight);

            return new Point(bestWidth, bestHeight);
        }
        return null;
    }

    @SuppressLint("NewApi")
    public void touchFocus(MotionEvent event) {
        try {
            // A zero start time means no preview has ever started, so there is no camera state to
            // refocus.
            if (previewStartTime==0){
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();

            if (!previewing || (currentTimeMillis - previewStartTime) < 1000) {
                return;
            }
            if (camera != null) {
                // The focus area is 300 units wide and the metering area 1.5 times that (450),
                // both centred on the raw screen touch point and each given the maximum weight of
                // 1000.
                Rect focusRect = calcFocusRect(event.getRawX(), event.getRawY(), 1f);
                Rect meteringRect = calcFocusRect(event.getRawX(), event.getRawY(), 1.5f);
                Camera.Parameters parameters = camera.getParameters();
                // Auto mode is needed for the autoFocus call below to honour the focus areas; this
                // replaces any continuous mode set in openCamera.
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                if (parameters.getMaxNumFocusAreas() > 0) {
                    LogUtil.logDebug("---focusAreas---");
                    List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                    focusAreas.add(new Camera.Area(focusRect, 1000));
                    parameters.setFocusAreas(focusAreas);
                }
                if (parameters.getMaxNumMeteringAreas() > 0) {

                    LogUtil.logDebug("---meteringAreas---");
                    List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                    meteringAreas.add(new Camera.Area(meteringRect, 1000));
                    parameters.setMeteringAreas(meteringAreas);
                }
                // Any running focus cycle is cancelled before the new areas are applied, and then
                // a new cycle is started.
                camera.cancelAutoFocus();
                camera.setParameters(parameters);
                camera.autoFocus(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        surfaceHolder = surfaceView.getHolder();
        // Registering the callback is what later triggers surfaceCreated, and that opens the
        // camera.
        surfaceHolder.addCallback(this);
        overlayView.setText(note);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // getStringExtra gives null when the extra is absent; the literal.equals(note) checks in
        // finishWithPhoto then simply match nothing.
        note = intent.getStringExtra("note");
    }

    @Override
    public void initData() {
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ocr_take_photo);
    }

    @Override
    public void initListeners() {
        captureButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        helpText.setOnClickListener(this);

    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An intent-less result, such as a cancelled pick, is ignored here before any thread is
        // started.
        if (data==null){
            return;
        }
        // The work runs off the main thread because handleCropResult decodes and compresses a
        // bitmap; UI feedback from it goes through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (requestCode == 9162 && resultCode == RESULT_OK) {//相册选择确定后
                    cropImage(data.getData());
                } else if (requestCode == 6709) {//图片裁切
                    handleCropResult(resultCode, data);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_capture:
                takePhoto();
                break;
            case R.id.tv_help:
                // The help text opens the crop library's image picker; its result comes back
                // through onActivityResult.
                Crop.pickImage(this);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭相机
     */
    public void releaseCamera() {
        if (camera != null) {
            // After release the instance cannot be reused, so the field is cleared to let
            // openCamera open a new one.
            camera.release();// 释放照相机
            camera = null;
            Log.d("Recorder", "release Camera");
        }
    }

    /**
     * 打开相机
     */
    public void openCamera(SurfaceHolder holder) {
        // An already-open camera is reused; only its preview display and parameters are set again
        // below.
        if (camera == null) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            try{
                int numberOfCameras = Camera.getNumberOfCameras();
                // The loop stops at the first match, so on a device with several back cameras
                // only the first one is opened.
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {//后置摄像头
                        camera = Camera.open(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (camera != null) {
            try {
                // Preview is stopped before the display is reattached, because the holder may be a
                // new surface.
                camera.stopPreview();
                camera.setPreviewDisplay(holder);
                Camera.Parameters parameters = camera.getParameters();
                //竖屏拍照时，需要设置旋转90度
                Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    camera.setDisplayOrientation(0);
                } else {
                    // Anything other than landscape gets 90 degrees so the back camera image
                    // appears upright in portrait.
                    camera.setDisplayOrientation(90);
                }
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null) {
                    for (String mode : focusModes) {
                        // The loop sets the exact mode string whenever an entry contains it; when
                        // none does, the camera's default focus mode stays.
                        if (mode.contains("continuous-video")) {
                            parameters.setFocusMode("continuous-video");
                        }
                    }
                }
                Point previewSizeValue = findBestPreviewSize(parameters.getSupportedPreviewSizes());
                // With no about 0.56 preview size, neither preview nor picture size is changed and
                // the camera defaults are used.
                if (previewSizeValue != null) {
                    parameters.setPreviewSize(previewSizeValue.x, previewSizeValue.y);
                    Point pictureSizeValue = findBestPictureSize(parameters.getSupportedPictureSizes(), previewSizeValue);
                    if (pictureSizeValue != null) {
                        parameters.setPictureSize(pictureSizeValue.x, pictureSizeValue.y);
                    }
                }
                camera.setParameters(parameters);
                camera.startPreview();
                // If any earlier step throws, these two lines are skipped, so capture and touch
                // focus stay disabled.
                previewing = true;
                previewStartTime = System.currentTimeMillis();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //surfaceview控件大小出现变化
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Only the holder is stored here; the preview is not restarted on a size change.
        surfaceHolder = holder;
    }

    //surfaceview控件创建时调用
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera(holder);
    }
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here means a later surfaceCreated reopens the camera through openCamera.
        if (camera != null) {
            releaseCamera();
        }
    }
    //获取图片
    public final void takePhoto() {
        try{

            if (previewStartTime==0){
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (!previewing || (currentTimeMillis - previewStartTime) < 1000) {
                return;
            }
            // Cleared before takePicture so taps during the capture are rejected; the screen then
            // closes, so the preview is not restarted.
            previewing = false;
            camera.takePicture(null, null, new Camera.PictureCallback() {
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The third takePicture callback receives JPEG data, which is passed on
                    // uncropped.
                    finishWithPhoto(data, false);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    //图像裁剪
    public final void handleCropResult(int resultCode, Intent data) {
        try{
            if (resultCode == Activity.RESULT_OK) {
                // If the path cannot be resolved or the file cannot be decoded, nothing is posted
                // and the screen stays open.
                String imgPath= FilePathUtil.getPathFromUri(this,Crop.getOutput(data));
                Bitmap resultBitmap = null;
                if (imgPath!=null){
                    resultBitmap=BitmapFactory.decodeFile(imgPath) ;
                }
                if (resultBitmap != null) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    // Recompressing at JPEG quality 80 gives the crop path the same byte format as
                    // a camera capture.
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                    byte[] datas = os.toByteArray();
                    finishWithPhoto(datas, true);
                }
            } else if (resultCode == 404) {
                // This branch handles the 404 result code and shows the crop library's error
                // message as a toast.
                Throwable throwable = Crop.getError(data);
                final String message = throwable.getMessage();
                // 在主线程显示提示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OCRTakePhotoActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();

        }

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            //跟随系统曝光补偿
            Camera.Parameters mParams = camera.getParameters();
            mParams.setAutoExposureLock(false);
            mParams.setExposureCompensation(0);
            camera.setParameters(mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the activity is first used as a focus request and then handled normally.
        touchFocus(event);
        return super.onTouchEvent(event);
    }

    /**
     * autoFocus needs a callback object; the focus result is not used here.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }
}
