/*
 * Takes payments on the pay screen as a bound, identified merchant: the amount is typed on the
 * keypad, the scanned code comes from QrManager, and the result shows as a toast or as a dialog
 * after querying. trades() reads the day's records back from the stub backend, so each test can
 * check the amounts, fees and statuses stored for its payments.
 */
package com.braralia.admpos.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.home.CameraLocationPermissions;
import app.util.ClickThrottle;
import cn.bertsir.zbar.QrManager;
import stub.backend.Req;

public class PayActivityTest extends BackendCase {
    /**
     * Keypad keys by digit, so KEYS[d] is the key for digit d.
     */
    private static final int[] KEYS = {R.id.tv_number_zero, R.id.tv_number_one, R.id.tv_number_two, R.id.tv_number_three,
        R.id.tv_number_four, R.id.tv_number_five, R.id.tv_number_six, R.id.tv_number_seven, R.id.tv_number_eight,
        R.id.tv_number_nine};

    /** Opens the pay screen from the home tab's pay entry, as a bound and identified merchant. */
    private static PayActivity openPay(String mobile) throws Exception {
        // bindstatus "1" together with a name and ID number makes this merchant able to take
        // payments.
        server.registerMerchant(mobile, "abc123", "张三", "110101199003071234").set("bindstatus", "1");
        HomeTabActivity home = logIn(mobile, "abc123");
        // The permissions are granted up front, so the pay entry does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CameraLocationPermissions.permissions);
        ClickThrottle.lastClickTime = 0; // the user taps a moment after the last tap
        HomeTabActivity.homeFragment.getView().findViewById(R.id.tv_pay).performClick();
        return (PayActivity) Screen.next(home);
    }

    /** Types the amount on the keypad ("." is the point key), scans the code and takes the payment. */
    private static void pay(PayActivity pay, String amount, String code) {
        // Confirming first takes the screen from its start to the keypad; each later call with a
        // new amount starts from the same tap.
        pay.findViewById(R.id.tv_confirm).performClick();
        for (char c : amount.toCharArray()) {
            // c - '0' turns a digit character into its index: for "12.5" the taps are KEYS[1],
            // KEYS[2], the point key, then KEYS[5]. Only digits and "." may appear in the amount.
            pay.findViewById(c == '.' ? R.id.rl_num_piont : KEYS[c - '0']).performClick();
        }
        QrManager.setNextResult(code);
        pay.findViewById(R.id.tv_pay).performClick();
    }

    private static String trades(String mobile) {
        // Asks for today's records, first page of 20, for the merchant with this mobile.
        return server.call(new Req("GetTradeRecord", "memberid", server.store().byMobile(mobile).memberid,
            "istoday", "1", "pagesize", "20", "startpage", "1")).data.toString();
    }

    @Test
    public void smallPaymentIsPaidAtOnce() throws Exception {
        PayActivity pay = openPay("13800000811");
        pay(pay, "12.5", "134567890123456780");
        // The amount shows as typed, "12.5", while the toast and the record use two decimals,
        // 12.50.
        assertEquals("12.5", ((TextView) pay.findViewById(R.id.tv_pay_amount)).getText().toString());
        Screen.await(() -> Screen.toasts().contains("交易成功，收款12.50元"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("交易成功，收款12.50元"));
        // 12.50 less a fee of 0.05 leaves 12.45 for the merchant, and status 11 is the paid
        // record.
        assertTrue(trades("13800000811"), trades("13800000811").contains("ordermoney=12.50, actualmoney=12.45, fee=0.05, orderstatus=11"));
    }

    @Test
    public void passwordPaymentsAreQueriedUntilPaidFailedOrTheWaitEnds() throws Exception {
        PayActivity pay = openPay("13800000812");
        pay(pay, "2000", "13456789012345678");
        // The 17-digit code is met with "无效码", while the 18-digit codes below go through.
        Screen.await(() -> Screen.toasts().contains("无效码"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("无效码"));
        // 5000.01 is one fen above the single payment limit shown in the toast.
        pay(pay, "5000.01", "134567890123456780");
        Screen.await(() -> Screen.toasts().contains("超过单笔限额5000.00元"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("超过单笔限额5000.00元"));

        pay(pay, "2000", "134567890123456780");
        Screen.await(() -> Screen.texts(pay).toString().contains("正在查询中"));
        // Moves the stub backend's clock 6 s on, so its next query reply gives the payment's
        // outcome.
        server.store().advanceClock(6_000);
        awaitResult(pay, "交易成功，收款2000.00元");

        // This code leads to the customer cancelling, and the result dialog shows the failure
        // reason.
        pay(pay, "2000", "284567890123456785");
        Screen.await(() -> Screen.texts(pay).toString().contains("正在查询中"));
        server.store().advanceClock(6_000);
        awaitResult(pay, "交易失败：顾客已取消支付");

        // This code stays in paying, so only the end of the wait gives a result.
        pay(pay, "2000", "284567890123456789");
        Screen.await(() -> Screen.texts(pay).toString().contains("正在查询中"));
        server.store().advanceClock(6_000);
        pay.countdownSeconds = 4; // the 60 s wait is nearly over
        awaitResult(pay, "顾客支付中，请稍后查询");
        // The records for the three 2000 payments appear with statuses 31, 14 and 11 in that
        // order, the reverse of the order in which the payments were made.
        assertTrue(trades("13800000812"), trades("13800000812").matches(
            "\\[\\{.*orderstatus=31.*\\}, \\{.*orderstatus=14.*\\}, \\{.*orderstatus=11.*\\}\\]"));
    }

    @Test
    public void aLargeAmountIsChargedToTheFen() throws Exception {
        PayActivity pay = openPay("13800000813");
        // Raising both the single and the daily scan limit to 200000.00 lets 150000.01 go through
        // instead of being refused.
        server.store().byMobile("13800000813").set("scansingleamount", "200000.00").set("scandayamount", "200000.00");
        pay(pay, "150000.01", "134567890123456780");
        Screen.await(() -> Screen.texts(pay).toString().contains("正在查询中"));
        // The stored order keeps the last fen, 150000.01, with no rounding.
        assertTrue(trades("13800000813"), trades("13800000813").contains("ordermoney=150000.01"));
        // No result dialog is confirmed here, so the countdown is stopped directly to end the
        // querying.
        pay.stopCountdown();
    }

    private static void awaitResult(Activity pay, String msg) throws Exception {
        Screen.await(() -> Screen.texts(pay).contains(msg));
        assertTrue(Screen.texts(pay).toString(), Screen.texts(pay).contains(msg));
        // The dialog carries the "确定" button whose confirm view is clicked next.
        assertTrue(Screen.texts(pay).contains("确定"));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick(); // ends the polling
    }
}
