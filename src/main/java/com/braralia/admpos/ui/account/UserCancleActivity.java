/*
 * Account cancellation screen. Tapping the cancel row opens a password dialog. A password matching
 * the stored login password triggers the `UserCancel` request, and a "00" status clears all
 * preferences and restarts at the login screen in a fresh task. A wrong password only shows a
 * toast and sends nothing.
 */
package com.braralia.admpos.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CancleUserDialog;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.http.HttpUtils;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

/**
 * 用户注销页面
 */
public class UserCancleActivity extends BaseActivity {

    @ViewId(R.id.cancel_user_layout)
    public RelativeLayout cancelUserLayout;

    /**
     * Created on first use and reused afterwards. Its confirm callback is replaced every time the
     * dialog is shown.
     */
    public CancleUserDialog confirmDialog;

    /**
     * 请求注销用户接口
     */
    public final void requestCancelUser() {
        // Only memberid is sent. Stored preferences are cleared only when the status is exactly
        // "00"; any other status or an exception only shows a toast.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        showLoadingDialog("请稍后", this);
        HttpUtils.getInstance()
                .setAction("UserCancel")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        showToast("异常信息：" + throwable.getMessage());
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        ResponseResult responseResult = JsonUtil.fromJson(response, ResponseResult.class);
                        if ("00".equals(responseResult.getStatus())) {
                            showToast(responseResult.getMsg());
                            // Clearing before navigating means the login screen starts without the
                            // cancelled account's saved data.
                            PrefsHelper.clearAll();
                            navigateToLogin();
                        } else {
                            showToast("注销失败：" + responseResult.getMsg());
                        }
                    }
                });
    }

    /**
     * 跳转登录页面
     */
    public final void navigateToLogin() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        // `NEW_TASK` together with `CLEAR_TASK` removes every activity in the task, so Back cannot
        // return to screens of the cancelled account.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        finish();
    }

    /**
     * 输入密码弹窗显示
     */
    public final void showCancelDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CancleUserDialog(this);
        }
        confirmDialog.setCallback(new CancleUserDialog.PasswordConfirmListener() {
            @Override
            public void onConfirm(String password) {
                super.onConfirm(password);
                // The dialog closes before the check, so after a wrong password the user must tap
                // the row again to retry.
                confirmDialog.cancel();
                // Surrounding spaces in the typed password are trimmed; the stored password is
                // compared as it is.
                if (password.trim().equals(PrefsHelper.getLoginPsw())) {
                    requestCancelUser();
                } else {
                    showToast("登录密码输入错误");
                }
            }
        });
        confirmDialog.show();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_user_cancle);
    }

    @Override
    public void initListeners() {
        cancelUserLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cancel_user_layout) {
            //点击注销账号;
            showCancelDialog();
        }
    }
}
