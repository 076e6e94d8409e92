/*
 * Lets the merchant authenticate a credit card. The card number is typed or read from a photo, the
 * expiry is chosen in month and year dialogs, an SMS code is requested for the reserved mobile,
 * and the details are posted under the MerAmountUp action. Photos arrive as PhotoEvent objects on
 * EventBus, which is registered in initViews and unregistered in onDestroy. A type 5 photo is
 * shown and uploaded, and the returned image id is sent for recognition, which fills the card
 * number box. The pickers write expiryMonth and expiryYear, which submitCardAuth reads to build
 * the expiry.
 */
package com.braralia.admpos.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.braralia.admpos.ui.card.SearchBankActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡识别页面
 * 1、银行卡识别
 * 2、银行卡背面身份认证
 */
public class CreditIdentifyActivity extends BaseActivity {

    /**
     * Displays the last card photo, set by showCroppedPhoto before its upload starts.
     */
    @ViewId(R.id.imgCreditFront)
    public ImageView cardImage;            //银行卡
    @ViewId(R.id.llBankAddress)
    public LinearLayout bankSelectLayout;  //选择发卡行
    @ViewId(R.id.tvCardName)
    public TextView nameView;             //姓名
    @ViewId(R.id.tvCardIdNum)
    public TextView idNumberView;         //身份证
    @ViewId(R.id.tvBankAddress)
    public TextView bankNameView;         //银行名称
    /**
     * Serves both as the send-code button and as the view whose text the SMS countdown timer
     * drives.
     */
    @ViewId(R.id.tvBtnGetIdentify)
    public TextView sendCodeView;         //发送验证码
    @ViewId(R.id.tvCreditCardNum)
    public EditText cardNumberInput;      //卡号输入框
    @ViewId(R.id.tvCreditCVN)
    public EditText cvv2Input;            //cvv2输入框
    @ViewId(R.id.tvCardDateMonth)
    public TextView expiryMonthView;      //有效期月份
    @ViewId(R.id.tvCardDateYear)
    public TextView expiryYearView;       //有效期年份
    @ViewId(R.id.tvCreditCardPhone)
    public EditText mobileInput;          //手机号输入框
    @ViewId(R.id.tvConfirm)
    public TextView submitButton;         //提交
    @ViewId(R.id.tvIdentifyRecode)
    public TextView recordButton;         //认证记录
    @ViewId(R.id.rlOcrGetCard)
    public RelativeLayout cameraLayout;   //拍摄按钮

    /**
     * Created on the first call to showCommonConfirmDialog and reused afterwards; its message and
     * confirm listener are replaced on each showing.
     */
    public CommonConfirmDialog confirmDialog;
    /**
     * Built lazily on the first successful code request and restarted for each later one.
     */
    public SmsCodeTimer countDownTimer;
    /**
     * Bank name last returned by SearchBankActivity through onActivityResult.
     */
    public String selectedBankName;
    /**
     * Two-digit month from the month picker, for example "03"; empty until a month is picked.
     */
    public String expiryMonth = "";
    /**
     * Text after the first two characters of the picked year, for example "27" for 2027; placed
     * before expiryMonth to form the submitted expiry.
     */
    public String expiryYear = "";
    /**
     * Card number from the cardNum extra, which initViews copies into the card number box.
     */
    public String presetCardNumber = "";

    /**
     * Starts the resend countdown on sendCodeView: 60 * 1000 ms in total with 1000 ms ticks gives
     * 60 ticks. The timer is created only once, so later successful sends restart the same timer
     * instead of running several on one view.
     */
    public final void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new SmsCodeTimer(sendCodeView, 60 * 1000, 1000, com.braralia.admpos.R.color.main_color);
        }
        countDownTimer.start();
    }

    //银行卡拍摄
    public void openCardCamera() {
        // No result is read back from this activity here; this class receives photos only as
        // PhotoEvent objects in onPhotoTake.
        Intent intent = new Intent(this, OCRTakePhotoActivity.class);
        // The note extra carries the prompt asking the user to place the card front inside the
        // frame.
        intent.putExtra("note", "请将银行卡正面放入框中");
        startActivity(intent);
    }


    //识别
    public final void recognizeCardByImageId(String imageUrl) {
        // Both callbacks below dismiss this dialog, whether the request succeeds or throws.
        showLoadingDialog("处理中", this);
        String reqUrl = ApiName.BANK_CARD_OCR;
        // The action is left empty, and the endpoint is given by reqUrl instead.
        String action = "";
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // imageUrl holds the value that uploadCardImage read from the data field of the upload
        // reply.
        params.put("imageId", imageUrl);
        HttpUtils.getInstance()
                .setAction(action)
                .setParams(params)
                .post(reqUrl, new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        // Declared outside the try so that the catch can show the server message;
                        // if the reply is not JSON at all, it is still null when the toast runs.
                        String msg = null;
                        try {
                            final JSONObject jsonObject = new JSONObject(result);
                            msg = jsonObject.optString("message");
                            String seqNo = jsonObject.optString("seqNo");
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            String cardNumber = "";
                            if (dataObj != null) {
                                cardNumber = dataObj.optString("acc_no"); //卡号
                            }

                            // An empty or missing acc_no leaves whatever the user has typed
                            // untouched.
                            if (!TextUtils.isEmpty(cardNumber)) {
                                // Focus comes first, then the text, then the cursor: for a
                                // 16-digit number, setSelection(16) puts the caret after the last
                                // digit.
                                cardNumberInput.requestFocus();
                                cardNumberInput.setText(cardNumber);
                                cardNumberInput.setSelection(cardNumber.length());
                            }
                            // Runs even when no card number came back, as long as the reply parsed
                            // as JSON.
                            ApiName.recordSeqNo(ApiName.CodeEnum.FLAG_13.getCode(), seqNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(msg);
                        }
                    }
                });
    }

    //获取验证码
    public final void sendCheckCode() {
        String phone = mobileInput.getText().toString();
        // The phone is only checked for being empty; its format is left to the server.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入银行预留手机号");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.put("mobilenumber", phone);
        params.put("useobject", "4");
        showLoadingDialog("获取中", this);
        HttpUtils.getInstance()
                .setAction("GetCheckCode")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            ResponseResult responseResult = JsonUtil.fromJson(result, ResponseResult.class);
                            // Only status "00" starts the countdown and shows the success toast;
                            // other statuses and parse failures just close the loading dialog.
                            if ("00".equals(responseResult.getStatus())) {
                                startCountDown();
                                showToast("发送验证码成功，请查收");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //提交
    public final void submitCardAuth() {
        // Fields are checked in screen order: card number, CVV2, month, year, phone. The first
        // empty one stops the submit with its own toast, so one tap shows one message.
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
        String month = expiryMonthView.getText().toString();
        if (TextUtils.isEmpty(month)) {
            showToast("请选择信用卡有效期月份");
            return;
        }
        String year = expiryYearView.getText().toString();
        if (TextUtils.isEmpty(year)) {
            showToast("请选择信用卡有效期年份");
            return;
        }
        // The checks above read the TextViews, while the expiry sent is built from expiryYear and
        // expiryMonth, which the pickers set along with them. Picking 2027 and March gives "27" +
        // "03" = "2703", year then month.
        String validDate = expiryYear + expiryMonth;  //有效期
        String phone = mobileInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入银行预留手机号");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.put("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());  //大商户号
        params.put("bankcardnumber", cardNumber); //银行卡号
        params.put("mobile", phone);              //手机号
        params.put("cvv2", cvv2);                 //cvv2
        params.put("validdate", validDate);       //有效期
        params.put("userip", String.valueOf(NetworkUtils.getIpAddress(this))); //IP地址
        showLoadingDialog("认证中", this);
        HttpUtils.getInstance()
                .setAction("MerAmountUp")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            ResponseResult responseResult = JsonUtil.fromJson(result, ResponseResult.class);
                            // On "00", the confirm dialog shows the server message and closes this
                            // screen when confirmed. Any other status only shows the message as a
                            // toast and keeps the entered data for another try.
                            if ("00".equals(responseResult.getStatus())) {
                                showCommonConfirmDialog(responseResult.getMsg(), CreditIdentifyActivity.this);
                            } else {
                                showToast(String.valueOf(responseResult.getMsg()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //相机和存储权限说明
    public void requestCameraPermission() {
        showPermissionDialog("相机和内存卡读写", this);
    }

    //图片回显识别
    public final void showCroppedPhoto(byte[] data, boolean isCrop) {
        // The bitmap is displayed first and the same bitmap is then uploaded, so the user sees the
        // photo while recognition runs.
        Bitmap bitmap = CBitmapUtil.getCBitmap(data, isCrop);
        cardImage.setImageBitmap(bitmap);
        uploadCardImage(bitmap);
    }


    //有效期月
    public final void showMonthPicker(List<Integer> lists, final TextView tv) {
        // Opens the month picker with its initial selection at lists.get(1) - 1, for example 4
        // when that value is 5. A picked month below 10 gets a leading zero, so 3 becomes "03" and
        // 11 stays "11". The same string goes to expiryMonth and to the view, so what is shown
        // matches what is submitted.
        DatePickerMonthDialog.MonthPickerBuilder monthDialog = new DatePickerMonthDialog.MonthPickerBuilder(this);
        monthDialog.setListener(new DatePickerMonthDialog.OnMonthPickedListener() {
                    @Override
                    public void onPicked(int[] item) {
                        String monthNumber = String.valueOf(item[0] > 9 ? item[0] : ("0" + item[0]));
                        expiryMonth = monthNumber;
                        tv.setText(monthNumber);
                    }
                }).setSelection(lists.get(1) - 1);
        monthDialog.create().show();
    }


    //显示有效期年
    public final void showYearPicker(List<Integer> lists, final TextView tv) {
        // Opens the year picker with its initial selection at lists.get(0) - 1. The view shows the
        // full picked year, while expiryYear keeps only the text after its first two characters:
        // 2027 shows as "2027" and is stored as "27".
        DatePickerYearDialog.YearPickerBuilder yearDialog = new DatePickerYearDialog.YearPickerBuilder(this);
        yearDialog.setListener(new DatePickerYearDialog.OnYearPickedListener() {
                    @Override
                    public void onPicked(int[] item) {
                        String year = String.valueOf(item[0]);
                        tv.setText(year);
                        expiryYear = year.substring(2);
                    }
                }).setSelection(lists.get(0) - 1);
        yearDialog.create().show();
    }


    //拍摄图片上传
    public final void uploadCardImage(Bitmap bitmap) {
        // Saves the bitmap to a file, posts it as the file field data, and passes the data field
        // of the reply to recognizeCardByImageId as the image id.
        showLoadingDialog("处理中", this);
        File file = FileBitmapUtils.saveBitmapToAppDir(bitmap, "zhanke666");
        if (file != null) {
            HttpUtils.RequestParam params = new HttpUtils.RequestParam();
            params.putFile("data", file);
            HttpUtils.getInstance()
                    .setAction("")
                    .setParams(params)
                    .post("https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY", new HttpUtils.HttpCallback() {
                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);
                            dismissLoading();
                        }

                        @Override
                        public void onHttpSuccess(String result) {
                            super.onHttpSuccess(result);
                            // The loading dialog stays up on success because
                            // recognizeCardByImageId shows its own and dismisses it; on an empty
                            // "data" value it is dismissed here.
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A non-empty data value is the image id that chains into
                                // recognition; a reply that is not JSON is caught below and also
                                // closes the dialog.
                                String code = jsonObject.optString("data");
                                if (!TextUtils.isEmpty(code)) {
                                    recognizeCardByImageId(code);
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
    public void initViews(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy limits the PhotoEvent subscription to
        // this screen's lifetime.
        EventBus.getDefault().register(this);
        // Name and ID number come from the stored merchant status response and pass through
        // Constant's formatters before display.
        nameView.setText(Constant.getMerName(PrefsHelper.getMerStatusResponse().getData().getName()));
        idNumberView.setText(Constant.getCertNum(PrefsHelper.getMerStatusResponse().getData().getCertificatenumber()));
        cardNumberInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mobileInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Prefills the card number that handleIntent took from the cardNum extra.
        cardNumberInput.setText(presetCardNumber);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            // getStringExtra gives null when cardNum is absent, which replaces the empty default.
            presetCardNumber = intent.getStringExtra("cardNum");
        }
    }

    @Override
    public void initData() {
        setContentView(2131492906);
    }

    @Override
    public void initListeners() {
        // Every clickable view routes to this activity's onClick, which dispatches by view id.
        cardImage.setOnClickListener(this);
        bankSelectLayout.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        expiryMonthView.setOnClickListener(this);
        expiryYearView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
    }


    //弹出确定框
    @Override
    public void showCommonConfirmDialog(final String msg, final Activity activity) {
        // Returns without showing anything when no activity is given.
        if (activity == null) return;
        // Wrapped in runOnUiThread so that callers on any thread can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (confirmDialog == null) {
                        confirmDialog = new CommonConfirmDialog(activity);
                    }
                    confirmDialog.setMessage(msg);
                    confirmDialog.setConfirmListener(new CommonConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            confirmDialog.dismiss();
                            // Confirming closes this screen as well as the dialog.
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

    //选择银行返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 100, the code used to start SearchBankActivity in
        // onClick, is handled; a cancelled pick leaves the bank unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 100 && data != null) {
                    String bankCode = data.getStringExtra("bankcode"); //银行简称
                    String bankName = data.getStringExtra("bankName");
                    selectedBankName = bankName;
                    bankNameView.setText(bankName);
                }
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap inside the throttle interval of the previous one is dropped before any handling,
        // so a double tap does not send two requests.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llBankAddress:
                // Request code 100 must match the check in onActivityResult.
                startActivityForResult(new Intent(this, SearchBankActivity.class), 100);
                break;
            case R.id.tvBtnGetIdentify:
                sendCheckCode();
                break;
            case R.id.tvCardDateMonth:
                // Both pickers get today's date parsed into a list of numbers, which they use only
                // for their initial selections.
                showMonthPicker(DateOptionsProvider.parseDate(DateOptionsProvider.today()), expiryMonthView);
                break;
            case R.id.tvCardDateYear:
                showYearPicker(DateOptionsProvider.parseDate(DateOptionsProvider.today()), expiryYearView);
                break;
            case R.id.tvConfirm:
                submitCardAuth();
                break;
            case R.id.tvIdentifyRecode:
                startActivity(new Intent(this, CreditIdentifyRecodeActivity.class));
                break;
            case R.id.rlOcrGetCard:
                // Camera access is requested through CreditIdentifyActivityPermissionsDispatcher
                // rather than by opening the camera directly.
                CreditIdentifyActivityPermissionsDispatcher.getCameraPermissionWithPermissionCheck(this);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        // Only type 5 events are taken, so photos posted for other purposes on the same bus are
        // ignored.
        if (event.type == 5) {
            showCroppedPhoto(event.datas, event.isCrop);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the permissions dispatcher so that it can act on the grant.
        CreditIdentifyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
