/*
 * Shows the member's settlement card (bank, branch and formatted card number) and lets the user
 * change it by opening the add-debit-card screen. Data loads in onResume, so it is fetched on
 * first show and again after coming back from that screen. A non-"00" status opens a dialog whose
 * confirm closes this screen. A network failure only hides the loading indicator and leaves the
 * fields as they were.
 */
package com.braralia.admpos.ui.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.config.Constant;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.response.SettleCardResponse;
import com.braralia.admpos.utils.GsonUtil;
import com.braralia.admpos.utils.SPHelper;
import com.braralia.admpos.utils.inject.Inject;

public class SettleCardDataActivity extends BaseActivity {
    @Inject(R.id.llChangeSettleCard)
    LinearLayout llChangeSettleCard;
    @Inject(R.id.tvBankname)
    TextView tvBankname;
    @Inject(R.id.tvBankbranchname)
    TextView tvBankbranchname;
    @Inject(R.id.tvBankcardnumber)
    TextView tvBankcardnumber;
    /**
     * Created on first use in showCommonDialog and reused afterwards.
     */
    private CommonConfirmDialog commonConfirmDialog;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_settle_card);
    }

    /**
     * Nothing to prepare here; the fields are filled only by the request made in onResume.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener() {
        llChangeSettleCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.llChangeSettleCard) {
            Intent intent = new Intent(this, AddDebitCardActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        getSettleCardData();
    }

    private void getSettleCardData() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("memberid", SPHelper.getLoginData().getData().getMemberid());
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetSettleCardInfo").params(param).
                executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        dismissLoading();
                        try {
                            SettleCardResponse settleCardResponse = GsonUtil.GsonToBean(s, SettleCardResponse.class);
                            String status = settleCardResponse.getStatus();
                            // Only "00" fills the card fields; any other status, including a
                            // missing one, shows a fixed retry message.
                            if ("00".equals(status)) {
                                SettleCardResponse.DataBean data = settleCardResponse.getData();
                                setCardData(data);
                            } else {
                                showCommonDialog("获取信息失败，请重试", SettleCardDataActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }
                });
    }

    private void setCardData(SettleCardResponse.DataBean data) {
        try {
            tvBankname.setText(data.getBankname());
            tvBankbranchname.setText(data.getBankbranchname());
            // Constant.getCardString formats the raw card number before display; an exception such
            // as a null data bean is caught, leaving the previous text in place.
            tvBankcardnumber.setText(Constant.getCardString(data.getBankcardnumber()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCommonDialog(final String content, final Activity activity) {
        // Overrides the shared dialog so that confirming it also finishes this screen; with a null
        // activity nothing is shown.
        if (activity == null)
            return;
        // Posted to the UI thread, so it can be called from network callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (commonConfirmDialog == null)
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    commonConfirmDialog.setContent(content);
                    // The listener is set on every call; confirm dismisses the dialog and then
                    // finishes the activity.
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
                            finish();
                        }
                    });
                    commonConfirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void back(View view) {
        onBackPressed();
    }
}
