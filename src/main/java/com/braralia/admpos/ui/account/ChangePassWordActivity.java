/*
 * Lets the logged-in member change their password. submitChange reads the three fields, checks
 * that each is non-empty and that the two new entries match, then sends memberid, the old and new
 * password and the device id with action ChangePwd. On status "00" it clears all stored
 * preferences and, after two 500 ms delays, returns to LoginActivity in a fresh task. memberId is
 * read once in initViews from the stored login response.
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
import app.util.ViewId;

public class ChangePassWordActivity extends BaseActivity {
    @ViewId(R.id.oldPwdEdit)
    public EditText oldPwdEdit;
    @ViewId(R.id.newPwdEdit)
    public EditText newPwdEdit;
    @ViewId(R.id.confirmPwdEdit)
    public EditText confirmPwdEdit;
    @ViewId(R.id.changePwdView)
    public TextView submitView;

    /**
     * Overwritten from the edit texts on every submitChange call.
     */
    public String oldPwd = "";
    public String newPwd = "";
    public String confirmPwd = "";
    public String memberId = "";

    public  void back(View view){
        onBackPressed();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        memberId = PrefsHelper.getLoginResponse().getData().getMemberid();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_change_password);
    }

    @Override
    public void initListeners() {
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickThrottle.isIntervalPassed()) return;
        if (v.getId() == R.id.changePwdView) {
            submitChange();
        }
    }

    public final void submitChange() {
        oldPwd = oldPwdEdit.getText().toString();
        newPwd = newPwdEdit.getText().toString();
        confirmPwd = confirmPwdEdit.getText().toString();

        // FileBitmapUtils.isEmptyOrNull is the blank check. The fields are checked in screen
        // order, and the first failure stops the submit with its own toast.
        if (FileBitmapUtils.isEmptyOrNull(oldPwd)) {
            showToast("请输入原始密码");
            return;
        }
        if (FileBitmapUtils.isEmptyOrNull(newPwd)) {
            showToast("请输入新密码");
            return;
        }
        if (FileBitmapUtils.isEmptyOrNull(confirmPwd)) {
            showToast("请再次输入新密码");
            return;
        }
        // String.equals compares exactly, so entries that differ only in case or in trailing
        // spaces are rejected.
        if (!newPwd.equals(confirmPwd)) {
            showToast("新密码输入不一致");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.put("memberid", memberId);
        params.put("oldpwd", oldPwd);
        // confirmPwd is sent as the new password; after the equality check it holds the same text
        // as newPwd.
        params.put("newpwd", confirmPwd);
        params.put("deviceid", DeviceIdUtils.getDeviceId(ChangePassWordActivity.this));
        showLoadingDialog("修改中", this);
        HttpUtils.getInstance().setAction("ChangePwd")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            // Parsing is delayed 500 ms onto the view's queue, so errors thrown
                            // by fromJson or getStatus are caught inside the runnable.
                            submitView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                    ResponseResult response = JsonUtil.fromJson(result, ResponseResult.class);
                                    String status  = response.getStatus();
                                    String msg = response.getMsg();
                                    if ("00".equals(status)) {
                                        // PrefsHelper.clearAll runs only on status "00", before
                                        // the screen returns to login.
                                        PrefsHelper.clearAll();
                                        showLoadingDialog("修改成功", ChangePassWordActivity.this);
                                        submitView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                returnToLogin();
                                            }
                                        }, 500);
                                    } else {
                                        showToast(msg);
                                    }
                                    } catch (Exception e) {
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
     * NEW_TASK together with CLEAR_TASK removes every activity in the task before LoginActivity
     * starts, and finish closes this one; showLogin is passed to LoginActivity as true.
     */
    public final void returnToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("showLogin", true);
        startActivity(intent);
        finish();
    }
}
