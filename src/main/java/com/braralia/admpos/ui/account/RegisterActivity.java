/*
 * Collects a phone number, an SMS code and a password, then registers the account through a
 * "Register" request and returns the phone number to the caller as the "mobilenumber" result
 * extra. A locally drawn image captcha gates only the SMS-code request: its text must match before
 * "GetCheckCode" is sent and the countdown starts on the send button. The field and link clicks go
 * through onClick with a 700 ms throttle. The register button has its own listener, which reaches
 * submitRegistration through a static helper. Closing the screen also returns RESULT_OK, but with
 * an empty phone number.
 */
package com.braralia.admpos.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.WebViewActivity;

import app.util.CaptchaGenerator;
import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.SmsCodeTimer;
import app.util.ViewId;

public class RegisterActivity extends BaseActivity {

    @ViewId(R.id.close_btn)
    public TextView closeButton;

    @ViewId(R.id.et_phone_number)
    public EditText phoneInput;

    @ViewId(R.id.et_verify_code)
    public EditText verifyCodeInput;

    @ViewId(R.id.btn_send_verify_code)
    public TextView sendCodeButton;

    @ViewId(R.id.et_set_password)
    public EditText passwordInput;

    @ViewId(R.id.et_set_password_confirm)
    public EditText confirmPasswordInput;

    @ViewId(R.id.et_verify_code_img)
    public EditText captchaInput;

    @ViewId(R.id.verify_code_image)
    public ImageView captchaImage;

    @ViewId(R.id.register_now_button)
    public TextView registerButton;

    @ViewId(R.id.text_register_agreement)
    public TextView agreementLabel;

    @ViewId(R.id.checkbox_privacy_policy)
    public CheckBox agreementCheckBox;

    @ViewId(R.id.protocol_service)
    public TextView serviceAgreementLink;

    @ViewId(R.id.protocol_secret)
    public TextView privacyPolicyLink;

    /**
     * Set from the "RPhone" extra in handleIntent. initViews copies it into the phone field, so
     * handleIntent must run first for the prefill to appear.
     */
    public String presetPhone;
    public String phoneNumber = "";
    public String verifyCode = "";
    public String password = "";
    public String confirmPassword = "";

    public SmsCodeTimer countDownTimer;
    public CaptchaGenerator captchaHelper;
    /**
     * expectedCaptcha holds the text of the image currently shown. enteredCaptcha holds the
     * trimmed, lower-cased user input that is compared against it.
     */
    public String expectedCaptcha = "";
    public String enteredCaptcha = "";

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        phoneInput.setText(presetPhone);
        refreshCaptcha();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null) {
            presetPhone = intent.getStringExtra("RPhone");
        }
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(this);
        agreementLabel.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        serviceAgreementLink.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        privacyPolicyLink.setOnClickListener(this);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No interval is set in this listener, so it uses whichever ClickThrottle interval
                // was set last, such as the 700 ms that onClick sets.
                if (!ClickThrottle.isIntervalPassed()) {
                    return;
                }

                startRegistration(RegisterActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The interval is reset on every click before the check, so these rows always use a 700 ms
        // window.
        ClickThrottle.setInterval(700);
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }

        switch (v.getId()) {
            case R.id.close_btn:
                // The caller gets RESULT_OK in both cases; a close differs from a registration
                // only by the empty value of the extra.
                Intent intent = new Intent();
                intent.putExtra("mobilenumber", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_send_verify_code:
                phoneNumber = phoneInput.getText().toString().trim();
                // The input is trimmed and lower-cased before an exact equals against
                // expectedCaptcha.
                enteredCaptcha = captchaInput.getText().toString().trim().toLowerCase();
                if (FileBitmapUtils.isEmptyOrNull(phoneNumber)) {
                    showToast("请输入手机号");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(enteredCaptcha)) {
                    showToast("请输入图形验证码");
                    return;
                }
                if (!enteredCaptcha.equals(expectedCaptcha)) {
                    showToast("图形验证码输入错误");
                    // A wrong entry replaces the image, so the next attempt must match the new
                    // text.
                    refreshCaptcha();
                    return;
                }
                requestVerifyCode();
                break;
            case R.id.text_register_agreement:
                // Tapping the label toggles the checkbox as well, so the box is not the only tap
                // target.
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
                break;
            case R.id.protocol_service:
                Intent intent_pay_agreement = new Intent();
                intent_pay_agreement.putExtra("url", "https://api.pos-service.example/Resource/Share/5283434D3E864F1DA069C6E8156756CE.jpg");
                intent_pay_agreement.putExtra("title", "支付服务协议");
                intent_pay_agreement.setClass(this, WebViewActivity.class);
                startActivity(intent_pay_agreement);
                break;
            case R.id.protocol_secret:
                Intent intent_pravacy = new Intent();
                intent_pravacy.putExtra("url", "https://api.pos-service.example/resource/Deal/privacypolicy.html");
                intent_pravacy.putExtra("title", "隐私政策");
                intent_pravacy.setClass(this, WebViewActivity.class);
                startActivity(intent_pravacy);
                break;
            case R.id.verify_code_image:
                refreshCaptcha();
                break;
        }
    }

    public static void startRegistration(RegisterActivity activity) {
        activity.submitRegistration();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast. Only emptiness
     * and equality of the two passwords are checked here, and the image captcha is not checked
     * again.
     */
    public final void submitRegistration() {
        phoneNumber = phoneInput.getText().toString().trim();
        verifyCode = verifyCodeInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        confirmPassword = confirmPasswordInput.getText().toString().trim();

        if (FileBitmapUtils.isEmptyOrNull(phoneNumber)) {
            showToast("请输入手机号");
            return;
        }

        if (FileBitmapUtils.isEmptyOrNull(verifyCode)) {
            showToast("请输入验证码");
            return;
        }

        if (FileBitmapUtils.isEmptyOrNull(password)) {
            showToast("请设置6~12位为数字、字母密码");
            return;
        }

        if (FileBitmapUtils.isEmptyOrNull(confirmPassword)) {
            showToast("请再次输入密码，两次输入需保持一致");
            return;
        }

        if (!password.equals(confirmPassword)) {
            showToast("两次输入不一致");
            return;
        }

        if (!agreementCheckBox.isChecked()) {
            showToast("请确认勾选注册协议和隐私政策");
            return;
        }

        // The confirmation copy is not sent; only the matched password goes to the server.
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.addParam("mobilenumber", phoneNumber);
        requestParam.addParam("verifycode", verifyCode);
        requestParam.addParam("password", password);

        showLoadingDialog("注册中", this);

        HttpUtils.getInstance().setAction("Register").setCommonParams(requestParam).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                try {
                    ResponseResult result = JsonUtil.fromJson(s, ResponseResult.class);
                    // Status "00" counts as success; any other status shows the server's message
                    // and dismisses the dialog.
                    if ("00".equals(result.getStatus())) {
                        showLoadingDialog("注册成功", RegisterActivity.this);
                        // The success dialog stays up for 500 ms, then the result is set and the
                        // screen finishes. phoneNumber is the value that was trimmed at submit
                        // time.
                        registerButton.postDelayed(new Runnable() {
                            public void run() {
                                dismissLoading();
                                Intent intent = new Intent();
                                intent.putExtra("mobilenumber", phoneNumber);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, 500);
                    } else {
                        showToast(result.getMsg());
                        dismissLoading();
                    }
                } catch (Exception e) {
                    dismissLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                dismissLoading();
            }
        });
    }

    public final void requestVerifyCode() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.addParam("mobilenumber", phoneNumber);
        requestParam.addParam("useobject", "1");

        showLoadingDialog("获取中", this);

        HttpUtils.getInstance().setAction("GetCheckCode").setCommonParams(requestParam).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                try {
                    ResponseResult result = JsonUtil.fromJson(s, ResponseResult.class);
                    // The countdown only starts on success; a failed status shows the server message.
                    if ("00".equals(result.getStatus())) {
                        startCountDown();
                        showToast("发送验证码成功，请查收");
                    } else {
                        showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                dismissLoading();
            }
        });
    }

    public void startCountDown() {
        // The timer is built once and kept, so each later successful send calls start on the same
        // object, which covers 60 000 ms in total with 1000 ms ticks.
        if (countDownTimer == null) {
            countDownTimer = new SmsCodeTimer(sendCodeButton, 60 * 1000, 1000, R.color.main_color);
        }
        countDownTimer.start();
    }

    public final void refreshCaptcha() {
        captchaHelper = CaptchaGenerator.getInstance();
        // The text is read after the new image is created, so expectedCaptcha matches the bitmap
        // just shown.
        captchaImage.setImageBitmap(captchaHelper.createCaptcha());
        expectedCaptcha = captchaHelper.getCaptchaText();
    }
}
