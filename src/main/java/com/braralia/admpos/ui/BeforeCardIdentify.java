/*
 * Collects a bank card number, typed or read from a photo, and passes it to
 * CreditIdentifyActivity2. The scan area goes through PermissionUtils.openCameraWithCheck.
 * openOcrCamera starts OCRTakePhotoActivity with a prompt. A captured photo arrives here as a
 * PhotoEvent of type 5 through EventBus. The photo becomes a bitmap, then a file in the app
 * directory, and is uploaded to a file service. The returned image id is sent to the bank card OCR
 * endpoint, and any recognised number is written into the input. Registration in initViews and
 * unregistration in onDestroy limit event delivery to the activity's lifetime.
 */
package com.braralia.admpos.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.api.ApiName;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.ui.vipidentify.CreditIdentifyActivity2;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.face.CBitmapUtil;
import com.braralia.admpos.widget.face.event.PhotoEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionUtils;
import app.util.ClickThrottle;
import app.util.ViewId;

public class BeforeCardIdentify extends BaseActivity {
    @ViewId(R.id.record_button)
    public TextView recordsButton;
    @ViewId(R.id.confirm_button)
    public TextView nextButton;
    /**
     * Copied from the input on confirm without trimming.
     */
    public String cardNumber;
    @ViewId(R.id.card_number_input)
    public EditText cardNumberInput;
    @ViewId(R.id.layout_scan)
    public RelativeLayout layoutScan;

    /**
     * Passes a description of the needed permissions (camera and storage) to showPermissionDialog.
     */
    public void requestCameraPermission() {
        String content = "相机和内存卡读写";
        showPermissionDialog(content, BeforeCardIdentify.this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // This must stay paired with the unregister in onDestroy. Without that pair, EventBus
        // would keep delivering photos to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_before_card_identify);
    }

    @Override
    public void initListeners() {
        layoutScan.setOnClickListener(this);
        recordsButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickThrottle.isIntervalPassed()) return;
        int id = v.getId();
        if (id == R.id.record_button) {
            // The records screen opens without finishing this one, so the user returns here.
            startActivity(new Intent(BeforeCardIdentify.this, CreditIdentifyRecodeActivity.class));
        } else if (id == R.id.confirm_button) {
            cardNumber = cardNumberInput.getText().toString();
            // Only an empty string is rejected. A number made only of spaces passes, because the
            // text is not trimmed.
            if (TextUtils.isEmpty(cardNumber)){
                showToast("请输入卡号信息");
                return;
            }
            Intent intent = new Intent(this, CreditIdentifyActivity2.class);
            intent.putExtra("cardNum", cardNumber);
            startActivity(intent);
            // Finishing means pressing back from the next screen does not return to this entry
            // page.
            finish();
        } else if (id == R.id.layout_scan) {
            PermissionUtils.openCameraWithCheck(BeforeCardIdentify.this);
        }


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * No threadMode is given, so EventBus runs this on the thread that posted the event. Only type
     * 5 is handled, and all other types are ignored.
     */
    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        switch (event.type) {
            case 5:
                handlePhotoBytes(event.datas,event.isCrop);
                break;
            default:
                break;
        }
    }

    public final void handlePhotoBytes(byte[] datas, boolean crop) {
       // The crop flag is passed straight to CBitmapUtil, which builds the bitmap from the raw
       // bytes.
       Bitmap bitmap= CBitmapUtil.getCBitmap(datas,crop);
         uploadBitmap(bitmap);
    }

    /**
     * Shows a loading dialog, saves the bitmap under the name "cardimage" and posts the file as
     * the "data" part. The reply's "data" string is taken as the image id for OCR. If saving
     * returns null, nothing is sent.
     */
    public final void uploadBitmap(Bitmap bitmap) {
        showLoadingDialog("请稍后", BeforeCardIdentify.this);
        File file = FileBitmapUtils.saveBitmapToAppDir(bitmap, "cardimage");
        if (file != null) {
            HttpUtils.RequestParam params = new HttpUtils.RequestParam();
            params.addFile("data", file);
            HttpUtils.getInstance().setAction("").setParams(params).post("https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY",new HttpUtils.HttpCallback() {
                @Override
                public void onException(Throwable throwable) {
                    super.onException(throwable);
                    dismissLoading();
                }
                @Override
                public void onHttpSuccess(String result) {
                    super.onHttpSuccess(result);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        String imageId = jsonObject.optString("data");
                        // With no image id the loading dialog is closed here; otherwise it closes
                        // on an exception, on a JSON error, or in `recognizeCardNumber`.
                        if (!TextUtils.isEmpty(imageId)) {
                            recognizeCardNumber(imageId);
                        } else {
                            dismissLoading();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoading();
                    }
                }
            });
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    /**
     * Started with startActivity, not for a result. In this code a photo reaches this activity
     * only through onPhotoTake.
     */
    public void openOcrCamera() {
        Intent intent = new Intent(BeforeCardIdentify.this, OCRTakePhotoActivity.class);
        intent.putExtra("note", "请将银行卡正面放入框中");
        startActivity(intent);
    }

    /**
     * Posts the image id to ApiName.BANK_CARD_OCR_URL. It calls showLoadingDialog again even
     * though the upload's dialog is still showing.
     */
    public final void recognizeCardNumber(String imgId) {
        showLoadingDialog("请稍后", BeforeCardIdentify.this);
        String apiUrl = ApiName.BANK_CARD_OCR_URL;
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("imageId", imgId);
        HttpUtils.getInstance().setAction("").setParams(params).post(apiUrl,new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                // The dialog closes before parsing, so every path after this leaves it closed.
                dismissLoading();
                String accNo = "";
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    message = jsonObject.optString("message");
                    String seqNo = jsonObject.optString("seqNo");
                    JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                    // A missing "data" object leaves accNo empty, and the input keeps its current
                    // text.
                    if (jsonObjectData != null){
                        accNo = jsonObjectData.optString("acc_no");
                    }
                    if (!TextUtils.isEmpty(accNo)) {
                        // Focus comes first, then the text, then the cursor. With a 16-digit
                        // result the selection lands at 16, just after the last digit.
                        cardNumberInput.requestFocus();
                        cardNumberInput.setText(accNo);
                        cardNumberInput.setSelection(accNo.length());
                    }
                    // The sequence number is recorded whether or not a card number was found.
                    // optString returns an empty string when "seqNo" is absent.
                    ApiName.recordSeqNo(ApiName.CodeEnum.FLAG_13.getCode(), seqNo);

                } catch (Exception e) {
                    e.printStackTrace();
                    // If the reply is not valid JSON, message is still null when it reaches
                    // showToast.
                    showToast(message);
                }
            }
        });

    }
}
