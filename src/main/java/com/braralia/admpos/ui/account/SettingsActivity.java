/*
 * A settings menu in which most rows open other account screens. The other rows clear the image
 * and file caches and show the new cache size, log out through a "LoginOut" request, or run the
 * app update check. Logout clears stored preferences and restarts at LoginActivity as a new task,
 * which drops every other activity. Any activity result received here leads to the same
 * navigation. Delays of 500 ms keep progress dialogs visible between steps.
 */
package com.braralia.admpos.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.CacheUtils;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import com.braralia.admpos.glide.GlideUtils;
import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class SettingsActivity extends BaseActivity {

    @ViewId(R.id.trade_set_hold)
    public LinearLayout tradeSetRow;
    @ViewId(R.id.clear_cache_row)
    public LinearLayout clearCacheRow;
    @ViewId(R.id.change_pwd_row)
    public LinearLayout changePasswordRow;
    @ViewId(R.id.identity_confirm)
    public LinearLayout confirmIdentityRow;
    @ViewId(R.id.video_tutorial)
    public LinearLayout userOperationRow;
    @ViewId(R.id.quit_login_row)
    public RelativeLayout logoutRow;
    @ViewId(R.id.cache_text)
    public TextView cacheSizeText;
    @ViewId(R.id.exit_row)
    public LinearLayout exitRow;
    @ViewId(R.id.version_text)
    public TextView versionText;

    /**
     * Filled from the stored login response only when logout runs.
     */
    public String memberId = "";


    public void back(View view) {
        onBackPressed();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews(Bundle savedInstanceState) {
        showCacheSize();
        versionText.setText("V" + FileBitmapUtils.getVersionName(this));
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void initListeners() {
        tradeSetRow.setOnClickListener(this);
        clearCacheRow.setOnClickListener(this);
        changePasswordRow.setOnClickListener(this);
        logoutRow.setOnClickListener(this);
        exitRow.setOnClickListener(this);
        confirmIdentityRow.setOnClickListener(this);
        userOperationRow.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result sends the user to login, whatever its request or result code.
        navigateToLogin();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No interval is set here, so the most recently set ClickThrottle interval applies.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.trade_set_hold:
                startActivity(new Intent(this, TradeSetActivity.class));
                break;
            case R.id.clear_cache_row:
                clearCache(this);
                break;
            case R.id.change_pwd_row:
                startActivity(new Intent(this, ChangePassWordActivity.class));
                break;
            case R.id.quit_login_row:
                logout();
                break;
            case R.id.exit_row:
                // The flag is raised before checkAppUpdate runs on the shared currentActivity;
                // this row does not close the app.
                App.isManualCheck = true;
                currentActivity.checkAppUpdate();
                break;
            case R.id.identity_confirm:
                startActivity(new Intent(this, ConfirmNameAndIDCardActivity.class));
                break;
            case R.id.video_tutorial:
                startActivity(new Intent(this, UserOperationActivity.class));
                break;
        }
    }

    public final void clearCache(final Activity activity) {
        showLoadingDialog("清理中", this);
        // The Glide caches are cleared first on the calling thread. The remaining work waits 500
        // ms and then runs on a new thread.
        GlideUtils.clearFileCache(activity);
        GlideUtils.clearMemoryCache(activity);
        cacheSizeText.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the CacheUtils caches and deletes the app's whole files directory
                        // off the main thread. The size refresh is posted back through
                        // cacheSizeText, so it runs on the UI thread 500 ms later.
                        CacheUtils.clearAllCache(activity);
                        FileBitmapUtils.deleteDir(getFilesDir());
                        showLoadingDialog("清理完成", activity);
                        cacheSizeText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshCacheSize(SettingsActivity.this);
                                dismissLoading();
                            }
                        }, 500);
                    }
                }).start();

            }
        }, 500);
    }

    public final void showCacheSize() {
        try {
            // If reading the size fails, the previous text stays in place.
            cacheSizeText.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void refreshCacheSize(SettingsActivity self) {
        self.showCacheSize();
    }

    public final void logout() {
        memberId = PrefsHelper.getLoginResponse().getData().getMemberid();

        HttpUtils.RequestParam rp = new HttpUtils.RequestParam();
        rp.addParam("memberid", memberId);

        showLoadingDialog("正在退出", this);
        HttpUtils.getInstance().setAction("LoginOut").setCommonParams(rp).upload(new HttpUtils.HttpCallback() {
            private void handleLogoutResponse(String r) {
                dismissLoading();
                try {
                    ResponseResult result = JsonUtil.fromJson(r, ResponseResult.class);
                    // On "00", preferences are wiped first, so the stored login is gone before
                    // LoginActivity opens 500 ms later. Any other status keeps the user logged in
                    // and shows the server's message.
                    if ("00".equals(result.getStatus())) {
                        showLoadingDialog("退出成功", SettingsActivity.this);
                        PrefsHelper.clearAll();
                        cacheSizeText.postDelayed(new Runnable() {
                            public void run() {
                                returnToLogin(SettingsActivity.this);
                            }
                        }, 500);
                    } else {
                        showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpSuccess(final String result) {
                super.onHttpSuccess(result);
                try {
                    // Handling waits 500 ms, so the dialog is dismissed only when the delayed
                    // handler runs.
                    logoutRow.postDelayed(() -> handleLogoutResponse(result), 500);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                dismissLoading();
            }
        });
    }

    public static void returnToLogin(SettingsActivity self) {
        self.navigateToLogin();
    }

    public final void navigateToLogin() {
        Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK empties the task, so Back from the login screen cannot
        // return here or to any earlier screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
