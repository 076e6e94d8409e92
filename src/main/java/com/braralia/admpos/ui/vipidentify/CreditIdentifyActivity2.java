/*
 * Lets a merchant verify a credit card by entering or scanning its number plus a reserved phone
 * number. Merchant name and certificate number come from the saved merchant status, and the card
 * field starts with the "cardNum" intent extra. A scan runs through a permission check to the
 * photo screen; the photo returns as an EventBus PhotoEvent, which is uploaded and then sent for
 * recognition to fill the card field. Submitting posts the card and phone to "NewMerAmountUp" and,
 * on status "00", shows a confirm dialog that closes the screen.
 */
package com.braralia.admpos.ui.vipidentify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.api.ApiName;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.ui.CreditIdentifyRecodeActivity;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.utils.http.HttpUtils.RequestParam;
import com.braralia.admpos.widget.face.CBitmapUtil;
import com.braralia.admpos.widget.face.event.PhotoEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import com.braralia.admpos.config.Constant;
import permissions.PermissionFragment;
import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.ViewId;

public class CreditIdentifyActivity2 extends BaseActivity {

    @ViewId(R.id.name_text)
    public TextView nameText;
    @ViewId(R.id.id_number_text)
    public TextView idNumberText;
    @ViewId(R.id.card_number_edit)
    public EditText cardNumberEdit;
    @ViewId(R.id.phone_edit)
    public EditText phoneEdit;
    @ViewId(R.id.submit_button)
    public TextView submitButton;
    @ViewId(R.id.record_button)
    public TextView recordButton;
    @ViewId(R.id.scan_layout)
    public RelativeLayout scanLayout;

    /**
     * Card number from the launching intent, copied into the card field by initViews; it becomes
     * null when the extra is absent.
     */
    public String cardNum = "";
    /**
     * Created on first use and reused, so later calls only replace its message and listener.
     */
    public CommonConfirmDialog confirmDialog;

    @Override
    public void initData() {
        // The layout must be set here, since the ViewId-bound fields below refer to views inside
        // it.
        setContentView(R.layout.activity_credit_card_identify_2);
    }


    @Override
    public void initListeners() {
        // All three views go to the single onClick below, which tells them apart by view id.
        submitButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            // Overwrites the empty default, so a missing extra leaves cardNum null rather than "".
            cardNum = intent.getStringExtra("cardNum");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registration lets onPhotoTake receive the captured photo; onDestroy unregisters, and the
        // two calls must stay paired.
        EventBus.getDefault().register(this);
        // Both texts are read from the cached merchant status, with no null check on the response
        // or its data.
        nameText.setText(Constant.getMerName(PrefsHelper.getMerStatusResponse().getData().getName()));
        idNumberText.setText(Constant.getCertNum(PrefsHelper.getMerStatusResponse().getData().getCertificatenumber()));
        // End gravity right-aligns the typed card and phone numbers.
        cardNumberEdit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        phoneEdit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        cardNumberEdit.setText(cardNum);
    }

    @Override
    public void showCommonConfirmDialog(String tips, Activity activity) {
        // A null activity means there is nothing to attach the dialog to, so no dialog is shown.
        if (activity == null) {
            return;
        }
        // Posted to the UI thread so the HTTP callbacks can call this directly; any exception
        // while building or showing the dialog is only printed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (confirmDialog == null) {
                        confirmDialog = new CommonConfirmDialog(activity);
                    }
                    confirmDialog.setMessage(tips);
                    // The listener is reset on every call; confirming dismisses the dialog and
                    // finishes the activity, ending the flow after a successful verification.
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
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps arriving before the throttle interval has passed are dropped, which prevents double
        // submits or double camera launches.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.scan_layout: {
                // The permission helper checks camera and storage access before the capture screen
                // is opened.
                PermissionFragment.startOcrCaptureWithPermissionCheck(this);
                break;
            }
            case R.id.submit_button: {
                submitVerification();
                break;
            }
            case R.id.record_button: {
                Intent toRecordIntent = new Intent(this, CreditIdentifyRecodeActivity.class);
                startActivity(toRecordIntent);
                break;
            }
        }
    }

    public void startOcrCapture() {
        Intent toOcrTakePhotoActivityIntent = new Intent(this, OCRTakePhotoActivity.class);
        // The note is shown on the capture screen as guidance for framing the card.
        toOcrTakePhotoActivityIntent.putExtra("note", "请将银行卡正面放入框中");
        startActivity(toOcrTakePhotoActivityIntent);
    }

    /**
     * Second step of a scan: sends the uploaded image id for recognition and fills the card field
     * from the result.
     */
    public final void requestCardInfo(String imageId) {
        // A loading dialog may already be showing from uploadBitmap; each branch below dismisses
        // it.
        showLoadingDialog("处理中", this);
        String api = ApiName.CARD_OCR_URL;
        RequestParam params = new RequestParam();
        params.put("imageId", imageId);
        HttpUtils.getInstance().setApiName("").setFormParams(params).postToUrl(api, new HttpUtils.HttpCallback() {

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                String msg = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    msg = jsonObject.optString("message");
                    String seqNo = jsonObject.optString("seqNo");
                    JSONObject data = jsonObject.optJSONObject("data");
                    String card_number = "";
                    if (data != null) {
                        // The recognized number is read from data.acc_no; a missing data object
                        // leaves it empty.
                        card_number = data.optString("acc_no");
                    }
                    // An empty result keeps whatever the user already typed; otherwise focus moves
                    // to the field and the cursor goes after the last digit.
                    if (!TextUtils.isEmpty(card_number)) {
                        CreditIdentifyActivity2.this.cardNumberEdit.requestFocus();
                        CreditIdentifyActivity2.this.cardNumberEdit.setText(card_number);
                        cardNumberEdit.setSelection(card_number.length());
                    }
                    // The sequence number is recorded even when no card number came back, and it
                    // is "" if the response has none.
                    ApiName.recordSeqNo(ApiName.CodeEnum.FLAG_13.getCode(), seqNo);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the toast shows the message read before the failure, if
                    // any.
                    showToast(msg);
                }
            }
        });
    }


    /**
     * Both fields must be non-empty before any request is sent; each missing one stops with its
     * own toast.
     */
    public final void submitVerification() {
        String mCardNumber = cardNumberEdit.getText().toString();
        if (TextUtils.isEmpty(mCardNumber)) {
            showToast("请输入或识别信用卡卡号");
            return;
        }
        String phoneNumber = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入银行预留手机号");
            return;
        }
        RequestParam params = new RequestParam();

        params.put("memberid", PrefsHelper.getMerStatusResponse().getData().getMemberid());
        params.put("bankcardnumber", mCardNumber);
        params.put("mobile", phoneNumber);
        // String.valueOf turns a null address into the text "null" instead of failing.
        params.put("userip", String.valueOf(NetworkUtils.getIpAddress(this)));

        showLoadingDialog("认证中", this);
        HttpUtils.getInstance().setApiName("NewMerAmountUp").setCommonParams(params).post(new HttpUtils.HttpCallback() {

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    ResponseResult responseResult = JsonUtil.fromJson(result, ResponseResult.class);
                    // Only status "00" counts as success and leads to the closing confirm dialog;
                    // any other status keeps the user on the screen with a toast of the message.
                    if ("00".equals(responseResult.getStatus())) {
                        showCommonConfirmDialog(responseResult.getMsg(), CreditIdentifyActivity2.this);
                    } else {
                        showToast(String.valueOf(responseResult.getMsg()));
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed is only printed, and the user gets no
                    // message.
                    e.printStackTrace();
                }
            }
        });

    }

    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        // Only type 5 photos belong to card capture here; events of other types are ignored.
        switch (event.type) {
            case 5: {//ocr识别

                // The event's isCrop flag is passed on as the isBank argument to the bitmap
                // conversion.
                handlePhotoData(event.datas, event.isCrop);
                break;
            }
        }
    }
    public void requestCameraPermission() {
        // The text names the camera and storage access the scan needs.
        showPermissionDialog("相机和内存卡读写", this);
    }

    /**
     * Turns the raw photo bytes into a bitmap and starts the upload chain.
     */
    public final void handlePhotoData(byte[] data, boolean isBank) {
        Bitmap bitmap = CBitmapUtil.getCBitmap(data, isBank);
        uploadBitmap(bitmap);
    }

    // Uploads the photo, then asks for card recognition of the returned image id
    public final void uploadBitmap(Bitmap bitmap) {
        showLoadingDialog("处理中", this);
        // A file that could not be saved (null) ends the flow at once with the loading dialog
        // dismissed.
        File file = FileBitmapUtils.saveBitmapToAppDir(bitmap, "cardphoto666");
        if (file != null) {
            RequestParam params = new RequestParam();
            params.putFile("data", file);
            HttpUtils.getInstance().setApiName("").setFormParams(params).postToUrl("https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY", new HttpUtils.HttpCallback
                    () {
                @Override
                public void onException(Throwable ex) {
                    super.onException(ex);
                    dismissLoading();
                }

                @Override
                public void onHttpSuccess(String result) {
                    super.onHttpSuccess(result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The upload service returns the image id in its "data" field.
                        String imageId = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(imageId)) {
                            // The loading dialog is left open here because requestCardInfo
                            // continues the same operation and closes it.
                            requestCardInfo(imageId);
                        } else {
                            dismissLoading();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoading();
                    }
                }
            });
        } else {
            dismissLoading();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the EventBus would keep holding the finished activity and keep delivering
        // photo events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result goes to the permission helper, which decides whether the capture screen
        // opens or the permission dialog is shown.
        PermissionFragment.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
