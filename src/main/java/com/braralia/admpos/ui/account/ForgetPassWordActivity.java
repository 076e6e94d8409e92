/*
 * Lets a user reset a forgotten password with a phone number and an SMS code. The get-code button
 * needs a phone number, then posts GetCheckCode; a "00" status starts a countdown on that button.
 * The submit button reads all four inputs plus a device id, needs each one non-empty, and posts
 * ForgetPwd. On a "00" status it saves the phone number and returns to LoginActivity about one
 * second later. Both buttons go through ClickThrottle first, and the string fields hold the
 * entered values so the response callbacks can use them.
 */
package com.braralia.admpos.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.DeviceIdUtils;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.SmsCodeTimer;
import app.util.ViewId;

public class ForgetPassWordActivity extends BaseActivity {
	@ViewId(R.id.tv_submit)
	public TextView submitButton;
	@ViewId(R.id.et_phone)
	public EditText phoneInput;
	@ViewId(R.id.et_captcha)
	public EditText codeInput;
	@ViewId(R.id.et_new_pwd)
	public EditText newPasswordInput;
	@ViewId(R.id.et_again_new_pwd)
	public EditText confirmPasswordInput;

	/**
	 * Each starts empty and is overwritten on every submit or code request; phoneNumber is shared
	 * by both requests and is read again inside the reset callback.
	 */
	public String phoneNumber = "", newPassword = "", confirmPassword = "", verifyCode = "", deviceId = "";
	@ViewId(R.id.tv_get_code)
	public TextView getCodeButton;

	/**
	 * Created on the first successful code request and reused for each later one.
	 */
	public SmsCodeTimer countDownTimer;

	@Override
	public void initViews(Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
		setContentView(R.layout.activity_forget_pwd);
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void initListeners() {
		submitButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Returns early when ClickThrottle.isIntervalPassed() is false, before either request can
		// start.
		if (!ClickThrottle.isIntervalPassed()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_submit) {
			submitPasswordReset();
		} else if (id == R.id.tv_get_code) {
			// Only the phone number is needed for a code, so it is read here, and
			// requestVerifyCode then sends the field.
			phoneNumber = phoneInput.getText().toString().trim();
			if (FileBitmapUtils.isEmptyOrNull(phoneNumber)) {
				showToast("请输入手机号");
				return;
			}
			requestVerifyCode();
		}
	}

	/**
	 * Static bridge that lets the inner callbacks reach the instance method.
	 */
	public static void returnToLogin(ForgetPassWordActivity activity) {
		activity.openLoginActivity();
	}

	public static void triggerCountdown(ForgetPassWordActivity activity) {
		activity.startCountdown();
	}

	/**
	 * 发送找回密码
	 */
	public final void submitPasswordReset() {
		phoneNumber = phoneInput.getText().toString().trim();
		newPassword = newPasswordInput.getText().toString().trim();
		confirmPassword = confirmPasswordInput.getText().toString().trim();
		verifyCode = codeInput.getText().toString().trim();
		deviceId = DeviceIdUtils.getDeviceId(this);
		// Checks run in this order and stop at the first empty value, so at most one toast shows;
		// both password entries are sent to the server as typed.
		if (FileBitmapUtils.isEmptyOrNull(phoneNumber)) {
			showToast("请输入手机号");
			return;
		}
		if (FileBitmapUtils.isEmptyOrNull(newPassword)) {
			showToast("请输入密码");
			return;
		}
		if (FileBitmapUtils.isEmptyOrNull(confirmPassword)) {
			showToast("请再次输入密码");
			return;
		}
		if (FileBitmapUtils.isEmptyOrNull(verifyCode)) {
			showToast("请输入验证码");
			return;
		}

		HttpUtils.RequestParam param = new HttpUtils.RequestParam();
		param.put("mobilenumber", phoneNumber);
		param.put("firstnewpwd", newPassword);
		param.put("secondnewpwd", confirmPassword);
		param.put("verifycode", verifyCode);
		param.put("deviceid", deviceId);
		// The dialog stays up until a callback below dismisses it.
		showLoadingDialog("处理中", this);
		HttpUtils.getInstance().setAction("ForgetPwd")
				.setCommonParams(param)
				.upload(new HttpUtils.HttpCallback() {
					@Override
					public void onHttpSuccess(final String result) {
						super.onHttpSuccess(result);
						try {
							// The reply is handled after a 500 ms delay, and success waits another
							// 500 ms, so the login screen opens about 1000 ms after a good reply.
							submitButton.postDelayed(new Runnable() {
								@Override
								public void run() {
									try {
									ResponseResult responseResult = JsonUtil.fromJson(result, ResponseResult.class);
									if ("00".equals(responseResult.getStatus())) {
										// Saving the number lets LoginActivity prefill it, because
										// its initViews reads getCustMobile.
										PrefsHelper.setCustMobile(phoneNumber);
										codeInput.requestFocus();
										showLoadingDialog("重置密码成功", ForgetPassWordActivity.this);
										submitButton.postDelayed(new Runnable() {
											@Override
											public void run() {
												dismissLoading();
												returnToLogin(ForgetPassWordActivity.this);
											}
										}, 500);
									} else {
										dismissLoading();
										showToast(responseResult.getMsg());
									}
									} catch (Exception e) {
										// Dismissing here keeps an unparseable reply from leaving
										// the dialog on screen.
										dismissLoading();
										e.printStackTrace();
									}
								}
							}, 500);
						} catch (Exception e) {
							dismissLoading();
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 发送验证码
	 */
	public final void requestVerifyCode() {
		HttpUtils.RequestParam param = new HttpUtils.RequestParam();
		param.put("mobilenumber", phoneNumber);
		param.put("useobject", "2");
		showLoadingDialog("获取中", this);
		HttpUtils.getInstance().setAction("GetCheckCode")
				.setCommonParams(param)
				.upload(new HttpUtils.HttpCallback() {
					@Override
					public void onHttpSuccess(String result) {
						super.onHttpSuccess(result);
						// The dialog closes before parsing, so it closes for every reply that
						// reaches this callback.
						dismissLoading();
						try {
							ResponseResult response = JsonUtil.fromJson(result, ResponseResult.class);
							if ("00".equals(response.getStatus())) {
								// Only a "00" status starts the countdown; any other status shows
								// the server message instead.
								triggerCountdown(ForgetPassWordActivity.this);
								showToast("发送验证码成功，请查收");
							} else {
								showToast(response.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	public final void openLoginActivity() {
		Intent action = new Intent(this, LoginActivity.class);
		// CLEAR_TOP returns to an existing LoginActivity in this task and drops the activities
		// above it, and finish also removes this screen.
		action.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(action);
		finish();
	}

	public final void startCountdown() {
		if (countDownTimer == null) {
			// 60000 ms in 1000 ms steps gives 60 ticks on getCodeButton.
			countDownTimer = new SmsCodeTimer(
					getCodeButton,
					60000,
					1000,
					R.color.main_color);
		}
		countDownTimer.start();
	}
}
