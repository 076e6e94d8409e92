/*
 * Shows a splash view, then after one second either routes a returning user or shows a three-page
 * guide. A user who has already been through the guide goes to HomeTabActivity when a saved login
 * has a member id, and otherwise to LoginActivity. On the guide's last page, a button opens a
 * terms dialog that cannot be cancelled; agreeing marks the app as launched and routes onward.
 * initViews depends on initData having set splashView first.
 */
package com.braralia.admpos.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.TiaokuanDialog;
import com.braralia.admpos.entity.LoginResponse;
import com.braralia.admpos.ui.home.HomeTabActivity;
import com.braralia.admpos.utils.FileBitmapUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsHelper;

public class LauncherActivity extends BaseActivity {
	/**
	 * Serves a fixed list of page views; each page object is the View itself, which is why
	 * isViewFromObject compares by identity.
	 */
	public static class LauncherPagerAdapter extends PagerAdapter {
		public List<View> views;

		public LauncherPagerAdapter(List<View> views) {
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
			// The same View instance is added when its page is created and removed in destroyItem,
			// so each page keeps its state between scrolls.
			viewPager.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}

	public View splashView;
	public ViewPager viewPager;
	public LauncherPagerAdapter pagerAdapter;

	@Override
	public void initViews(Bundle savedInstanceState) {
		// Posting on splashView with a 1000 ms delay keeps the splash visible for one second
		// before routing.
		splashView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!PrefsHelper.isFirstLaunch()) { // 首次打开引导页
					proceedToNextScreen(LauncherActivity.this);
				} else {
					// This replaces the splash layout, so the pager can only be looked up after
					// this call.
					setContentView(R.layout.activity_launcher);
					List<View> views = new ArrayList<>();
					views.add(getLayoutInflater().inflate(R.layout.guide_view_1, null));
					views.add(getLayoutInflater().inflate(R.layout.guide_view_2, null));
					View view3 = getLayoutInflater().inflate(R.layout.guide_view_3, null);
					((TextView) view3.findViewById(R.id.tv_toMain)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showTermsDialogFor(LauncherActivity.this);
						}
					});
					views.add(view3);
					viewPager = (ViewPager) findViewById(R.id.launch);
					pagerAdapter = new LauncherPagerAdapter(views);
					viewPager.setAdapter(pagerAdapter);
					viewPager.setCurrentItem(0);
				}
			}
		}, 1000);
	}

	public static void proceedToNextScreen(LauncherActivity activity) {
		activity.openHomeOrLogin();
	}

	public static void showTermsDialogFor(LauncherActivity activity) {
		activity.showTermsDialog();
	}

	public final void showTermsDialog() {
		final TiaokuanDialog dialog = new TiaokuanDialog(this, this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setListener(new TiaokuanDialog.TiaokuanListener() {
			@Override
			public void onAgree(boolean rememberNext) {
				dialog.dismiss();
				// The first-launch flag is cleared only here, so the guide shows again on later
				// launches until the user agrees.
				PrefsHelper.setNotFirst();
				proceedToNextScreen(LauncherActivity.this);
			}

			@Override
			public void onDisagree() {
				// The dialog is not dismissed and cannot be cancelled, so the user stays on it.
				App.getInstance().setTermsAccepted(false);
			}
		});
		dialog.show();
	}

	@Override
	public void initData() {
		splashView = getLayoutInflater().inflate(R.layout.splash_view, null);
		setContentView(splashView);
	}

	public final void openHomeOrLogin() {
		LoginResponse payload = PrefsHelper.getLoginResponse();
		// A null saved response or an empty or null member id leads to login; only a stored member
		// id opens the home tabs.
		Intent intent = FileBitmapUtils.isEmptyOrNull(payload != null ? payload.getData().getMemberid() : null)
				? new Intent(this, LoginActivity.class)
				: new Intent(this, HomeTabActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void initListeners() {
	}
}
