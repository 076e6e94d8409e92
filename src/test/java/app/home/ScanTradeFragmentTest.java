/*
 * Tests the trades tab. Payments are posted straight to the backend server in the same form the
 * pay screen posts them; the test then logs in, opens the tab, and checks the today and history
 * lists and the order lookup hidden behind a long press. The public static helpers are shared:
 * HomeFragmentTest reads dialog texts through texts. find and texts both walk a view tree
 * depth-first, parent before children.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.trade.list.HistoryTradeFragment;
import app.trade.list.TodayTradeFragment;
import cn.bertsir.zbar.QrManager;
import stub.backend.Req;

public class ScanTradeFragmentTest extends BackendCase {

    /** A payment the customer made at this merchant (as the pay screen posts it); its orderid. */
    public static String payment(String memberid, String fen, String code) {
        // The request names its action followed by key/value pairs; money is in fen, so "3000" is
        // 30.00 yuan. The reply data is a map that carries the orderid.
        return ((Map<?, ?>) server.call(new Req("AppMicropay", "memberid", memberid, "authcode", code, "money", fen)).data)
            .get("orderid").toString();
    }

    /** Logs in and opens the trades tab. */
    public static HomeTabActivity tradesTab(String mobile) throws Exception {
        HomeTabActivity home = logIn(mobile, "abc123");
        home.findViewById(R.id.btn_ft_scan).performClick();
        Screen.idle(0);
        return home;
    }

    public static <T extends View> T find(View v, Class<T> type) {
        // Returns the first match in pre-order, which is the view itself before its children, or
        // null when nothing matches.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T r = find(((ViewGroup) v).getChildAt(i), type);
            if (r != null) return r;
        }
        return null;
    }

    public static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        // Keeps empty texts and tree order, so indexes into the list stay tied to positions in a
        // row's layout.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    @Test
    public void todaysAndEarlierTradesAreListedTwentyAPage() throws Exception {
        String memberid = server.registerMerchant("13800000821", "abc123", "张三", "110101199003071234").memberid;
        // Sets the server clock back one day for a single payment, making it yesterday's trade,
        // then restores the clock.
        server.store().advanceClock(-24 * 3600_000L);
        payment(memberid, "3000", "284567890123456780");
        server.store().advanceClock(24 * 3600_000L);
        // i + "00" gives 100 to 2100 fen (1.00 to 21.00 yuan): 21 trades today, which fill one
        // page of 20 plus one.
        for (int i = 1; i <= 21; i++) payment(memberid, i + "00", "134567890123456780");
        HomeTabActivity home = tradesTab("13800000821");
        TodayTradeFragment today = (TodayTradeFragment) home.tradeFragment.fragments.get(0);
        HistoryTradeFragment history = (HistoryTradeFragment) home.tradeFragment.fragments.get(1);
        // The first page holds 20 rows, with the newest trade first, so row 0 shows 21.00.
        Screen.await(() -> today.trades.size() == 20 && history.trades.size() == 1);
        RecyclerView rows = find(today.getView(), RecyclerView.class);
        List<String> first = texts(rows.getChildAt(0));
        // Text index 2 is skipped; only the amount, status, channel and fee are checked.
        assertEquals(List.of("21.00元", "交易成功", "微信", "手续费：0.08元"), List.of(first.get(0), first.get(1), first.get(3), first.get(4)));
        assertEquals("30.00", history.trades.get(0).getOrdermoney());
        // Scrolling far past the end loads the next page; its single row is the oldest trade,
        // 1.00.
        rows.scrollBy(0, 100_000);
        Screen.await(() -> today.trades.size() == 21);
        assertEquals("1.00", today.trades.get(20).getOrdermoney());
    }

    @Test
    public void holdingTheTitleFiveSecondsOpensTheOrderLookup() throws Exception {
        server.registerMerchant("13800000822", "abc123", "张三", "110101199003071234");
        // The order belongs to a second merchant on another device, not to the one who logs in.
        // The lookup must still find it without raising the message that the account was logged in
        // on another device.
        String memberid = server.registerMerchant("13800000823", "abc123", "李四", "110101199003071234").deviceid("D-OTHER").memberid;
        String orderid = payment(memberid, "1250", "134567890123456780");
        String number = ((Map<?, ?>) server.call(new Req("GetNewOrderDetail", "memberid", memberid, "orderid", orderid)).data)
            .get("ordernumber").toString();
        HomeTabActivity home = tradesTab("13800000822");
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the title stays held. After 4900 ms the panel is still
        // hidden; by 5100 ms it shows.
        home.tradeFragment.titleText.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Screen.idle(4900);
        assertEquals(View.GONE, home.tradeFragment.hiddenPanel.getVisibility());
        Screen.idle(200);
        assertEquals(View.VISIBLE, home.tradeFragment.hiddenPanel.getVisibility());
        // The next scan returns the order number, so the scan button fills it in before the query.
        QrManager.setNextResult(number);
        home.tradeFragment.scanButton.performClick();
        Screen.idle(0);
        home.tradeFragment.queryButton.performClick();
        android.app.Activity detail = Screen.next(home);
        Screen.await(() -> Screen.texts(detail).contains(number));
        assertTrue(Screen.texts(detail).toString(), Screen.texts(detail).contains("12.50元"));
        assertFalse(Screen.texts(detail).contains("当前账号已在其他设备登录，请重新登录"));
    }
}
