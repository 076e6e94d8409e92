/*
 * Lets the merchant key in an amount on an on-screen keypad, scan the payer's code and collect the
 * payment. Each key press pushes a token onto amountStack and redraws the amount from it. Pressing
 * pay starts the scanner, and a valid code goes to AppMicropay with the decimal point stripped
 * from the formatted amount. The reply either starts a 60-second poll of AppMicropayQuery, shown
 * in a result dialog, or triggers a single query. The poll's Timer and TimerTask are shared fields
 * that stopCountdown cancels and clears.
 */
package com.braralia.admpos.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.entity.AppMicropayQueryResponse;
import com.braralia.admpos.entity.AppMicropayResponse;
import com.braralia.admpos.entity.ScanConfig;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.InputStack;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class PayActivity extends BaseActivity {

    @ViewId(R.id.tv_number_zero)
    public TextView zeroKey;
    @ViewId(R.id.tv_number_one)
    public TextView oneKey;
    @ViewId(R.id.tv_number_two)
    public TextView twoKey;
    @ViewId(R.id.tv_number_three)
    public TextView threeKey;
    @ViewId(R.id.tv_number_four)
    public TextView fourKey;
    @ViewId(R.id.tv_number_five)
    public TextView fiveKey;
    @ViewId(R.id.tv_number_six)
    public TextView sixKey;
    @ViewId(R.id.tv_number_seven)
    public TextView sevenKey;
    @ViewId(R.id.tv_number_eight)
    public TextView eightKey;
    @ViewId(R.id.tv_number_nine)
    public TextView nineKey;
    @ViewId(R.id.rl_num_piont)
    public RelativeLayout pointKey;
    @ViewId(R.id.rl_num_backspace)
    public RelativeLayout backspaceKey;

    @ViewId(R.id.tv_confirm)
    public TextView confirmButton;

    @ViewId(R.id.tv_pay)
    public TextView payButton;


    public Vibrator vibrator;

    /**
     * Holds the key tokens in order; every redraw shows amountStack.getValue().
     */
    public InputStack<String> amountStack = new InputStack<>();

    public QrManager qrManager;

    public Timer countdownTimer;

    public TimerTask countdownTask;

    /**
     * Seconds left in the poll; startCountdown resets it to 60 and each tick decrements it.
     */
    public int countdownSeconds = 60;

    /**
     * Order id from the last AppMicropay reply, read by each poll query.
     */
    public String orderId;

    @ViewId(R.id.tv_pay_amount)
    public TextView amountText;

    public CommonConfirmDialog resultDialog;

    @Override
    public void initViews(Bundle savedInstanceState) {
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);

        // The QrManager singleton is configured with ScanConfig.configQR.
        qrManager = QrManager.getInstance().init(ScanConfig.configQR);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initListeners() {
        zeroKey.setOnClickListener(this);
        oneKey.setOnClickListener(this);
        twoKey.setOnClickListener(this);
        threeKey.setOnClickListener(this);
        fourKey.setOnClickListener(this);
        fiveKey.setOnClickListener(this);
        sixKey.setOnClickListener(this);
        sevenKey.setOnClickListener(this);
        eightKey.setOnClickListener(this);
        nineKey.setOnClickListener(this);
        pointKey.setOnClickListener(this);
        backspaceKey.setOnClickListener(this);

        confirmButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    /**
     * 设置布局文件
     */
    @Override
    public void initData() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click, confirm and pay included, first vibrates for 30 ms.
        vibrator.vibrate(30);
        switch (v.getId()) {
            case R.id.rl_num_piont:
                // The point key pushes a token just like the digits; how it renders is left to
                // InputStack.getValue().
                amountStack.push("piont");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.rl_num_backspace:
                // Backspace on an empty stack returns without redrawing.
                if (amountStack.isEmpty()) return;
                amountStack.pop();
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_number_zero:
                amountStack.push("zero");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_number_one:
                amountStack.push("one");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_number_two:
                amountStack.push("two");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_number_three:
                amountStack.push("three");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_number_four:
                amountStack.push("four");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_number_five:
                amountStack.push("five");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_number_six:
                amountStack.push("six");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_number_seven:
                amountStack.push("seven");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_number_eight:
                amountStack.push("eight");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_number_nine:
                amountStack.push("nine");
                updateAmountDisplay(amountStack.getValue());
                break;
            case R.id.tv_confirm:
                // tv_confirm clears every entry rather than submitting.
                confirmInput();
                break;
            case R.id.tv_pay:
                // Only emptiness is checked here, so a zero amount still reaches the scanner.
                if (TextUtils.isEmpty(amountText.getText().toString())) {
                    showToast("请输入金额！");
                    return;
                }
                showLoadingDialog("请稍后", this);

                // startScan returns before the scan ends; the button is disabled right after it
                // and re-enabled in the callback or in onResume, which blocks a second press
                // meanwhile.
                qrManager.startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult scanResult) {
                        // Button and loading dialog are restored before validation, so an invalid
                        // code leaves the screen usable.
                        payButton.setEnabled(true);
                        dismissLoading();
                        if (!TextUtils.isEmpty(scanResult.content)) {
                            // Only QR and bar codes with content of 18 or 19 characters are
                            // submitted. Anything else shows an invalid code message.
                            if (scanResult.type == ScanResult.TYPE_QR || scanResult.type == ScanResult.TYPE_BAR) {
                                if (scanResult.content.length() == 18 || scanResult.content.length() == 19) {
                                    // The amount is taken from the displayed text at the moment
                                    // the scan returns.
                                    submitMicropay(scanResult.content, amountText.getText().toString());
                                    return;
                                }
                            }
                        }
                        showToast("无效码");
                    }
                });
                payButton.setEnabled(false);
                break;

            default:
                break;
        }
    }

    public void confirmInput() {
        // Pops until empty, then redraws, which also deselects the pay button.
        while (!amountStack.isEmpty()) {
            amountStack.pop();
        }
        updateAmountDisplay(amountStack.getValue());
    }

    public final String formatAmountToFen(String amountYuan) {
        try {
            BigDecimal value = new BigDecimal(amountYuan);

            // toPlainString avoids exponent notation; the decimal point is then removed, so if
            // formatAmount gives "12.50" the result is "1250".
            String formatted = FileBitmapUtils.formatAmount(value.toPlainString());

            return formatted.replace(".", "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void updateAmountDisplay(String value) {
        amountText.setText(value);
        // Empty text deselects the pay button; otherwise it is selected only when the value parses
        // above 0, e.g. "0.00" deselects and "0.01" selects.
        if (TextUtils.isEmpty(value)) {
            setConfirmEnabled(false);
            return;
        }
        try {
            setConfirmEnabled(Float.parseFloat(value) > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showResultDialog(String message, String buttonText) {
        // The title is set once at creation; button text, content and listener are reset on each
        // call, because every poll tick calls this.
        if (resultDialog == null) {
            resultDialog = new CommonConfirmDialog(this);
            resultDialog.setTitle("交易查询");
        }
        if (TextUtils.isEmpty(buttonText)) {
            // An empty button text falls back to the cancel label.
            resultDialog.setConfirmText("取消");
        } else {
            resultDialog.setConfirmText(buttonText);
        }
        resultDialog.setContent(message);
        resultDialog.setListener(new CommonConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // Closing the dialog also stops polling.
                stopCountdown();
                resultDialog.dismiss();
            }
        });
        resultDialog.show();
    }

    public final void setConfirmEnabled(boolean enabled) {
        // Uses the selected state, not enabled, so the button stays clickable either way.
        payButton.setSelected(enabled);
    }

    public final void startCountdown() {
        // Each start resets to 60 seconds; a new Timer and task are built only when stopCountdown
        // has cleared the old ones.
        countdownSeconds = 60;
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // The Timer thread hands each tick to the UI thread, since the tick touches
                    // views and countdownSeconds.
                    runOnUiThread(new Runnable() {
                        @SuppressLint("DefaultLocale")
                        @Override
                        public void run() {
                            // The number is shown before the decrement: the first tick shows 60
                            // and leaves 59.
                            showResultDialog("正在查询中（剩余" + countdownSeconds + "秒）", "");
                            countdownSeconds--;
                            // A query goes out when the decremented value is a multiple of 3: 57,
                            // 54, … 3, 0, so 20 queries in a full run.
                            if (countdownSeconds % 3 == 0) {
                                queryOrder(orderId, false);
                            }
                            // At 0 the poll stops, after that tick's query was already sent.
                            if (countdownSeconds <= 0) {
                                stopCountdown();
                            }
                        }
                    });
                }
            };
        }
        if (countdownTimer != null) {
            // First tick after 200 ms, then one every 1000 ms.
            countdownTimer.schedule(countdownTask, 200, 1000);
        }
    }

    public final void stopCountdown() {
        // Both are cancelled and set to null, so startCountdown builds fresh ones next time.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling when the window goes away, so no ticks keep firing for a detached screen.
        stopCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the scanner restores the pay button and hides the loading dialog.
        payButton.setEnabled(true);
        dismissLoading();
    }

    public final void submitMicropay(String authCode, String payMoney) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // The member id comes from the saved login; money is the formatted amount without its
        // decimal point.
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.addParam("authcode", authCode);
        params.addParam("money", formatAmountToFen(payMoney));

        showLoadingDialog("收款中...", this);
        HttpUtils.getInstance().setAction("AppMicropay").setCommonParams(params).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String res) {
                super.onHttpSuccess(res);
                dismissLoading();
                AppMicropayResponse response = JsonUtil.fromJson(res, AppMicropayResponse.class);
                // Any status other than "00" shows the server message and stops.
                if (!"00".equals(response.getStatus())) {
                    showToast(response.getMsg());
                    return;
                }

                if (response.getData() == null) return;

                String orderstatus = response.getData().getOrderstatus();
                // Stored for the poll, which sends it with each query.
                orderId = response.getData().getOrderid();

                // 订单状态为31时启动查询倒计时
                if ("31".equals(orderstatus)) {
                    startCountdown();
                }
                // 订单状态为11或14时提示并查询一次，不启动倒计时
                else if ("11".equals(orderstatus) || "14".equals(orderstatus)) {
                    showToast(response.getMsg());
                    queryOrder(orderId, true);
                }
            }
        });
    }

    public final void queryOrder(String orderid, boolean isStop) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.addParam("orderid", orderid);
        // istoday is sent as "1" on every query.
        params.addParam("istoday", "1");
        HttpUtils.getInstance().setAction("AppMicropayQuery").setCommonParams(params).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // An error shows the exception message but does not stop an active poll.
                showToast(e.getMessage());
            }

            @Override
            public void onHttpSuccess(String res) {
                super.onHttpSuccess(res);

                // With isStop true the reply is not read at all; submitMicropay uses this for its
                // single follow-up query.
                if (isStop) return;

                AppMicropayQueryResponse response = JsonUtil.fromJson(res, AppMicropayQueryResponse.class);
                if (!"00".equals(response.getStatus())) {
                    showToast(response.getMsg());
                    return;
                }
                if (response.getData() == null) return;
                String orderstatus = response.getData().getOrderstatus();
                // Statuses 11 and 14 end the poll at once; status 31 ends it only when fewer than
                // 3 seconds remain, e.g. for the query sent at 0. The dialog then shows the server
                // message with a confirm label.
                if (("31".equals(orderstatus) && countdownSeconds < 3) || "11".equals(orderstatus) || "14".equals(orderstatus)) {
                    stopCountdown();
                    showResultDialog(response.getMsg(), "确定");
                }
            }
        });
    }
}
