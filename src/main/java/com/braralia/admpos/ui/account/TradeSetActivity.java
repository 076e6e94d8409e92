/*
 * Lets the user view and change the account mode. The cached merchant-status response supplies
 * both the status line and the current mode. The two row layouts act as a switch that keeps both
 * radio buttons and `selectedMode` in step. The submit button sends `selectedMode` to the
 * `ChangeSettleType` action. If the stored mode is empty or neither "0" nor "1", `selectedMode`
 * stays -1 and submitting sends the flag "-1".
 */
package com.braralia.admpos.ui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.http.HttpUtils;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class TradeSetActivity extends BaseActivity {

    @ViewId(R.id.normal_mode_layout)
    public LinearLayout normalModeLayout;
    @ViewId(R.id.special_mode_layout)
    public LinearLayout specialModeLayout;
    @ViewId(R.id.normal_mode_radio)
    public RadioButton normalModeRadio;
    @ViewId(R.id.special_mode_radio)
    public RadioButton specialModeRadio;
    @ViewId(R.id.mode_status_text)
    public TextView modeStatusText;
    @ViewId(R.id.submit_button)
    public TextView submitButton;

    /**
     * Mode to submit: 0 for the normal row, 1 for the special row, -1 until one is known. It is
     * the only value sent as the flag.
     */
    public int selectedMode = -1;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The status text and the mode below are both read from the cached merchant-status
        // response, not from a request made by this screen.
        String statusText = PrefsHelper.getMerStatusResponse().getData().getAccountmodestr();
        if (!TextUtils.isEmpty(statusText)) {
            // When the text contains "生效" and also "特别", everything from the last "特别" to the end
            // is drawn red. For example, in a 10-character text with that word starting at index
            // 6, characters 6 to 9 turn red. Other non-empty texts are shown plainly.
            if (statusText.contains("生效") && statusText.lastIndexOf("特别") >= 0) {
                SpannableString spannableString = new SpannableString(statusText);
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), statusText.lastIndexOf("特别"), statusText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                modeStatusText.setText(spannableString);
            } else {
                modeStatusText.setText(statusText);
            }
        }
        String accountMode = PrefsHelper.getMerStatusResponse().getData().getAccountmode();
        if (!TextUtils.isEmpty(accountMode)) {
            // Only "0" or "1" preselects a radio. Any other value leaves the radios as the layout
            // defines them and `selectedMode` at -1.
            if ("0".equals(accountMode)) {
                normalModeRadio.setChecked(true);
                specialModeRadio.setChecked(false);
                selectedMode = 0;
            } else if ("1".equals(accountMode)) {
                normalModeRadio.setChecked(false);
                specialModeRadio.setChecked(true);
                selectedMode = 1;
            }
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void initData() {
        // `initViews` and `initListeners` dereference the bound views, so the layout set here has
        // to be in place before they run.
        setContentView(R.layout.activity_trade_set);
    }

    @Override
    public void initListeners() {
        normalModeLayout.setOnClickListener(this);
        specialModeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping a row that is not checked picks its mode. Tapping the row that is already
        // checked flips to the other mode. Both branches set the two radios opposite each other,
        // so exactly one stays checked after any row tap.
        if (v.getId() == R.id.normal_mode_layout) {
            if (!normalModeRadio.isChecked()) {
                normalModeRadio.setChecked(true);
                specialModeRadio.setChecked(false);
                selectedMode = 0;
            } else {
                specialModeRadio.setChecked(true);
                normalModeRadio.setChecked(false);
                selectedMode = 1;
            }
        } else if (v.getId() == R.id.special_mode_layout) {
            if (!specialModeRadio.isChecked()) {
                specialModeRadio.setChecked(true);
                normalModeRadio.setChecked(false);
                selectedMode = 1;
            } else {
                normalModeRadio.setChecked(true);
                specialModeRadio.setChecked(false);
                selectedMode = 0;
            }
        } else if (v.getId() == R.id.submit_button) {
            submitSettleType();
        }
    }

    /**
     * 提交账户模式
     */
    public final void submitSettleType() {
        // Sends the logged-in memberid with `selectedMode` as the flag. The loading dialog is
        // dismissed in both callbacks. On success the server's message is toasted whatever its
        // status, and nothing local is updated.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.addParam("flag", String.valueOf(selectedMode));
        showLoadingDialog("请稍后", this);
        HttpUtils.getInstance()
                .setAction("ChangeSettleType")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        ResponseResult result = JsonUtil.fromJson(response, ResponseResult.class);
                        showToast(result.getMsg());
                    }
                });
    }
}
