/*
 * Collects feedback text and a contact entry and sends them as one string under the FeedBack
 * action, together with the member id. A TextWatcher keeps a live counter of the trimmed text up
 * to 200 characters; past that it shows a toast instead of updating, but it blocks neither typing
 * nor submission. The server message is shown in a confirm dialog whatever status comes back.
 */
package com.braralia.admpos.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

/**
 * 意见反馈页面
 * 1、用户意见
 * 2、联系方式
 */
public class FeedBackActivity extends BaseActivity {

    @ViewId(R.id.etFeedContent)
    public EditText contentInput;
    @ViewId(R.id.etContact)
    public EditText contactInput;
    @ViewId(R.id.tvCountTip)
    public TextView wordCountView;
    @ViewId(R.id.tvConfirmSubmit)
    public TextView submitButton;

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(this);
        //输入内容监听
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted after trimming, so leading and trailing spaces are free: "
                // abc " counts 3. At 201 characters the counter keeps its last value, and each
                // further change shows the toast again.
                String content = s.toString().trim();
                int sum = content.length();
                if (sum <= 200) {
                    wordCountView.setText(String.format("%d/200字", sum));
                } else {
                    showToast("限制最大输入200字数");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the submit button is registered, so only its id is handled.
        switch (v.getId()) {
            case R.id.tvConfirmSubmit:
                submitFeedback();
                break;
            default:
        }
    }

    //提交
    public final void submitFeedback() {
        // The raw, untrimmed text is sent, and the 200-character counter has no effect here.
        String content = contentInput.getText().toString();
        String phoneNumber = contactInput.getText().toString();
        if (FileBitmapUtils.isEmptyOrNull(content)) {
            showToast("请输入意见内容");
            return;
        }
        if (FileBitmapUtils.isEmptyOrNull(phoneNumber)) {
            showToast("请输入联系方式");
            return;
        }
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.put("memberid", PrefsHelper.getLoginResponse().getData().getMemberid()); //大商户号
        // Content and contact are joined with a hyphen, so "slow login" and "abc" become "slow
        // login-abc"; the server gets no separate contact field.
        params.put("content", content + "-" + phoneNumber);
        showLoadingDialog("正在提交", this);
        HttpUtils.getInstance()
                .setAction("FeedBack")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            ResponseResult responseResult = JsonUtil.fromJson(result, ResponseResult.class);
                            // Shown for every parsed reply, success or not, because the status is
                            // not checked.
                            showCommonConfirmDialog(responseResult.getMsg(), FeedBackActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
