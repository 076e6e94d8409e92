/*
 * Drives the trade detail screen against the test backend. One test opens a scan trade and a card
 * trade from today's trade list and asks each one's status; the other opens the screen on an order
 * the backend does not know. The backend takes money in fen, so 200000 shows as 2000.00元 and 88800
 * as 888.00元.
 */
package com.braralia.admpos.ui.trade;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.home.ScanTradeFragmentTest;
import app.trade.list.TodayTradeFragment;
import stub.backend.Req;

public class TradeNewDetailActivityTest extends BackendCase {

    @Test
    public void aTradeRowOpensItsReceiptAndItsStatusIsAsked() throws Exception {
        String memberid = server.registerMerchant("13800000841", "abc123", "张三", "110101199003071234").memberid;
        // PosTrade runs in-process without a sign check; its 88800 fen is the 888.00元 that the
        // card trade's status toast reports.
        server.call(new Req("PosTrade", "memberid", memberid, "money", "88800", "cardtype", "贷记卡", "bankcardnumber", "6225880112345678"));
        ScanTradeFragmentTest.payment(memberid, "200000", "134567890123456789");
        HomeTabActivity home = ScanTradeFragmentTest.tradesTab("13800000841");
        TodayTradeFragment today = (TodayTradeFragment) home.tradeFragment.fragments.get(0);
        // The list loads asynchronously, so the test waits for both trades before it touches any
        // row.
        Screen.await(() -> today.trades.size() == 2);
        RecyclerView rows = ScanTradeFragmentTest.find(today.getView(), RecyclerView.class);

        // Row 0 is asserted to be the scan trade: its detail shows 2000.00元, the paying state and
        // a receipt bitmap.
        rows.getChildAt(0).performClick();
        TradeNewDetailActivity scan = (TradeNewDetailActivity) Screen.next(home);
        Screen.await(() -> Screen.texts(scan).contains("2000.00元"));
        assertTrue(Screen.texts(scan).toString(), Screen.texts(scan).contains("微信扫码消费（支付中）"));
        assertNotNull(((BitmapDrawable) scan.receiptImageView.getDrawable()).getBitmap());
        scan.queryStatusButton.performClick();
        Screen.await(() -> Screen.toasts().contains("顾客支付中，请稍后查询"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("顾客支付中，请稍后查询"));
        // Five minutes on the backend clock turn the still-unpaid scan order into a closed one, so
        // the second status query reports failure instead of the customer-paying notice.
        server.store().advanceClock(5 * 60_000);
        scan.queryStatusButton.performClick();
        Screen.await(() -> Screen.toasts().contains("交易失败：订单已关闭"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("交易失败：订单已关闭"));

        rows.getChildAt(1).performClick();
        TradeNewDetailActivity card = (TradeNewDetailActivity) Screen.next(home);
        // The card number 6225880112345678 is shown masked down to its first and last four digits.
        Screen.await(() -> Screen.texts(card).contains("6225****5678"));
        card.queryStatusButton.performClick();
        Screen.await(() -> Screen.toasts().contains("交易成功，收款888.00元"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("交易成功，收款888.00元"));
    }

    @Test
    public void anUnknownOrderShowsTheErrorAndCloses() throws Exception {
        server.registerMerchant("13800000842", "abc123", null, null);
        logIn("13800000842", "abc123");
        // istoday is passed as the string "1", and the order id exists nowhere in the store.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeNewDetailActivity.class)
            .putExtra("orderid", "NOSUCHORDER").putExtra("istoday", "1");
        TradeNewDetailActivity detail = Screen.start(TradeNewDetailActivity.class, intent);
        Screen.await(() -> Screen.texts(detail).contains("订单不存在"));
        // Confirming the error dialog must close the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        assertTrue(detail.isFinishing());
    }
}
