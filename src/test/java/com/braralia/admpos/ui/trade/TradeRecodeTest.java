/*
 * Checks that trades land in the right tab of the trade record screen. A payment made with the
 * backend clock two days back is listed under history, and one made now is listed under today.
 */
package com.braralia.admpos.ui.trade;

import static org.junit.Assert.assertEquals;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.Screen;

import org.junit.Test;

import stub.backend.Req;

public class TradeRecodeTest extends BackendCase {

    /**
     * Pays the given fen through AppMicropay in-process and fails the test unless the backend
     * answers status 00.
     */
    static void pay(String memberid, String fen) {
        assertEquals("00", server.call(new Req("AppMicropay", "memberid", memberid, "authcode", "134567890123456780", "money", fen)).status);
    }

    @Test
    public void todayAndEarlierTradesInTheirTabs() throws Exception {
        String id = server.registerMerchant("13800001211", "abc123", "张三", "110101199003071234").memberid;
        // The clock goes back two days for the first payment and is restored before the second. So
        // 1234 fen (12.34) is dated earlier and 5678 fen (56.78) is dated today.
        server.store().advanceClock(-2 * 86_400_000L);
        pay(id, "1234");
        server.store().advanceClock(2 * 86_400_000L);
        pay(id, "5678");
        logIn("13800001211", "abc123");

        TradeRecodeActivity screen = Screen.start(TradeRecodeActivity.class, null);
        Screen.await(() -> screen.realtimeFragment.trades.size() + screen.historyFragment.trades.size() >= 2);
        assertEquals(1, screen.realtimeFragment.trades.size());
        assertEquals("56.78", screen.realtimeFragment.trades.get(0).getOrdermoney());
        assertEquals(1, screen.historyFragment.trades.size());
        assertEquals("12.34", screen.historyFragment.trades.get(0).getOrdermoney());
    }
}
