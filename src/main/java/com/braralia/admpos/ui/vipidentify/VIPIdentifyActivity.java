/*
 * Lets a merchant verify a credit card for an upgrade: the card number is typed in or read by OCR
 * from a photo, and the bank is either chosen or passed in by the launching intent. An SMS code is
 * then requested, and the card details plus that code are posted to the OpenUpgrade action. The
 * OCR path runs in this order: camera screen, an EventBus photo event, an image upload, then
 * recognition, which fills the card field. Submission requires the serial number returned by a
 * successful SMS request, so the SMS step must come first. On success, a confirm dialog finishes
 * the activity.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianyin.datepick.DatePickerMonthDialog;
import com.dianyin.datepick.DatePickerYearDialog;
import com.braralia.admpos.R;
import com.braralia.admpos.api.ApiName;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.ui.card.BankChooseActivity;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.face.CBitmapUtil;
import com.braralia.admpos.widget.face.event.PhotoEvent;

import app.util.ClickThrottle;
import app.util.DateOptionsProvider;
import app.util.JsonUtil;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.SmsCodeTimer;
import app.util.ViewId;
import com.braralia.admpos.config.Constant;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VIPIdentifyActivity extends BaseActivity {

    @ViewId(R.id.nameText)
    public TextView nameText;

    @ViewId(R.id.certNumberText)
    public TextView certNumberText;

    @ViewId(R.id.cardNumberInput)
    public EditText cardNumberInput;

    @ViewId(R.id.bankNameText)
    public TextView bankNameText;

    @ViewId(R.id.cvv2Input)
    public EditText cvv2Input;

    @ViewId(R.id.expiryMonthText)
    public TextView expiryMonthText;

    @ViewId(R.id.expiryYearText)
    public TextView expiryYearText;

    @ViewId(R.id.sendSmsButton)
    public TextView sendSmsButton;

    @ViewId(R.id.smsCodeInput)
    public EditText smsCodeInput;

    @ViewId(R.id.phoneInput)
    public EditText phoneInput;

    @ViewId(R.id.bankChooseLayout)
    public LinearLayout bankChooseLayout;

    @ViewId(R.id.submitButton)
    public TextView submitButton;

    @ViewId(R.id.recordsButton)
    public TextView recordsButton;

    @ViewId(R.id.cameraLayout)
    public RelativeLayout cameraLayout;

    /**
     * Card number handed in by the launching intent. It is null if the extra is missing, which
     * TextUtils.isEmpty treats as empty.
     */
    public String cardNum = "";
    public String bankName;
    /**
     * Bank code sent with the SMS request. It comes from the intent or from the bank chooser's
     * result, and requestSmsCode refuses to run while it is empty.
     */
    public String bankCode = "";
    /**
     * Serial number returned by a successful SMS request. It is cleared when that request throws,
     * and submitOpenUpgrade refuses to send while it is empty.
     */
    public String serialNumber = "";
    public SmsCodeTimer smsCountDownTimer;
    /**
     * Two-digit month and two-digit year from the pickers. They are joined as year then month to
     * form validdate.
     */
    public String expiryMonth = "";
    public String expiryYear = "";
    public CommonConfirmDialog confirmDialog;

    @Override
    public void initData() {
        setContentView(R.layout.activity_vip_identify);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            cardNum = intent.getStringExtra("cardNum");
            bankName = intent.getStringExtra("cardName");
            bankCode = intent.getStringExtra("cardCode");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);

        // Name and certificate number come from the cached merchant status response, passed
        // through Constant's formatters before display.
        nameText.setText(Constant.getMerName(PrefsHelper.getMerStatusResponse().getData().getName()));
        certNumberText.setText(Constant.getCertNum(PrefsHelper.getMerStatusResponse().getData().getCertificatenumber()));
        cardNumberInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        phoneInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        cardNumberInput.setText(cardNum);
        bankNameText.setText(bankName);
    }

    @Override
    public void initListeners() {
        sendSmsButton.setOnClickListener(this);
        expiryMonthText.setOnClickListener(this);
        expiryYearText.setOnClickListener(this);
        // With no card passed in, the bank row opens the chooser. With a card passed in, the row
        // stays unclickable and its drawables are removed, so the passed bank cannot be changed.
        if (TextUtils.isEmpty(cardNum)) {
            bankChooseLayout.setOnClickListener(this);
        } else {
            bankNameText.setCompoundDrawables(null, null, null, null);
        }
        submitButton.setOnClickListener(this);
        recordsButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks arriving before ClickThrottle's interval has passed are ignored, which prevents
        // duplicate requests or screens from quick taps.
        if (ClickThrottle.isIntervalPassed()) {
            switch (view.getId()) {
                case R.id.bankChooseLayout:
                    // Request code 100 must match the check in onActivityResult.
                    startActivityForResult(new Intent(this, BankChooseActivity.class), 100);
                    break;
                case R.id.cameraLayout:
                    // The camera is reached only through the permissions dispatcher's check rather
                    // than by opening it directly.
                    VIPIdentifyActivityPermissionsDispatcher.getCameraPermissionWithPermissionCheck(this);
                    break;
                case R.id.sendSmsButton:
                    requestSmsCode();
                    break;
                case R.id.expiryMonthText:
                    // Each picker is preselected from the current date split into parts.
                    showMonthPicker(DateOptionsProvider.splitDate(DateOptionsProvider.now()), expiryMonthText);
                    break;
                case R.id.expiryYearText:
                    showYearPicker(DateOptionsProvider.splitDate(DateOptionsProvider.now()), expiryYearText);
                    break;
                case R.id.submitButton:
                    submitOpenUpgrade();
                    break;
                case R.id.recordsButton:
                    startActivity(new Intent(this, VIPIdentifyRecodeActivity.class));
                    break;
            }
        }
    }

    //验证码倒计时
    public final void startSmsCountdown() {
        // The timer is created once and reused on later sends. It counts 60000 ms in 1000 ms ticks
        // on the send button.
        if (smsCountDownTimer == null) {
            smsCountDownTimer = new SmsCodeTimer(sendSmsButton, 60000, 1000, R.color.main_color);
        }
        smsCountDownTimer.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previously chosen bank stays.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100 && data != null) {
                bankCode = data.getStringExtra("bankcode");
                bankName = data.getStringExtra("bankName");
                bankNameText.setText(bankName);
            }
        }
    }

    /**
     * 申请相机打开权限
     */
    public void requestCameraAndStoragePermission() {
        showPermissionDialog("相机和内存卡读写", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the dispatcher so that it can run the granted or denied path for the
        // camera request.
        VIPIdentifyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 拍照卡识别
     */
    public void openBankCardCamera() {
        Intent intent = new Intent(this, OCRTakePhotoActivity.class);
        // The note is the prompt text shown on the capture screen.
        intent.putExtra("note","请将银行卡正面放入框中");
        startActivity(intent);
    }

    /**
     * 接收图片
     */
    @Subscribe
    public void onPhotoTake(PhotoEvent photoEvent) {
        // Only photo events of type 5 are handled. Events of other types on the bus are ignored
        // here.
        if (photoEvent.type == 5) {
            handleCroppedPhoto(photoEvent.datas, photoEvent.isCrop);
        }
    }

    public final void handleCroppedPhoto(byte[] datas, boolean isCrop) {
        Bitmap bitmap = CBitmapUtil.getCBitmap(datas, isCrop);
        uploadBankCardImage(bitmap);
    }

    /**
     * 上传图片
     */
    public final void uploadBankCardImage(Bitmap bitmap) {
        showLoadingDialog("处理中", this);
        // Writes the bitmap to a file in the app directory so it can be posted as the multipart
        // field "data".
        File file = FileBitmapUtils.saveBitmapToAppDir(bitmap, "zhanke666");
        if (file != null) {
            HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
            requestParam.putFile("data", file);
            HttpUtils.getInstance()
                    .setAction("")
                    .setRawParams(requestParam)
                    .postUrl("https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY", new HttpUtils.HttpCallback() {
                        @Override
                        public void onException(Throwable throwable) {
                            super.onException(throwable);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onHttpSuccess(String result) {
                            super.onHttpSuccess(result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The response's "data" value is the uploaded image id, which is
                                // passed on to recognition.
                                String data = jsonObject.optString("data");
                                // An empty image id stops the chain here and closes the loading
                                // dialog; the OCR step dismisses it on success.
                                if (!TextUtils.isEmpty(data)) {
                                    recognizeCardNumber(data);
                                } else {
                                    dismissLoadingDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissLoadingDialog();
                            }
                        }
                    });
        }
    }

    /**
     * 识别卡号
     */
    public final void recognizeCardNumber(String data) {
        // The loading dialog stays up across upload and recognition. It is dismissed only when
        // this request returns.
        showLoadingDialog("处理中", this);
        String url = ApiName.BANK_CARD_OCR_URL;
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.put("imageId", data);

        HttpUtils.getInstance()
                .setAction("")
                .setRawParams(requestParam)
                .postUrl(url, new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoadingDialog();
                        String message = null;
                        try {
                            JSONObject object = new JSONObject(result);
                            message = object.optString("message");
                            String seqNo = object.optString("seqNo");
                            JSONObject dataObject = object.optJSONObject("data");
                            String cardNumber = "";
                            // A missing data object or acc_no leaves the field untouched rather
                            // than clearing what the user typed.
                            if (dataObject != null) {
                                cardNumber = dataObject.optString("acc_no");
                            }
                            if (!TextUtils.isEmpty(cardNumber)) {
                                // Focus is taken first and the cursor moved to the end, so editing
                                // continues after the recognized digits.
                                cardNumberInput.requestFocus();
                                cardNumberInput.setText(cardNumber);
                                cardNumberInput.setSelection(cardNumber.length());
                            }
                            // The seqNo is stored under the FLAG_13 code whether or not a card
                            // number was read. It is an empty string when absent.
                            ApiName.saveSeqNo(ApiName.CodeEnum.FLAG_13.getCode(), seqNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(message);
                        }
                    }
                });
    }

    //发送短信验证码
    public final void requestSmsCode() {
        String cardNumber = cardNumberInput.getText().toString();
        // Card number, bank code and phone are checked in that order. The first one missing shows
        // its toast and stops, with no request sent.
        if (TextUtils.isEmpty(cardNumber)) {
            showToast("请输入或拍照识别信用卡卡号");
            return;
        }
        if (TextUtils.isEmpty(bankCode)) {
            showToast("请选择开户银行");
            return;
        }
        String mobile = phoneInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入银行预留手机号");
            return;
        }

        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.put("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        // String.valueOf turns a null address into the text "null" instead of throwing.
        requestParam.put("userip", String.valueOf(NetworkUtils.getIpAddress(this)));
        requestParam.put("bankcode", bankCode);
        requestParam.put("cardno", cardNumber);
        requestParam.put("mobilenumber", mobile);
        showLoadingDialog("获取中", this);
        HttpUtils.getInstance()
                .setAction("GetSms4Upgrade")
                .setCommonParams(requestParam)
                .post(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoadingDialog();
                        serialNumber = "";
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Status "00" means success. If the data object is missing,
                            // requireNonNull throws into the catch, so no countdown starts and
                            // serialNumber keeps its old value.
                            if ("00".equals(object.optString("status"))) {
                                serialNumber = Objects.requireNonNull(object.optJSONObject("data")).optString("serialnumber");
                                startSmsCountdown();
                                showToast("获取验证码成功，请查收");
                            } else {
                                showToast(object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public final void showMonthPicker(List<Integer> currentDate, TextView textView) {
        DatePickerMonthDialog.MonthPickerBuilder builder = new DatePickerMonthDialog.MonthPickerBuilder(this);
        builder.setOnPickedListener(new DatePickerMonthDialog.OnMonthPickedListener() {
            @Override
            public void onPicked(int[] date) {
                // Months below 10 get a leading zero: 3 becomes "03", while 11 stays "11".
                String month = String.valueOf(date[0] > 9 ? date[0] : "0" + date[0]);
                expiryMonth = month;
                textView.setText(month);
            }
        }).setSelection(currentDate.get(1) - 1);
        builder.build().show();
    }

    public final void showYearPicker(List<Integer> currentDate, TextView textView) {
        DatePickerYearDialog.YearPickerBuilder builder = new DatePickerYearDialog.YearPickerBuilder(this);
        builder.setOnPickedListener(new DatePickerYearDialog.OnYearPickedListener() {
            @Override
            public void onPicked(int[] date) {
                // The full year is shown, but only its last two digits are kept. For example, 2027
                // is shown as "2027" and stored as "27".
                String year = String.valueOf(date[0]);
                textView.setText(year);
                expiryYear = year.substring(2);
            }
        }).setSelection(currentDate.get(0) - 1);
        builder.build().show();
    }

    //提交开通升级
    public final void submitOpenUpgrade() {
        String cardNumber = cardNumberInput.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            showToast("请输入或识别信用卡卡号");
            return;
        }
        String cvv2 = cvv2Input.getText().toString();
        if (TextUtils.isEmpty(cvv2)) {
            showToast("请输入卡背面数字后三位");
            return;
        }
        // The checks read the labels, but validDate is built from expiryYear and expiryMonth. Both
        // are set together in the picker callbacks, so a non-empty label implies a value.
        String month = expiryMonthText.getText().toString();
        if (TextUtils.isEmpty(month)) {
            showToast("请选择信用卡有效期月份");
            return;
        }
        String year = expiryYearText.getText().toString();
        if (TextUtils.isEmpty(year)) {
            showToast("请选择信用卡有效期年份");
            return;
        }
        // The year comes first, then the month. Year 27 and month 03 give "2703".
        String validDate = expiryYear + expiryMonth;
        String smsCode = smsCodeInput.getText().toString();
        // An empty serialNumber means no successful SMS request has been made, so the same toast
        // as for a missing code is shown.
        if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(serialNumber)) {
            showToast("请输入短信验证码");
            return;
        }
        String mobile = phoneInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入银行预留手机号");
            return;
        }

        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.put("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        requestParam.put("cardno", cardNumber);
        requestParam.put("mobilenumber", mobile);
        requestParam.put("cvv2", cvv2);
        requestParam.put("validdate", validDate);
        requestParam.put("smscode", smsCode);
        requestParam.put("serialnumber", serialNumber);
        requestParam.put("userip", String.valueOf(NetworkUtils.getIpAddress(this)));

        showLoadingDialog("认证中", this);
        HttpUtils.getInstance()
                .setAction("OpenUpgrade")
                .setCommonParams(requestParam)
                .post(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoadingDialog();
                        try {
                            ResponseResult responseResult = JsonUtil.fromJson(result, ResponseResult.class);
                            // On status "00", the server message goes into the confirm dialog,
                            // whose confirm button closes this screen. Any other status only shows
                            // a toast.
                            if ("00".equals(responseResult.getStatus())) {
                                showCommonConfirmDialog(responseResult.getMsg(), VIPIdentifyActivity.this);
                            } else {
                                showToast(String.valueOf(responseResult.getMsg()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void showCommonConfirmDialog(String message, Activity activity) {
        if (activity == null) {
            return;
        }

        // This is posted to the UI thread because it is called from HTTP callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // One dialog instance is created lazily and reused, with its message and
                    // listener replaced on each call.
                    if (confirmDialog == null) {
                        confirmDialog = new CommonConfirmDialog(activity);
                    }
                    confirmDialog.setMessage(message);
                    confirmDialog.setConfirmListener(new CommonConfirmDialog.ConfirmListener() {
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
