/*
 * Runs the login screen: a header logo and two tabs kept in step with a two-page ViewPager holding
 * a login page and a register page. The login page posts Login with the phone, password, device id
 * and terminal details. A "00" reply stores the login in PrefsHelper and opens HomeTabActivity
 * 1200 ms later. The register page passes a phone number of at least 11 characters to
 * RegisterActivity and gets the registered number back through onActivityResult. setupPages sets
 * the page fields, not @ViewId, so initViews has to run before initListeners and onResume use
 * them.
 */
package com.braralia.admpos.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dianyin.segment.CommonTabLayout;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.LoginResponse;
import com.braralia.admpos.ui.home.HomeTabActivity;
import com.braralia.admpos.utils.DeviceIdUtils;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.tab.TabInfo;
import app.tab.TabListener;

import app.util.CameraUtils;
import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.RootDetector;
import app.util.ViewId;

public class LoginActivity extends BaseActivity {
	/**
	 * Unlike the launcher adapter, this one appends each page view to the end of the pager's
	 * children.
	 */
	public static class LoginPagerAdapter extends PagerAdapter {
		public List<View> views;

		public LoginPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup viewPager, int position, Object obj) {
			viewPager.removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup viewPager, int position) {
			viewPager.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}

	@ViewId(R.id.img_logo)
	public ImageView logoImage;
	@ViewId(R.id.tab_layout)
	public CommonTabLayout tabLayout;
	@ViewId(R.id.vp_login)
	public ViewPager viewPager;
	@ViewId(R.id.tv_version)
	public TextView versionText;

	// 登录部分控件
	public EditText phoneInput;
	/**
	 * These page fields stay null until setupPages runs.
	 */
	public EditText passwordInput;
	public ImageView passwordToggle;
	public TextView loginButton;
	public TextView registerPhoneText;
	public TextView forgetPasswordText;
	// 注册部分控件
	public TextView registerText;

	/**
	 * mobileNumber is also overwritten by onActivityResult with the number sent back from
	 * registration.
	 */
	public String mobileNumber = "", password = "", deviceId = "";
	/**
	 * Set to false again on every non-empty edit of the password.
	 */
	public boolean passwordVisible = false;

	@SuppressLint("SetTextI18n")
	@Override
	public void initViews(Bundle savedInstanceState) {
		// The logo is as wide as the screen and half that plus the status bar tall; a 1080 px
		// screen with a 72 px status bar gives 1080 by 612.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) logoImage.getLayoutParams();
		lp.width = FileBitmapUtils.getDisplayMetrics(this).widthPixels;
		lp.height = (lp.width / 2) + FileBitmapUtils.getStatusBarHeight(this);
		logoImage.setLayoutParams(lp);

		// setupPages must run before the next two lines, which use fields it sets.
		setupTabs();
		setupPages();
		passwordToggle.setVisibility(View.INVISIBLE);
		// 设置默认数据,取存储的手机号码
		phoneInput.setText(PrefsHelper.getCustMobile());
		versionText.setText("版本V" + FileBitmapUtils.getVersionName(this));
	}

	@Override
	public void initData() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initListeners() {
		forgetPasswordText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// Shows the eye toggle only while the trimmed password is non-empty, and rebuilds its
		// click listener on every edit.
		passwordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String trim = s.toString().trim();
				if (!TextUtils.isEmpty(trim)) {
					passwordToggle.setVisibility(View.VISIBLE);
					passwordToggle.setImageResource(R.mipmap.icon_never_display_password);
					passwordVisible = false;
					// A new listener replaces the old one on each change; each click flips between
					// clear and masked text and swaps the icon.
					passwordToggle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!passwordVisible) {
								passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
								passwordToggle.setImageResource(R.mipmap.icon_display_password);
								passwordVisible = true;
							} else {
								passwordVisible = false;
								passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
								passwordToggle.setImageResource(R.mipmap.icon_never_display_password);
							}
							// The cursor goes to the trimmed length captured at the last edit; for
							// "abc" it lands after the third character.
							passwordInput.setSelection(trim.length());
						}
					});
				} else {
					passwordToggle.setVisibility(View.INVISIBLE);
					// Removing the listener means a tap on the hidden icon does nothing.
					passwordToggle.setOnClickListener(null);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored even with RESULT_OK, and only request 200 from
		// RegisterActivity is handled, so the forgot-password result (request 100) has no effect
		// here.
		if (data == null) return;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 200: // 注册界面回调
					// Returns to the login page; the page-change listener from setupPages then
					// moves the tab as well.
					viewPager.setCurrentItem(0);
					mobileNumber = data.getStringExtra("mobilenumber");
					if (!FileBitmapUtils.isEmptyOrNull(mobileNumber)) {
						phoneInput.setText(mobileNumber);// 登陆页面输入手机号
						passwordInput.requestFocus();
					} else {
						phoneInput.requestFocus();
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!ClickThrottle.isIntervalPassed()) {
			return;
		}
		switch (v.getId()) {
			case R.id.tv_forget_psw: // 忘记密码
				startActivityForResult(new Intent(this, ForgetPassWordActivity.class), 100);
				break;
			case R.id.tv_submit: // 登录
				// On a device RootDetector reports as rooted, only the confirm dialog shows and no
				// login request is made.
				if (RootDetector.isRooted()) {
					showCommonConfirmDialog("检测到当前是root设备登录，为了您的账号信息安全，请使用其他设备", this);
				} else {
					submitLogin();
				}
				break;
			case R.id.tv_go_re://去注册
				Intent action = new Intent(this, RegisterActivity.class);
				String rPhone = registerPhoneText.getText().toString();
				// Length is checked on the trimmed text but the untrimmed text is sent as RPhone;
				// "1380013" has 7 characters and is rejected, while 11 or more pass.
				if (rPhone.trim().length() == 0) {
					showToast("请输入手机号");
					return;
				}
				if (rPhone.trim().length() < 11) {
					showToast("请输入11位数手机号");
					return;
				}
				action.putExtra("RPhone", rPhone);
				startActivityForResult(action, 200);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The password is cleared each time the screen comes back to the front, and focus goes to
		// the password when a phone number is already present.
		passwordInput.setText(null);
		if (!FileBitmapUtils.isEmptyOrNull(phoneInput.getText().toString().trim())) {
			passwordInput.requestFocus();
		} else {
			phoneInput.requestFocus();
		}
	}

	public final void setupTabs() {

		ArrayList<TabInfo> tabInfoList = new ArrayList<>();
		final String[] titles = {
				"登录", "注册",
		};
		tabInfoList.add(new TabInfo() {
			@Override
			public int getIconRes() {
				return 0;
			}

			@Override
			public String getTitle() {
				return titles[0];
			}

			@Override
			public int getIndex() {
				return 0;
			}
		});

		tabInfoList.add(new TabInfo() {
			@Override
			public int getIconRes() {
				return 0;
			}

			@Override
			public String getTitle() {
				return titles[1];
			}

			@Override
			public int getIndex() {
				return 0;
			}
		});

		tabLayout.setTabData(tabInfoList);
		// 设置默认选择第一项
		tabLayout.setCurrentTab(0);
		// Tab taps move the pager; setupPages adds the reverse link so that swipes move the tab.
		tabLayout.setOnTabSelectListener(new TabListener() {
			@Override
			public void onTabSelected(int position) {
				viewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselected(int position) {
			}
		});
	}

	public final void setupPages() {
		View loginView = getLayoutInflater().inflate(R.layout.layout_login, null);
		phoneInput = (EditText) loginView.findViewById(R.id.et_phone);
		passwordInput = (EditText) loginView.findViewById(R.id.et_password);
		passwordToggle = (ImageView) loginView.findViewById(R.id.iv_see_psw);
		forgetPasswordText = (TextView) loginView.findViewById(R.id.tv_forget_psw);
		loginButton = (TextView) loginView.findViewById(R.id.tv_submit);

		View registerView = getLayoutInflater().inflate(R.layout.layout_register, null);
		registerText = (TextView) registerView.findViewById(R.id.tv_go_re);
		registerPhoneText = (TextView) registerView.findViewById(R.id.et_register_phone);

		// Page order fixes the tab mapping: position 0 is login and position 1 is register.
		List<View> pages = new ArrayList<>(2);
		pages.add(loginView);
		pages.add(registerView);
		viewPager.setAdapter(new LoginPagerAdapter(pages));
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				tabLayout.setCurrentTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 提交登录请求
	 */
	public final void submitLogin() {
		mobileNumber = phoneInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		deviceId = DeviceIdUtils.getDeviceId(this);
		if (FileBitmapUtils.isEmptyOrNull(mobileNumber)) {
			showToast("请输入手机号");
			return;
		}
		if (FileBitmapUtils.isEmptyOrNull(password)) {
			showToast("请输入密码");
			return;
		}

		HttpUtils.RequestParam param = new HttpUtils.RequestParam();
		param.put("mobilenumber", mobileNumber);
		param.put("password", password);
		param.put("deviceid", deviceId);
		// If building the terminal details throws, the request still goes out without the entries
		// that were not added yet.
		try {
			param.put("terminaltype", "1");
			// Joined as model, "-android" plus the OS version, then "-" plus the version name;
			// model M, OS X and version Z give "M-androidX-Z".
			param.put("terminalmodel", CameraUtils.getModelName() +
					"-android" + CameraUtils.getOsVersion() + "-"
					+ FileBitmapUtils.getVersionName(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		showLoadingDialog("登录中", this);
		HttpUtils.getInstance().setAction("Login")
				.setCommonParams(param)
				.upload(new HttpUtils.HttpCallback() {
					@Override
					public void onException(Throwable e) {
						super.onException(e);
						dismissLoading();
					}

					@Override
					public void onHttpSuccess(String result) {
						super.onHttpSuccess(result);
						try {
							LoginResponse payload = JsonUtil.fromJson(result, LoginResponse.class);
							if ("00".equals(payload.getStatus())) {
								// The stored mobile is compared before saveLoginAndProceed
								// overwrites it; when a different, non-empty number was stored,
								// the files directory is cleared through deleteFilesExceptApk. A
								// first login, with nothing stored, clears nothing.
								if (!TextUtils.isEmpty(PrefsHelper.getCustMobile()) && !PrefsHelper.getCustMobile().equals(mobileNumber)) {
									File mFirstFile = getFilesDir();
									FileBitmapUtils.deleteFilesExceptApk(mFirstFile);
								}
								onLoginSucceeded(LoginActivity.this, payload, mobileNumber, password);
							} else {
								dismissLoading();
								showToast(payload.getMsg());
							}
						} catch (Exception e) {
							// A reply that fails to parse closes the dialog and shows nothing
							// else.
							dismissLoading();
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Static bridge so the HTTP callback can reach the instance method.
	 */
	public static void onLoginSucceeded(LoginActivity activity, LoginResponse payload, String mobile, String password) {
		activity.saveLoginAndProceed(payload, mobile, password);
	}

	public final void saveLoginAndProceed(LoginResponse payload, String mobile, String password) {
		// LauncherActivity reads this saved response on later launches to decide between home and
		// login.
		PrefsHelper.setLoginResponse(payload);
		PrefsHelper.setCustMobile(mobile);
		PrefsHelper.setLoginPsw(password);
		PrefsHelper.setQuitConfirm("0");

		// The success text stays in the loading dialog for 1200 ms; then home opens and this
		// activity finishes, so going back from home does not return here.
		showLoadingDialog("登录成功", this);
		loginButton.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissLoading();
				navigateHome(LoginActivity.this);
			}
		}, 1200);
	}

	public static void navigateHome(LoginActivity activity) {
		activity.openHomeTabActivity();
	}

	/**
	 * Static accessors for passwordVisible; the setter returns the value it stored.
	 */
	public static boolean isPasswordVisible(LoginActivity activity) {
		return activity.passwordVisible;
	}

	public static boolean setPasswordVisible(LoginActivity activity, boolean value) {
		activity.passwordVisible = value;
		return value;
	}

	public final void openHomeTabActivity() {
		Intent action = new Intent(this, HomeTabActivity.class);
		startActivity(action);
		finish();
	}
}
