/*
 * Shows the member's transaction limits for scan payments, credit cards and debit cards. For each
 * type it shows the per-transaction limit, the daily limit, and a progress bar of the remaining
 * daily amount. loadBalance fetches all values from "GetMemberBalance" and is called from
 * initViews, from every onResume and from pull-to-refresh. computeProgress and toIntValue turn the
 * amount strings into the values the bars need. A throttled button opens the credit identification
 * screen.
 */
package com.braralia.admpos.ui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.admpos.R;

import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.TradeRule2Respone;
import com.braralia.admpos.ui.vipidentify.CreditIdentifyActivity2;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.UpdataAPPProgressBar;

import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class TradeRuleActivity extends BaseActivity {

    @ViewId(R.id.tvPerLimitScan)
    public TextView scanSingleText;
    @ViewId(R.id.tvDayLimitScan)
    public TextView scanDayText;
    /**
     * Its max is the daily limit and its progress is the remaining daily amount, so a full bar
     * means nothing has been used today.
     */
    @ViewId(R.id.upDataBarScan)
    public UpdataAPPProgressBar scanDayProgress;

    @ViewId(R.id.tvPerLimitCredit)
    public TextView creditSingleText;
    @ViewId(R.id.tvDayLimitCredit)
    public TextView creditDayText;
    @ViewId(R.id.upDataBarCredit)
    public UpdataAPPProgressBar creditProgress;

    @ViewId(R.id.tvPerLimitDebit)
    public TextView debitSingleText;
    @ViewId(R.id.tvDayLimitDebit)
    public TextView debitDayText;
    @ViewId(R.id.upDataBarDebit)
    public UpdataAPPProgressBar debitProgress;

    /**
     * Opens CreditIdentifyActivity2; taps inside the throttle interval are ignored.
     */
    @ViewId(R.id.tvConfirm)
    public TextView applyCreditButton;

    @ViewId(R.id.swiperefreshlayout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * 界面初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        loadBalance();
    }

    @Override
    public void initListeners() {
        applyCreditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickThrottle reports the interval has not passed, so quick
                // repeated taps start the screen only once.
                if (!ClickThrottle.isIntervalPassed()) {
                    return;
                }
                startActivity(new Intent(TradeRuleActivity.this, CreditIdentifyActivity2.class));
            }
        });
        refreshLayout.setColorSchemeResources(R.color.main_color);
        // Pull-to-refresh calls loadBalance, and both of its callbacks stop the refresh spinner.
        refreshLayout.setEnabled(true);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBalance();
            }
        });
    }

    /**
     * 返回按钮监听
     *
     * @param view
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_trade_rule);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this screen, for example after coming back from the credit
        // identification screen.
        loadBalance();
    }

    /**
     * Requests the limits for the logged-in member and fills all three groups of texts and bars on
     * status "00".
     */
    public final void loadBalance() {

        HttpUtils.HttpCallback balanceCallback = new HttpUtils.HttpCallback() {

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                // Both callback paths stop the pull-to-refresh spinner, or it would keep spinning
                // after a failed request.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                refreshLayout.setRefreshing(false);

                try {

                    TradeRule2Respone respone = JsonUtil.fromJson(response, TradeRule2Respone.class);

                    // The three groups are filled only on "00"; any other status leaves the old
                    // values in place and shows the message as a toast.
                    if ("00".equals(respone.getStatus())) {
                        TradeRule2Respone.DataBean dataBean = respone.getData();

                        // The amount string is inserted as sent; for example "5000" gives
                        // "扫码额度：5000元/笔".
                        scanSingleText.setText(String.format("扫码额度：%s元/笔", dataBean.getScansingleamount()));
                        scanDayText.setText(String.format("%s/单日", dataBean.getScandayamount()));
                        scanDayProgress.setUpdataAPPText("可用额度：" + dataBean.getScandaybalanceamount());
                        // The max is set before the progress, and the value read back from
                        // getMax() is the one passed to computeProgress.
                        scanDayProgress.setMax(toIntValue(dataBean.getScandayamount()));
                        // With max equal to the truncated daily limit, progress equals the
                        // truncated remaining amount; for example a remaining "1200.5" of "5000"
                        // gives 1200.
                        scanDayProgress.setProgress(computeProgress(dataBean.getScandaybalanceamount(), dataBean.getScandayamount(), scanDayProgress.getMax()));

                        creditSingleText.setText(String.format("贷记卡：%s元/笔", dataBean.getCreditsingleamount()));
                        creditDayText.setText(String.format("%s/单日", dataBean.getCreditdayamount()));
                        creditProgress.setUpdataAPPText("可用额度：" + dataBean.getCreditdaybalanceamount());
                        creditProgress.setMax(toIntValue(dataBean.getCreditdayamount()));
                        creditProgress.setProgress(computeProgress(dataBean.getCreditdaybalanceamount(), dataBean.getCreditdayamount(), creditProgress.getMax()));

                        debitSingleText.setText(String.format("借记卡：%s元/笔", dataBean.getDebitsingleamount()));
                        debitDayText.setText(String.format("%s/单日", dataBean.getDebitdayamount()));
                        debitProgress.setUpdataAPPText("可用额度：" + dataBean.getDebitdaybalanceamount());
                        debitProgress.setMax(toIntValue(dataBean.getDebitdayamount()));
                        debitProgress.setProgress(computeProgress(dataBean.getDebitdaybalanceamount(), dataBean.getDebitdayamount(), debitProgress.getMax()));
                    } else {
                        // A non-"00" reply shows the server message as a toast.
                        showToast(respone.getMsg());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());

        //提交数据
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance()
                .setAction("GetMemberBalance")
                .setCommonParams(requestParam)
                .upload(balanceCallback);
    }

    /**
     * 计算比率
     *
     * @param currentBalanceV
     * @param totalBalanceV
     * @param maxProgress
     * @return
     */
    public final float computeProgress(String currentBalanceV, String totalBalanceV, float maxProgress) {
        int currentBalance = 0;
        int totalBalance = 0;

        try {
            // The cast drops the fraction toward zero before the ratio is taken.
            currentBalance = (int) Float.parseFloat(currentBalanceV);
            totalBalance = (int) Float.parseFloat(totalBalanceV);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            // If either string is not a number, the bar is set to 0.
            return 0;
        }
        return currentBalance * maxProgress / totalBalance;
    }

    /**
     * Parses an amount string and drops its fraction, for example "3000.9" gives 3000; a string
     * that is not a number gives 0.
     */
    public final int toIntValue(String amount) {

        float total = 0;

        try {
            total = Float.parseFloat(amount);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return 0;
        }
        return (int)total;
    }
}
