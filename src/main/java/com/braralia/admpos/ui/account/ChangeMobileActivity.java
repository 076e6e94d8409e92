/*
 * Changes the logged-in member's mobile number in two steps. requestSmsCode asks the server for a
 * verification code for the new number with action GetCheckCode and, on success, starts a
 * countdown on the send button. submitChange then sends memberid, the new number and the typed
 * code with action ChangeMobile. A successful change shows a toast and, after 1.5 s, opens
 * LoginActivity in a cleared task. Both buttons go through onClick, which ignores throttled taps.
 */
package com.braralia.admpos.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.ClearEditText;

import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.SmsCodeTimer;
import app.util.ViewId;

public class ChangeMobileActivity extends BaseActivity {
    @ViewId(R.id.phoneEdit)
    public ClearEditText phoneEdit;
    @ViewId(R.id.codeEdit)
    public ClearEditText codeEdit;
    @ViewId(R.id.sendCodeView)
    public TextView sendCodeView;
    @ViewId(R.id.submitView)
    public TextView submitView;


    /**
     * Created on the first successful code request and reused, so later requests restart the same
     * timer on sendCodeView.
     */
    public SmsCodeTimer countDownTimer;

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_change_mobile);
    }

    @Override
    public void initListeners() {
        sendCodeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Throttled taps return before the fields are read, so a quick double tap does not send
        // either request twice.
        if (!ClickThrottle.isIntervalPassed()) return;
        int id = v.getId();
        if (id == R.id.sendCodeView) {
            //发送验证码
            requestSmsCode(phoneEdit.getText().toString());
        } else if (id == R.id.submitView) {
            //提交修改
            submitChange(phoneEdit.getText().toString(), codeEdit.getText().toString());
        }
    }

    /**
     * Both inputs are only checked for emptiness; any non-empty text is sent exactly as typed.
     */
    public final void submitChange(String newMobile, String verifyCode) {
        if (TextUtils.isEmpty(newMobile)) {
            showToast("请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入验证码");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.put("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.put("mobilenumber", newMobile);
        params.put("verifycode", verifyCode);
        showToast("请稍后...");
        HttpUtils.getInstance().setAction("ChangeMobile")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            ResponseResult response = JsonUtil.fromJson(result, ResponseResult.class);
                            if ("00".equals(response.getStatus())) {
                                showToast("更改成功！");
                                // The 1500 ms delay leaves time for the success toast. The
                                // NEW_TASK and CLEAR_TASK flags remove this screen and the ones
                                // before it, so back from login cannot return to them.
                                submitView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(ChangeMobileActivity.this, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 1500L);
                            } else {
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed, or that throws while being read, is
                            // shown raw in a toast so the user still sees what came back.
                            showToast("响应信息：" + result);
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }
                });
    }

    public void startCountDown() {
        if (countDownTimer == null) {
            // 60000 ms in total with 1000 ms ticks gives a countdown of 60 one-second steps; the
            // timer is given the button and R.color.main_color.
            countDownTimer = new SmsCodeTimer(sendCodeView, 60000L, 1000L, R.color.main_color);
        }
        countDownTimer.start();
    }

    /**
     * Only emptiness is checked before the request; the timer starts only after a "00" reply, not
     * when the request is sent.
     */
    public final void requestSmsCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入新手机号");
            return;
        }

        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.put("mobilenumber", mobile);
        params.put("useobject", "5");
        showLoadingDialog("获取中", this);
        HttpUtils.getInstance().setAction("GetCheckCode")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            ResponseResult response = JsonUtil.fromJson(result, ResponseResult.class);
                            // A non-"00" status shows the server message; no onException handler is
                            // set here.
                            if ("00".equals(response.getStatus())) {
                                startCountDown();
                                showToast("发送验证码成功，请查收");
                                // Focus moves to the code field and the soft keyboard opens, so
                                // the user can type the received code right away.
                                codeEdit.requestFocus();
                                showSoftInput(codeEdit);
                            } else {
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
