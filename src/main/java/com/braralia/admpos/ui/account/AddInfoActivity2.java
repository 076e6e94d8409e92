/*
 * Collects photos of an identity card's two sides and a business license, then uploads them as a
 * replenishment request. replenishType, read from the stored merchant status at init, decides
 * which of the three picture layouts are visible, and submitReplenish only requires and sends
 * images for visible layouts. Tapping a layout sets captureType and calls
 * PermissionUtils.requestCapture, and startCapture opens the camera screen that captureType
 * selects. onPhotoTake passes PhotoEvent types 1 and 2 to handlePhotoData, while onActivityResult
 * treats request code 2 as the license photo and reads it from tempPath. Each picture is kept as a
 * Bitmap plus a Base64 string in the matching *Path field, and the upload reads the Base64
 * strings.
 */
package com.braralia.admpos.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.face.CBitmapUtil;
import com.braralia.admpos.widget.face.event.PhotoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

import app.storage.FileStorage;
import app.util.CameraUtils;
import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

import com.bumptech.glide.Glide;
import permission.PermissionUtils;

public class AddInfoActivity2 extends BaseActivity {

    /**
     * Each picture has a clickable RelativeLayout that starts capture and an ImageView that
     * previews the result; the layout's visibility also decides whether submitReplenish requires
     * that picture.
     */
    @ViewId(R.id.backLayout)
    public RelativeLayout backLayout;
    @ViewId(R.id.backImage)
    public ImageView backImage;
    @ViewId(R.id.frontLayout)
    public RelativeLayout frontLayout;
    @ViewId(R.id.frontImage)
    public ImageView frontImage;

    /**
     * 营业执照
     */
    @ViewId(R.id.licenseLayout)
    public RelativeLayout licenseLayout;
    @ViewId(R.id.licenseImage)
    public ImageView licenseImage;

    @ViewId(R.id.submitView)
    public TextView submitButton;

    /**
     * Set once in initViews and read by updateLayoutByType and submitReplenish, where it is sent
     * as replenishtype.
     */
    public String replenishType;
    public Bitmap frontBitmap, backBitmap, licenseBitmap = null;
    /**
     * These hold Base64 text from FileBitmapUtils.bitmapToBase64, not file paths; null means that
     * picture has not been taken yet, which submitReplenish checks.
     */
    public String frontPath, backPath, licensePath = null;

    /**
     * This method starts the process of capturing photos using the camera.
     * It handles different capture types (front photo, back photo, license photo)
     * and launches the appropriate activity or camera intent.
     */
    public void startCapture() {
        // onClick sets captureType before permission is requested, so it tells this call which
        // picture is wanted. The two ID sides open OCRTakePhotoActivity with a framing hint and
        // use captureType as the request code; any other value does nothing.
        switch (captureType) {
            case 1:
                Intent intent = new Intent(AddInfoActivity2.this, OCRTakePhotoActivity.class);
                intent.putExtra("note", "请将身份证正面放入框中");
                startActivityForResult(intent, captureType);
                break;
            case 2:
                Intent backIntent = new Intent(AddInfoActivity2.this, OCRTakePhotoActivity.class);
                backIntent.putExtra("note", "请将身份证反面放入框中");
                startActivityForResult(backIntent, captureType);
                break;
            case 5:
                // Kept in a field because onActivityResult must load the same file once the camera
                // returns.
                tempPath = FileStorage.createImagePath();
                CameraUtils.takePhoto(this, new File(tempPath), 2);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the dialog about the camera and storage read/write permissions.
     */
    public void requestCameraPermission() {
        showPermissionDialog("相机和内存卡读写", AddInfoActivity2.this);
    }

    /**
     * 选择的照片: front = 1, back = 2, license = 5
     */
    public int captureType = 1;

    /**
     * This method handles photo data and processes it into a Bitmap image.
     * On the UI thread it decodes the CBitmap image from the provided byte data,
     * and based on the type of photo (front or back), it sets the corresponding
     * image to the respective ImageView and converts it to a Base64 string.
     *
     * @param datas The byte array containing the image data.
     * @param type The type of photo (1 front, 2 back).
     * @param isCrop A flag indicating whether the image should be cropped.
     */
    public final void handlePhotoData(final byte[] datas, final int type, final boolean isCrop) {
        showLoadingDialog("处理中", this);
        // runOnUiThread runs the work at once when called on the main thread and otherwise posts
        // it, which is needed because it sets ImageViews; a type other than 1 or 2 decodes the
        // bitmap and then drops it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Get CBitmap from the provided byte data
                Bitmap cBitmap = CBitmapUtil.getCBitmap(datas, isCrop);
                if(type == 1){
                    //正面
                    frontImage.setImageBitmap(frontBitmap = cBitmap);
                    frontPath = FileBitmapUtils.bitmapToBase64(frontBitmap);
                }else if (type == 2) {
                    backImage.setImageBitmap(backBitmap = cBitmap);
                    backPath = FileBitmapUtils.bitmapToBase64(backBitmap);
                }
            }
        });

        dismissLoading();
    }

    /**
     * Maps replenishType to visible layouts: "1" shows the two ID sides, "2" only the license, "3"
     * all three. Any other value, including null, leaves the layouts as the XML set them.
     */
    public final void updateLayoutByType() {
        if ("1".equals(replenishType)) {
            frontLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.VISIBLE);
            licenseLayout.setVisibility(View.GONE);
        } else if ("2".equals(replenishType)) {
            frontLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            licenseLayout.setVisibility(View.VISIBLE);
        } else if ("3".equals(replenishType)) {
            frontLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.VISIBLE);
            licenseLayout.setVisibility(View.VISIBLE);
        }
    }

    public CommonConfirmDialog confirmDialog;

    /**
     * The dialog is created on the first call and reused; each call replaces its message and
     * listener. Confirming closes it and finishes the activity. Exceptions while building or
     * showing it are printed and swallowed.
     */
    public final void showConfirmDialog(String message, Activity activity) {
        try {
            if (confirmDialog == null)
                confirmDialog = new CommonConfirmDialog(activity);
            confirmDialog.setMessage(message);
            confirmDialog.setListener(new CommonConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    confirmDialog.dismiss();
                    finish();
                }
            });
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from memberid and replenishType, then requires the Base64 image of each
     * visible layout in the order front, back, license. The first missing one shows a toast and
     * returns before any loading dialog or request. For example, with replenishType "2" only
     * licensePath is checked and sent as businesslicensephoto. onClick runs this on a new thread.
     */
    public final void submitReplenish() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.put("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.put("replenishtype", replenishType);
        if (frontLayout.getVisibility() == View.VISIBLE) {
            if (frontPath == null) {
                showToast("请上传身份证正面照片");
                return;
            }
            params.putImage("cardfront", frontPath);
        }
        if (backLayout.getVisibility() == View.VISIBLE) {
            if (backPath == null) {
                showToast("请上传身份证国徽面照片");
                return;
            }
            params.putImage("cardback", backPath);
        }

        if (licenseLayout.getVisibility() == View.VISIBLE) {
            if (licensePath == null) {
                showToast("请上传营业执照");
                return;
            }
            params.putImage("businesslicensephoto", licensePath);
        }
        showLoadingDialog("提交中", this);
        // Uploads with action ReplenishData. Status "00" opens the confirm dialog that finishes
        // the screen, any other status toasts the server message, and onException only closes the
        // loading dialog.
        HttpUtils.getInstance().setAction("ReplenishData")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();

                        ResponseResult response = JsonUtil.fromJson(result, ResponseResult.class);
                        if ("00".equals(response.getStatus())) {
                            showConfirmDialog("提交成功", AddInfoActivity2.this);
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }
                });
    }


    public  void back(View view){
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_add_info2);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onPhotoTake receives PhotoEvent posts
        // only while this activity is alive.
        EventBus.getDefault().register(this);

        // Must run before updateLayoutByType, which reads replenishType.
        replenishType = PrefsHelper.getMerStatusResponse().getData().getReplenishtype();
        updateLayoutByType();
    }

    @Override
    public void initListeners() {
        frontLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        licenseLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    /**
     * Stays empty until a license capture in startCapture creates a path.
     */
    public String tempPath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled capture leaves the earlier picture and its Base64
        // string as they were.
        if (resultCode == RESULT_OK) {
            try {
                showLoadingDialog("处理中", this);
                // Request code 2 is handled as the license photo: Glide previews the file at
                // tempPath, while a worker thread loads it with FileBitmapUtils.loadThumbnail
                // (argument 2048) and encodes it to Base64 off the main thread.
                if (requestCode == 2) {
                    //营业执照
                    Glide.with(this).load(tempPath).into(licenseImage);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The Looper lets dismissLoading, and anything that needs a Handler,
                            // work on this worker thread. The loop quits once pending messages
                            // are handled, so this thread ends after the work is done.
                            Looper.prepare();
                            licenseBitmap = FileBitmapUtils.loadThumbnail(tempPath, 2048);
                            licensePath = FileBitmapUtils.bitmapToBase64(licenseBitmap);
                            dismissLoading();
                            Looper.myLooper().quitSafely();
                            Looper.loop();
                        }
                    }).start();

                } else {
                    // Other request codes get no handling here, so the loading dialog shown just
                    // above is closed again.
                    dismissLoading();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps for which ClickThrottle.isIntervalPassed returns false are ignored, so a fast
        // double tap does not start two captures or two uploads.
        if (ClickThrottle.isIntervalPassed()) {
            switch (v.getId()) {
                case R.id.frontLayout:
                    // captureType is set before the permission request so that startCapture, and
                    // the request code it uses, match the layout that was tapped.
                    captureType = 1;
                    PermissionUtils.requestCapture(AddInfoActivity2.this);
                    break;
                case R.id.backLayout:
                    captureType = 2;
                    PermissionUtils.requestCapture(AddInfoActivity2.this);
                    break;
                case R.id.licenseLayout:
                    captureType = 5;
                    PermissionUtils.requestCapture(AddInfoActivity2.this);
                    break;
                case R.id.submitView:
                    // submitReplenish runs on a new thread, so its checks and the HTTP call start
                    // off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            submitReplenish();
                        }
                    }).start();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        // Only ID card side events are handled here; the license photo arrives through
        // onActivityResult instead.
        if (event.type == 1 || event.type == 2) {
            handlePhotoData(event.datas, event.type, event.isCrop);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionUtils can act on the user's answer to the request made by
        // requestCapture.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
