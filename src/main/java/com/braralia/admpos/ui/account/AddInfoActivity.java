/*
 * Lets a merchant re-shoot only the verification photos that the stored audit status marks as not
 * passed, then re-submit them. The audit flags decide which photo sections are visible. Tapping a
 * section stores its kind in pickType, and startPhotoCapture reads it either to open the OCR
 * capture screen or to start the camera into a new file at currentPhotoPath. OCR results come back
 * as a PhotoEvent on EventBus, and camera results come back through onActivityResult. Both paths
 * fill a Bitmap/Base64 field pair. submitInfo checks that every visible section has a Base64
 * string, uploads them all in one request, and closes the screen once the server accepts it.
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

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.Glide;
import permission.PermissionHelper;
import app.storage.FileStorage;
import app.util.CameraUtils;
import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class AddInfoActivity extends BaseActivity {

    /**
     * Each ImageView previews one captured photo, and the RelativeLayout with the matching name is
     * the clickable section around it.
     */
    @ViewId(R.id.backid_iv) public ImageView backIdView;
    @ViewId(R.id.frontid_iv) public ImageView frontIdView;
    @ViewId(R.id.handid_iv) public ImageView handIdView;
    @ViewId(R.id.bankcard_iv) public ImageView bankCardView;
    @ViewId(R.id.business_license_iv) public ImageView businessLicenseView;
    @ViewId(R.id.store_hall_iv) public ImageView storeHallView;
    @ViewId(R.id.store_head_iv) public ImageView storeHeadView;
    @ViewId(R.id.store_street_iv) public ImageView storeStreetView;
    /**
     * submitInfo uses the visibility of these layouts, set from the audit flags, to decide which
     * photos are required.
     */
    @ViewId(R.id.frontID_img) public RelativeLayout frontIdLayout;
    @ViewId(R.id.backID_img) public RelativeLayout backIdLayout;
    @ViewId(R.id.handID_img) public RelativeLayout handIdLayout;
    @ViewId(R.id.bank_card_img) public RelativeLayout bankCardLayout;
    @ViewId(R.id.business_license_img) public RelativeLayout businessLicenseLayout;
    @ViewId(R.id.store_hall_img) public RelativeLayout storeHallLayout;
    @ViewId(R.id.store_head_img) public RelativeLayout storeHeadLayout;
    @ViewId(R.id.store_street_img) public RelativeLayout storeStreetLayout;
    @ViewId(R.id.submit_btn) public TextView submitButton;

    /**
     * Each Base64 string stays null until its photo has been processed, and submitInfo treats null
     * as "not uploaded yet" for a visible section.
     */
    public Bitmap frontIdBitmap;
    public String frontIdBase64;
    public Bitmap backIdBitmap;
    public String backIdBase64;
    public Bitmap handIdBitmap;
    public String handIdBase64;
    public Bitmap bankCardBitmap;
    public String bankCardBase64;
    public Bitmap businessLicenseBitmap;
    public String businessLicenseBase64;
    public Bitmap storeHallBitmap;
    public String storeHallBase64;
    public Bitmap storeHeadBitmap;
    public String storeHeadBase64;
    public Bitmap storeStreetBitmap = null;
    public String storeStreetBase64 = null;

    public CommonConfirmDialog confirmDialog;
    /**
     * This is written by startPhotoCapture for camera captures and read later by the background
     * threads in onActivityResult, so it only holds the most recent camera capture.
     */
    public String currentPhotoPath = "";
    /**
     * pickType runs from 1 to 8 in the order the sections are listed in onClick, and it is also
     * used as the request code for the OCR captures.
     */
    public int pickType = 1;

    @Override
    public void initData() {
        setContentView(R.layout.activity_add_info);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // This registration must be matched by the unregister in onDestroy, or the bus keeps
        // delivering PhotoEvents to a destroyed activity.
        EventBus.getDefault().register(this);

        // Section visibility is set before any click can happen, so submitInfo's required-photo
        // checks match what the user sees.
        updateAuditVisibility();

        // Shows the audit message from the stored merchant status as soon as the screen opens. The
        // call goes through the static BaseActivity.currentActivity and not through this instance.
        BaseActivity.currentActivity.showCommonConfirmDialog(PrefsHelper.getMerStatusResponse().getData().getAuditmsg(), this);
    }

    @Override
    public void initListeners() {
        // All sections and the submit button share this activity's onClick, which routes on the
        // view id.
        frontIdLayout.setOnClickListener(this);
        backIdLayout.setOnClickListener(this);
        handIdLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        businessLicenseLayout.setOnClickListener(this);
        storeHallLayout.setOnClickListener(this);
        storeHeadLayout.setOnClickListener(this);
        storeStreetLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Each pickType leads to one of two capture routes. Values 1, 2 and 4 open
     * OCRTakePhotoActivity with a framing hint and pickType as the request code. Values 3, 5, 6, 7
     * and 8 create a new image path and call CameraUtils.takePhoto with codes 1 to 5, which come
     * back as requestCode in onActivityResult. For example, the store-front section (pickType 7)
     * uses camera code 4, so its result lands in the storeHead fields. Any other value does
     * nothing.
     */
    public void startPhotoCapture() {
        Intent intent;
        switch(pickType) {
            case 1: // 身份证正面
                intent = new Intent(this, OCRTakePhotoActivity.class);
                intent.putExtra("note", "请将身份证正面放入框中");
                startActivityForResult(intent, pickType);
                break;

            case 2: // 身份证反面
                intent = new Intent(this, OCRTakePhotoActivity.class);
                intent.putExtra("note", "请将身份证反面放入框中");
                startActivityForResult(intent, pickType);
                break;

            case 3: // 手持证件照
                // A fresh path is created for each capture, so a later camera photo never
                // overwrites an earlier file. The path must be set before takePhoto because the
                // result handler reads it back.
                currentPhotoPath = FileStorage.createImagePath();
                CameraUtils.takePhoto(this,  new File(currentPhotoPath), 1);
                break;

            case 4: // 银行卡正面
                intent = new Intent(this, OCRTakePhotoActivity.class);
                intent.putExtra("note", "请将银行卡正面放入框中");
                startActivityForResult(intent, pickType);
                break;
            case 5: // 营业执照
                currentPhotoPath = FileStorage.createImagePath();
                CameraUtils.takePhoto(this, new File(currentPhotoPath), 2);
                break;
            case 6: // 场景照
                currentPhotoPath = FileStorage.createImagePath();
                CameraUtils.takePhoto(this,  new File(currentPhotoPath), 3);
                break;

            case 7: // 门头照
                currentPhotoPath = FileStorage.createImagePath();
                CameraUtils.takePhoto(this,  new File(currentPhotoPath), 4);
                break;

            case 8: // 街景照
                currentPhotoPath = FileStorage.createImagePath();
                CameraUtils.takePhoto(this,  new File(currentPhotoPath), 5);
                break;
        }
    }

    /**
     * Opens this activity's permission dialog for camera and storage access, using the dialog
     * helper from BaseActivity.
     */
    public void requestCameraPermission() {
        showPermissionDialog("相机和内存卡读写", this);
    }

    /**
     * Decodes the raw bytes of an OCR capture with CBitmapUtil, shows the image, and stores it as
     * Base64. The type is the PhotoEvent type: 1 is the ID front, 2 is the ID back and 5 is the
     * bank card. Any other type decodes the bitmap but leaves every field unchanged.
     */
    public final void handlePhotoTaken(final byte[] data, final int type, final boolean crop) {
        showLoadingDialog("处理中", this);

        // The work is posted to the UI thread because setImageBitmap must run there. When this
        // method is already called on the UI thread, runOnUiThread runs the block immediately
        // instead of queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap currentBitmap = CBitmapUtil.getCBitmap(data, crop);

                if(type == 1) {
                    // The assignment inside the argument sets the field and the preview in one
                    // step, and the Base64 string is then built from that same bitmap.
                    frontIdView.setImageBitmap(frontIdBitmap = currentBitmap);
                    frontIdBase64 = FileBitmapUtils.bitmapToBase64(frontIdBitmap);
                }
                else if(type == 2) {
                    backIdView.setImageBitmap(backIdBitmap = currentBitmap);
                    backIdBase64 = FileBitmapUtils.bitmapToBase64(backIdBitmap);
                }
                else if(type == 5) {
                    bankCardView.setImageBitmap(bankCardBitmap = currentBitmap);
                    bankCardBase64 = FileBitmapUtils.bitmapToBase64(bankCardBitmap);
                }
            }
        });

        dismissLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the grant results to PermissionHelper so that a pending startWithPermissionCheck
        // from onClick can complete.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * This is a public handler that takes a View, for a layout back button, and it behaves like
     * the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Each section is shown only when its audit flag equals the string "1". Any other value,
     * including null, hides it, because "1".equals(null) is false.
     */
    public final void updateAuditVisibility() {
        frontIdLayout.setVisibility("1".equals(PrefsHelper.getMerStatusResponse().getData().getUnpassfrontidcard()) ? View.VISIBLE : View.GONE);

        backIdLayout.setVisibility("1".equals(PrefsHelper.getMerStatusResponse().getData().getUnpassbackidcard()) ? View.VISIBLE : View.GONE);
        handIdLayout.setVisibility("1".equals(PrefsHelper.getMerStatusResponse().getData().getUnpasshandincard()) ? View.VISIBLE : View.GONE);
        bankCardLayout.setVisibility("1".equals(PrefsHelper.getMerStatusResponse().getData().getUnpassbankcard()) ? View.VISIBLE : View.GONE);
        businessLicenseLayout.setVisibility("1".equals(PrefsHelper.getMerStatusResponse().getData().getUnpassbusiness()) ? View.VISIBLE : View.GONE);
        storeHallLayout.setVisibility("1".equals(PrefsHelper.getMerStatusResponse().getData().getUnpassstorehall()) ? View.VISIBLE : View.GONE);
        storeHeadLayout.setVisibility("1".equals(PrefsHelper.getMerStatusResponse().getData().getUnpassstorehead()) ? View.VISIBLE : View.GONE);
        storeStreetLayout.setVisibility("1".equals(PrefsHelper.getMerStatusResponse().getData().getUnpassstorestreet()) ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog is created once and reused on later calls, but the message and listener are set
     * again each time. Confirming closes both the dialog and this activity. Any exception while
     * building or showing the dialog is printed and otherwise ignored.
     */
    public final void showConfirmDialog(String msg, final Activity activity){
        try{
            if(confirmDialog == null){
                confirmDialog = new CommonConfirmDialog(activity);
            }
            confirmDialog.setMessage(msg);
            confirmDialog.setListener(new CommonConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    confirmDialog.dismiss();

                    finish();
                }
            });
            confirmDialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one request with the member id plus one Base64 field for each visible section,
     * checking the sections in a fixed order. At the first visible section that has no photo, it
     * shows a toast and returns without sending anything. For example, if only the ID front and
     * bank card are visible and the bank card photo is missing, frontidcard is added and then the
     * method stops at the bank card prompt. Hidden sections are left out of the request entirely,
     * even when a photo is present.
     */
    public final void submitInfo() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());

        if(frontIdLayout.getVisibility() == View.VISIBLE) {
            if(frontIdBase64 == null) {
                showToast("请上传身份证正面照片");
                return;
            }

            param.addParam("frontidcard", frontIdBase64);
        }

        if(backIdLayout.getVisibility() == View.VISIBLE) {
            if(backIdBase64 == null) {
                showToast("请上传身份证国徽面照片");
                return;
            }

            param.addParam("backidcard", backIdBase64);
        }

        if(handIdLayout.getVisibility() == View.VISIBLE) {
            if(handIdBase64 == null) {
                showToast("请上传手持身份证照片");
                return;
            }

            param.addParam("handidcard", handIdBase64);
        }

        if(bankCardLayout.getVisibility() == View.VISIBLE) {
            if(bankCardBase64 == null) {
                showToast("请上传银行卡正面照片");
                return;
            }

            param.addParam("bankcard", bankCardBase64);
        }

        if(businessLicenseLayout.getVisibility() == View.VISIBLE) {
            if(businessLicenseBase64 == null) {
                showToast("请上传营业执照");
                return;
            }

            param.addParam("businesslicensephoto", businessLicenseBase64);
        }

        if(storeHallLayout.getVisibility() == View.VISIBLE) {
            if(storeHallBase64 == null) {
                showToast("请上传场景照");
                return;
            }

            param.addParam("storehallphoto", storeHallBase64);
        }

        if(storeHeadLayout.getVisibility() == View.VISIBLE) {
            if(storeHeadBase64 == null) {
                showToast("请上传门头照");
                return;
            }

            param.addParam("storeheadphoto", storeHeadBase64);
        }

        if(storeStreetLayout.getVisibility() == View.VISIBLE) {
            if(storeStreetBase64 == null) {
                showToast("请上传街景照");
                return;
            }

            param.addParam("storestreetphoto", storeStreetBase64);
        }

        // The loading dialog is shown only after every check has passed, so an early return never
        // leaves it open.
        showLoadingDialog("提交中", this);

        // The whole parameter set is sent with the AddInformation action through HttpUtils' upload
        // call, and the result comes back in the callback below.
        HttpUtils.getInstance()
                .setAction("AddInformation")
                .setCommonParams(param)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        // The loading dialog is dismissed on both the exception path and the
                        // success path, so the screen never stays blocked after a response.
                        super.onException(throwable);

                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String content) {
                        super.onHttpSuccess(content);

                        dismissLoading();

                        // The response is a ResponseResult with a status and a message. Only the
                        // status "00" counts as success: it shows a confirm dialog that finishes
                        // the activity when accepted. Any other status shows the server message as
                        // a toast and keeps the screen open for another try.
                        ResponseResult responseResult = JsonUtil.fromJson(content, ResponseResult.class);

                        if("00".equals(responseResult.getStatus())) {
                            showConfirmDialog(responseResult.getMsg(), AddInfoActivity.this);
                        }
                        else {
                            showToast(responseResult.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed captures are ignored, so the stored fields keep the previous photo,
        // if there was one.
        if(resultCode == RESULT_OK) {
            try {
                // Each camera branch dismisses this dialog from its worker thread, and the default
                // branch dismisses it right away.
                showLoadingDialog("处理中", this);

                // request codes are the camera codes passed in startPhotoCapture
                switch(requestCode) {
                    case 1:
                        // Glide loads the preview straight from the saved file, while the decoded
                        // bitmap and Base64 string are produced separately on the worker thread.
                        Glide.with(this).load(currentPhotoPath).into(handIdView);
                        // The decode and Base64 encoding run on a new thread. Looper.prepare gives
                        // that thread a looper for dismissLoading and anything else that needs
                        // one. The Base64 field stays null until this thread finishes, so
                        // submitting too early shows the missing-photo toast.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                // loadThumbnail is given the captured file path and the value
                                // 2048, and its bitmap becomes the source of the Base64 string.
                                handIdBitmap = FileBitmapUtils.loadThumbnail(currentPhotoPath, 2048);
                                handIdBase64 = FileBitmapUtils.bitmapToBase64(handIdBitmap);
                                dismissLoading();
                                // The looper is quit before Looper.loop(), so the loop ends once
                                // pending messages are handled and this thread ends.
                                Looper.myLooper().quitSafely();
                                Looper.loop();
                            }
                        }).start();
                        break;

                    case 2:
                        Glide.with(this).load(currentPhotoPath).into(businessLicenseView);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                businessLicenseBitmap = FileBitmapUtils.loadThumbnail(currentPhotoPath, 2048);
                                businessLicenseBase64 = FileBitmapUtils.bitmapToBase64(businessLicenseBitmap);
                                dismissLoading();
                                Looper.myLooper().quitSafely();
                                Looper.loop();
                            }
                        }).start();
                        break;

                    case 3:
                        Glide.with(this).load(currentPhotoPath).into(storeHallView);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                storeHallBitmap = FileBitmapUtils.loadThumbnail(currentPhotoPath, 2048);
                                storeHallBase64 = FileBitmapUtils.bitmapToBase64(storeHallBitmap);
                                dismissLoading();
                                Looper.myLooper().quitSafely();
                                Looper.loop();
                            }
                        }).start();
                        break;

                    case 4:
                        Glide.with(this).load(currentPhotoPath).into(storeHeadView);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                storeHeadBitmap = FileBitmapUtils.loadThumbnail(currentPhotoPath, 2048);
                                storeHeadBase64 = FileBitmapUtils.bitmapToBase64(storeHeadBitmap);
                                dismissLoading();
                                Looper.myLooper().quitSafely();
                                Looper.loop();
                            }
                        }).start();
                        break;

                    case 5:
                        Glide.with(this).load(currentPhotoPath).into(storeStreetView);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                storeStreetBitmap = FileBitmapUtils.loadThumbnail(currentPhotoPath, 2048);
                                storeStreetBase64 = FileBitmapUtils.bitmapToBase64(storeStreetBitmap);
                                dismissLoading();
                                Looper.myLooper().quitSafely();
                                Looper.loop();
                            }
                        }).start();
                        break;

                    // Request codes outside 1 to 5 only close the loading dialog, leaving every
                    // photo field unchanged.
                    default:
                        dismissLoading();
                        break;
                }


            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Taps that come too soon after the previous one, as judged by ClickThrottle, are dropped,
        // so one tap cannot start two captures or two submissions.
        if(!ClickThrottle.isIntervalPassed()) {
            return;
        }

        int id = view.getId();

        switch (id) {
            case R.id.frontID_img:
                // pickType has to be set before the permission check, because the capture step
                // reads it to choose the capture route.
                pickType = 1;
                PermissionHelper.startWithPermissionCheck(this);
                break;

            case R.id.backID_img:
                pickType = 2;
                PermissionHelper.startWithPermissionCheck(this);
                break;

            case R.id.handID_img:
                pickType = 3;
                PermissionHelper.startWithPermissionCheck(this);
                break;

            case R.id.bank_card_img:
                pickType = 4;
                PermissionHelper.startWithPermissionCheck(this);
                break;

            case R.id.business_license_img:
                pickType = 5;
                PermissionHelper.startWithPermissionCheck(this);
                break;

            case R.id.store_hall_img:
                pickType = 6;
                PermissionHelper.startWithPermissionCheck(this);
                break;

            case R.id.store_head_img:
                pickType = 7;
                PermissionHelper.startWithPermissionCheck(this);
                break;

            case R.id.store_street_img:
                pickType = 8;
                PermissionHelper.startWithPermissionCheck(this);
                break;

            case R.id.submit_btn:
                // submitInfo runs on a new thread started here, not on the UI thread. The network
                // call itself goes through HttpUtils' upload callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        submitInfo();
                    }
                }).start();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the subscriber registered in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives OCR capture results from the bus. Only types 1, 2 and 5 are passed on, and they
     * carry the raw image bytes and the crop flag that handlePhotoTaken needs. Every other type is
     * ignored here.
     */
    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        switch(event.type) {
            case 1:
            case 2:
            case 5:
                handlePhotoTaken(event.datas, event.type, event.isCrop);
                break;
        }
    }
}
