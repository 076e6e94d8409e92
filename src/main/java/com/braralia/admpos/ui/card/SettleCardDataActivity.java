/*
 * Shows the merchant's settlement card and links to adding a new one. onResume calls
 * loadSettleCard each time, so the card is fetched on first display and again on every return,
 * such as from AddDebitCardActivity. A status of "00" fills in the bank, the branch and the masked
 * card number. Any other status shows a confirm dialog whose confirm button closes the screen. The
 * notice line comes from the stored merchant status, not from the card request.
 */
package com.braralia.admpos.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.entity.SettleCardResponse;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

/**
 * 我的结算卡
 */
public class SettleCardDataActivity extends BaseActivity {

    @ViewId(R.id.notice_text)
    public TextView noticeText;
    @ViewId(R.id.bank_name_text)
    public TextView bankNameText;
    @ViewId(R.id.branch_name_text)
    public TextView branchNameText;
    @ViewId(R.id.card_number_text)
    public TextView cardNumberText;
    @ViewId(R.id.add_card_layout)
    public LinearLayout addCardLayout;

    /**
     * One dialog instance, created on first use and reused for later messages.
     */
    public CommonConfirmDialog confirmDialog;

    /**
     * 获取数据
     */
    public final void loadSettleCard() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // Unlike the bank search screen, memberid comes from the stored merchant status response.
        params.addParam("memberid", PrefsHelper.getMerStatusResponse().getData().getMemberid());

        showLoadingDialog("加载中", this);

        HttpUtils.getInstance().setAction("GetSettleCardInfo")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // On a network failure only the loading dialog is closed; the fields keep
                        // whatever they showed before.
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            SettleCardResponse response = JsonUtil.fromJson(result, SettleCardResponse.class);
                            if ("00".equals(response.getStatus())) {
                                showCardInfo(response.getData());
                            } else {
                                // Any status other than "00", including a missing one, leads to
                                // this dialog, and confirming it finishes the activity.
                                showCommonConfirmDialog("获取信息失败，请重试", SettleCardDataActivity.this);
                            }
                        } catch (Exception ex) {
                            // A parse failure is only printed, with no dialog and no change to the
                            // fields.
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示银行卡信息
     */
    public final void showCardInfo(SettleCardResponse.DataBean data) {
        // A null data object throws at the first setText and is caught, leaving all three fields
        // unchanged.
        try {
            bankNameText.setText(data.getBankname());
            branchNameText.setText(data.getBankbranchname());
            cardNumberText.setText(FileBitmapUtils.maskCardNumber(data.getBankcardnumber()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initViews(Bundle bundle) {
        // The message is read from the stored status twice. When it is null or empty the notice is
        // hidden; otherwise it is shown with a leading "*".
        if (!FileBitmapUtils.isEmptyOrNull(PrefsHelper.getMerStatusResponse().getData().getSettlecardmsg())) {
            noticeText.setText("*" + PrefsHelper.getMerStatusResponse().getData().getSettlecardmsg());
        } else {
            noticeText.setVisibility(View.GONE);
        }
    }

    public void back(View view) {//返回
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_settle_card_data);
    }

    @Override
    public void initListeners() {
        addCardLayout.setOnClickListener(this);
    }

    @Override
    public void showCommonConfirmDialog(final String message, final Activity activity) {
        // A null activity means no dialog is shown at all.
        if (activity == null) {
            return;
        }

        // runOnUiThread lets callers on any thread use this, and it runs at once when already on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (confirmDialog == null) {
                        // The dialog is built with the activity passed in only the first time;
                        // later calls reuse it and ignore any other activity they pass.
                        confirmDialog = new CommonConfirmDialog(activity);
                    }

                    confirmDialog.setMessage(message);
                    // The listener is replaced on each call, and its finish ends this activity,
                    // not necessarily the one the dialog was built with.
                    confirmDialog.setConfirmListener(new CommonConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            confirmDialog.dismiss();
                            finish();
                        }
                    });

                    confirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Repeated taps within ClickThrottle's interval are ignored.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }

        switch (v.getId()) {
            case R.id.add_card_layout://新增结算卡
                startActivity(new Intent(this, AddDebitCardActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading here rather than in initViews fetches the card again whenever the screen comes
        // back to the front.
        loadSettleCard();
    }
}
