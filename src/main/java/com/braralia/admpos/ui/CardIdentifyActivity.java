/*
 * Runs the bank card real-name check: the user fills in card number, name, ID number and reserved
 * mobile, requests an SMS code, and submits all five to the "AuthCard" action. Tapping a photo
 * area records which card is wanted in photoType, then goes through the permission dispatcher.
 * showOcrHint opens the OCR camera with a matching hint. The captured image returns as a
 * PhotoEvent over EventBus, registered in initViews and unregistered in onDestroy. A bank card
 * image is saved to a file, uploaded, and its image id is sent for recognition. An ID card image
 * goes to the CDPDataApi SDK, which is initialised first and then runs OCR. Each result fills its
 * input field.
 */
package com.braralia.admpos.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.api.ApiName;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.ClearEditText;
import com.braralia.admpos.widget.face.CBitmapUtil;
import com.braralia.admpos.widget.face.event.PhotoEvent;
import com.braralia.admpos.widget.face.model.BaseModel;
import com.braralia.admpos.widget.face.model.GsonUtils;
import com.braralia.admpos.widget.face.model.IdCardOcrModel;

import java.io.File;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.SmsCodeTimer;
import app.util.ViewId;

/**
 * 银行卡实名认证页面。
 */
public class CardIdentifyActivity extends BaseActivity {

    /** 银行卡号输入框 */
    @ViewId(R.id.input_bank_card_number)
    public ClearEditText bankCardNumberInput;

    /** 姓名输入框 */
    @ViewId(R.id.input_account_name)
    public ClearEditText accountNameInput;

    /** 身份证号码输入框 */
    @ViewId(R.id.input_id_card_number)
    public ClearEditText idCardNumberInput;

    /** 银行卡预留手机号输入框 */
    @ViewId(R.id.input_reserved_mobile)
    public ClearEditText reservedMobileInput;

    /** 短信验证码输入框 */
    @ViewId(R.id.input_sms_code)
    public EditText smsCodeInput;

    /** 获取短信验证码按钮 */
    @ViewId(R.id.btn_get_sms_code)
    public TextView getSmsCodeButton;

    /** 提交认证按钮 */
    @ViewId(R.id.btn_submit)
    public TextView submitButton;

    /** 银行卡拍照布局 */
    @ViewId(R.id.layout_bank_card_photo)
    public RelativeLayout bankCardPhotoLayout;

    /** 身份证拍照布局 */
    @ViewId(R.id.layout_id_card_photo)
    public RelativeLayout idCardPhotoLayout;

    /** 查看历史记录按钮 */
    @ViewId(R.id.btn_record)
    public TextView recordButton;

    /**
     * Created lazily on the first successful code send and reused afterwards, so every later send
     * restarts the same timer on getSmsCodeButton.
     */
    public SmsCodeTimer smsCountDownTimer;

    /**
     * Set to 1 for the bank card and 2 for the ID card just before the permission check, and read
     * later by showOcrHint to pick the hint. Incoming PhotoEvent objects use their own codes
     * instead: 5 for the bank card and 1 for the ID card.
     */
    public int photoType;
    /**
     * Built on first use and kept, so each later call only swaps in a new message and confirm
     * listener on the same dialog.
     */
    public CommonConfirmDialog confirmDialog;

    /**
     * 注册EventBus。
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Without this registration onPhotoTake never receives camera results. It must stay paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * 设置界面内容视图。
     */
    @Override
    public void initData() {
        setContentView(R.layout.activity_card_identify);
    }

    /**
     * 初始化监听器。
     * 设置各种View的点击事件监听。
     */
    @Override
    public void initListeners() {
        // All five controls use this activity as their listener; onClick tells them apart by view
        // id.
        submitButton.setOnClickListener(this);
        bankCardPhotoLayout.setOnClickListener(this);
        idCardPhotoLayout.setOnClickListener(this);
        getSmsCodeButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
    }

    /**
     * 显示通用确认对话框。
     *
     * @param msg      对话框消息内容
     * @param activity 需要在主线程执行的Activity
     */
    @Override
    public void showCommonConfirmDialog(final String msg, final Activity activity) {
        // A null activity returns quietly and shows no dialog.
        if (activity == null) {
            return;
        }
        // The dialog work is posted to the UI thread so callers on any thread, such as the HTTP
        // callback in authenticateCard, can use this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (confirmDialog == null) {
                        confirmDialog = new CommonConfirmDialog(activity);
                    }
                    confirmDialog.setMessage(msg);
                    // Confirming both dismisses the dialog and finishes the activity.
                    // Acknowledging any authentication result shown here therefore leaves the
                    // page.
                    confirmDialog.setOnConfirmListener(new CommonConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // 关闭对话框
                            confirmDialog.dismiss();
                            // 关闭当前Activity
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

    /**
     * 处理控件的点击事件。
     * 根据不同的控件ID执行相应操作。
     *
     * @param v 被点击的View对象
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks that arrive before the throttle interval has passed are dropped before the id is
        // checked, so a quick double tap cannot submit twice.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }
        if (v.getId() == R.id.btn_submit) {
            validateAndAuthenticate();
        } else if (v.getId() == R.id.layout_bank_card_photo) {
            // photoType has to be set before the permission check, because showOcrHint reads it
            // afterwards to pick the hint.
            photoType = 1;
            CardIdentifyActivityPermissionsDispatcher.getCarmeraCardPermissionWithPermissionCheck(this);
        } else if (v.getId() == R.id.layout_id_card_photo) {
            photoType = 2;
            CardIdentifyActivityPermissionsDispatcher.getCarmeraCardPermissionWithPermissionCheck(this);
        } else if (v.getId() == R.id.btn_get_sms_code) {
            requestSmsCode();
        } else if (v.getId() == R.id.btn_record) {
            startActivity(new Intent(CardIdentifyActivity.this, CardIdentifyRecodeActivity.class));
        }
    }

    /**
     * 请求短信验证码。
     */
    public final void requestSmsCode() {
        // Only emptiness is checked here; the format of the number is left to the server.
        String mobile = reservedMobileInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入银行预留手机号");
            return;
        }
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.addParam("mobilenumber", mobile);
        requestParam.addParam("useobject", "4");
        HttpUtils.getInstance()
                .setAction("GetCheckCode")
                .setCommonParams(requestParam)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onHttpSuccess(String responseString) {
                        super.onHttpSuccess(responseString);
                        try {
                            ResponseResult responseResult = JsonUtil.fromJson(responseString, ResponseResult.class);
                            // Only status "00" starts the countdown and shows the toast. Any other
                            // status, or a body that fails to parse, leaves the button active and
                            // shows nothing.
                            if ("00".equals(responseResult.getStatus())) {
                                startSmsCountDown();
                                showToast("发送验证码成功，请查收");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 开始短信验证码倒计时。
     */
    public final void startSmsCountDown() {
        if (smsCountDownTimer == null) {
            // A 60000 ms total with 1000 ms ticks gives sixty one-second steps on the button.
            smsCountDownTimer = new SmsCodeTimer(getSmsCodeButton, 60000L, 1000L, R.color.main_color);
        }
        smsCountDownTimer.start();
    }

    /**
     * 检查各项输入是否为空并发起认证请求。
     * 依次检查银行卡号、姓名、身份证号码、手机号码和短信验证码。
     */
    public final void validateAndAuthenticate() {
        // The fields are checked in screen order, and the first empty one shows its toast and
        // stops. For example, with card number and name filled but the ID number blank, only
        // "请输入身份证号码" appears and no request is sent. TextUtils.isEmpty checks length only, so a
        // field holding just spaces passes.
        String bankCardNumber = bankCardNumberInput.getText().toString();
        if (TextUtils.isEmpty(bankCardNumber)) {
            showToast("请输入银行卡号");
            return;
        }
        String accountName = accountNameInput.getText().toString();
        if (TextUtils.isEmpty(accountName)) {
            showToast("请输入姓名");
            return;
        }
        String idCardNumber = idCardNumberInput.getText().toString();
        if (TextUtils.isEmpty(idCardNumber)) {
            showToast("请输入身份证号码");
            return;
        }
        String reservedMobile = reservedMobileInput.getText().toString();
        if (TextUtils.isEmpty(reservedMobile)) {
            showToast("请输入银行卡预留手机号码");
            return;
        }
        String smsCode = smsCodeInput.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            showToast("请输入短信验证码");
            return;
        }
        authenticateCard(bankCardNumber, accountName, idCardNumber, reservedMobile, smsCode);
    }

    /**
     * 显示相机和存储权限提示。
     */
    public void requestCameraPermission() {
        showPermissionDialog("相机和内存卡读写", this);
    }

    /**
     * 请求银行卡实名认证。
     *
     * @param bankCardNumber 银行卡号
     * @param accountName    姓名
     * @param idCardNumber   身份证号码
     * @param reservedMobile 银行卡预留手机号码
     * @param smsCode        短信验证码
     */
    public final void authenticateCard(String bankCardNumber, String accountName, String idCardNumber,
                                       String reservedMobile, String smsCode) {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The member id comes from the saved login response, the same source the record list uses.
        requestParam.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        requestParam.addParam("bankcardnumber", bankCardNumber);
        requestParam.addParam("accountname", accountName);
        requestParam.addParam("idcardnumber", idCardNumber);
        requestParam.addParam("mobile", reservedMobile);
        requestParam.addParam("verifycode", smsCode);
        // The loading dialog is shown before the request, and both the exception and success
        // callbacks dismiss it.
        showLoadingDialog("正在认证", this);
        HttpUtils.getInstance()
                .setAction("AuthCard")
                .setCommonParams(requestParam)
                .upload(new HttpUtils.HttpCallback() {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String responseString) {
                        super.onHttpSuccess(responseString);
                        dismissLoading();
                        try {
                            ResponseResult responseResult = JsonUtil.fromJson(responseString, ResponseResult.class);
                            // Status "01" shows a toast and keeps the page open so the user can
                            // correct the input. Every other status, including success, goes to
                            // the confirm dialog, which closes the activity on confirm. If the
                            // body fails to parse, only a stack trace is printed.
                            if ("01".equals(responseResult.getStatus())) {
                                showToast(responseResult.getMsg());
                            } else {
                                showCommonConfirmDialog(responseResult.getMsg(), CardIdentifyActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 照片拍摄回调。
     *
     * @param photoEvent 照片事件
     */
    @Subscribe
    public void onPhotoTake(PhotoEvent photoEvent) {
        // Only types 5 and 1 are passed on; any other event type is ignored.
        int type = photoEvent.type;
        if (type == 5) { // 银行卡
            handlePhotoData(photoEvent.datas, type, photoEvent.isCrop);
        } else if (type == 1) { // 身份证
            handlePhotoData(photoEvent.datas, type, photoEvent.isCrop);
        }
    }

    /**
     * 处理照片数据。
     *
     * @param bytes  照片数据的字节数组
     * @param type   照片类型
     * @param isCrop 是否裁剪
     */
    public final void handlePhotoData(byte[] bytes, int type, boolean isCrop) {
        // The raw bytes are decoded with the event's crop flag. Type 1 is then sent to ID card OCR
        // and type 5 to the bank card upload.
        Bitmap bitmap = CBitmapUtil.getCBitmap(bytes, isCrop);
        if (type == 1) {
            recognizeIdCardOcr(bitmap);
        } else if (type == 5) {
            uploadBankCardImage(bitmap);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 上传银行卡图片
     *
     * @param bitmap 待上传的图片
     */
    public final void uploadBankCardImage(Bitmap bitmap) {
        // The loading dialog covers both the upload and the recognition request that follows. It
        // is closed by whichever step ends the flow.
        showLoadingDialog("处理中", this);
        // The bitmap is written to a file in the app directory under the given name. A null file
        // means no request is sent.
        File file = FileBitmapUtils.saveBitmapToAppDir(bitmap, "acme666");
        if (file != null) {
            HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
            // The image is sent as a file part named "data". The JSON reply's "data" field is then
            // read as the image id.
            requestParam.addFile("data", file);
            HttpUtils.getInstance()
                    .setAction("")
                    .setParams(requestParam)
                    .post("https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY", new HttpUtils.HttpCallback() {
                        @Override
                        public void onException(Throwable throwable) {
                            super.onException(throwable);
                            dismissLoading();
                        }

                        @Override
                        public void onHttpSuccess(String responseString) {
                            super.onHttpSuccess(responseString);
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String imageId = jsonObject.optString("data");
                                // An empty or missing "data" field stops the flow, dismisses the
                                // loading dialog and shows a message.
                                if (!TextUtils.isEmpty(imageId)) {
                                    recognizeBankCard(imageId);
                                } else {
                                    dismissLoading();
                                    showToast("图片上传失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that is not JSON only closes the loading dialog, with no
                                // message shown.
                                dismissLoading();
                            }
                        }
                    });
        }
    }

    /**
     * 识别银行卡
     *
     * @param imageId 图片ID
     */
    public final void recognizeBankCard(String imageId) {
        // Shown again so the dialog stays up across the second request, continuing from the upload
        // step.
        showLoadingDialog("处理中", this);
        String url = ApiName.BANK_CARD_OCR_URL;
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.addParam("imageId", imageId);
        HttpUtils.getInstance()
                .setAction("")
                .setParams(requestParam)
                .post(url, new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String responseString) {
                        super.onHttpSuccess(responseString);
                        // The dialog is dismissed before parsing, so it closes whatever the
                        // outcome.
                        dismissLoading();
                        String msg = null;
                        String bankCardNumber;
                        String seqNo;
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            msg = jsonObject.optString("message");
                            seqNo = jsonObject.optString("seqNo");
                            // A missing "data" object or empty "acc_no" leaves the card number
                            // field untouched. For example, with "acc_no" set to "6222001234", the
                            // field receives those ten characters and the cursor is placed at
                            // index 10.
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                bankCardNumber = data.optString("acc_no");
                            } else {
                                bankCardNumber = "";
                            }
                            if (!TextUtils.isEmpty(bankCardNumber)) {
                                bankCardNumberInput.requestFocus();
                                bankCardNumberInput.setText(bankCardNumber);
                                // Moving the cursor to the end lets the user append or correct
                                // digits directly.
                                bankCardNumberInput.setSelection(bankCardNumber.length());
                            }
                            // The call is reported with the FLAG_13 code and the reply's seqNo
                            // whenever the JSON parses, even when no card number was found.
                            ApiName.reportCall(ApiName.CodeEnum.FLAG_13.getCode(), seqNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // msg holds only what was read before the failure, so it may still be
                            // null here.
                            showToast(msg);
                        }
                    }
                });
    }

    /**
     * 识别身份证
     *
     * @param bitmap 图片
     */
    public final void recognizeIdCardOcr(final Bitmap bitmap) {
        showLoadingDialog("处理中", this);
        // The SDK is initialised on every ID card capture, and OCR runs only after init succeeds.
        // An init failure closes the loading dialog and shows the raw failure text.
        CDPDataApi.getInstance().init(getApplicationContext(), "YOUR_CDP_APP_ID", new CallBackListener() {
            @Override
            public void onFailure(String json) {
                dismissLoading();
                showToast(json);
            }

            @Override
            public void onSuccess(String json) {
                // The bitmap is captured from the enclosing call and handed to OCR only once init
                // has succeeded.
                callCardOcrGroupApi(bitmap);
            }
        });
    }

    private void callCardOcrGroupApi(Bitmap bitmap) {
        CDPDataApi.getInstance().callCardOcrGroupApi(bitmap, new CallBackListener() {
            @Override
            public void onFailure(String error) {
                dismissLoading();
                Log.e("jdoe", error.toString());
            }

            @Override
            public void onSuccess(String result) {
                Log.d("jdoe", "card ocr success");
                dismissLoading();
                try {
                    // Code "10000" counts as success; any other code shows the message from the
                    // reply.
                    BaseModel<IdCardOcrModel> baseModel = GsonUtils.getInstance().fromJson(result, IdCardOcrModel.class);
                    if (baseModel.code.equals("10000")) {
                        // A non-empty birthday is taken as proof that the front side was
                        // photographed. The ID number is then filled in with the cursor at the
                        // end; otherwise the user is asked to photograph the front.
                        if (!TextUtils.isEmpty(baseModel.data.birthday)) {
                            idCardNumberInput.requestFocus();
                            idCardNumberInput.setText(baseModel.data.idcard);
                            idCardNumberInput.setSelection(baseModel.data.idcard.length());
                        } else {
                            showToast("请拍摄身份证正面");
                        }
                    } else {
                        showToast(baseModel.msg);
                    }
                } catch (Exception e) {
                    // Parsing errors only print a trace; the loading dialog has already been
                    // closed above.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The hint is chosen from photoType. Any value other than 1 or 2, such as the default 0 before
     * any photo tap, opens no camera.
     */
    public void showOcrHint() {
        if (photoType == 1) {
            openOcrCamera("请将银行卡正面放入框中");
        } else if (photoType == 2) {
            openOcrCamera("请将身份证正面放入框中");
        }
    }

    public final void openOcrCamera(String hint) {
        // The hint goes in the "note" extra. The camera is started without asking for a result, so
        // images come back only through onPhotoTake.
        Intent i = new Intent(this, OCRTakePhotoActivity.class);
        i.putExtra("note", hint);
        startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to CardIdentifyActivityPermissionsDispatcher, which decides whether
        // to proceed to the camera.
        CardIdentifyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
