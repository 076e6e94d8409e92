/*
 * Opens the trade limits screen from home after a 2500.00 scan payment and a 2500.00 debit card
 * trade. It checks the per-trade limits, the left-over day amounts drawn in the progress bars, and
 * that the apply-credit button starts the credit card identification screen.
 */
package com.braralia.admpos.ui.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;
import com.braralia.admpos.ui.vipidentify.CreditIdentifyActivity2;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import app.home.ScanTradeFragmentTest;
import app.util.ClickThrottle;
import stub.backend.Req;

public class TradeRuleActivityTest extends BackendCase {

    @Test
    public void limitsEntryShowsWhatIsLeftOfEachLimit() throws Exception {
        // bindstatus 1 and a debit day limit of 10000.00 are set on the merchant before any trade,
        // so the limits screen reads them.
        String memberid = server.registerMerchant("13800000851", "abc123", "张三", "110101199003071234")
            .set("bindstatus", "1").set("debitdayamount", "10000.00").memberid;
        ScanTradeFragmentTest.payment(memberid, "250000", "284567890123456780");
        server.call(new Req("PosTrade", "memberid", memberid, "money", "250000", "cardtype", "借记卡"));
        HomeTabActivity home = logIn("13800000851", "abc123");
        ClickThrottle.lastClickTime = 0; // the user taps a moment after the last tap
        HomeTabActivity.homeFragment.getView().findViewById(R.id.tv_trade_rule).performClick();
        TradeRuleActivity rule = (TradeRuleActivity) Screen.next(home);
        Screen.await(() -> Screen.texts(rule).contains("扫码额度：5000.00元/笔"));
        String shown = Screen.texts(rule).toString();
        assertTrue(shown, shown.contains("借记卡：20000.00元/笔, 单日限额, 10000.00/单日"));
        // The bars draw what is left of the day: their text and fill (progress of max).
        assertEquals("可用额度：7500.00", ReflectionHelpers.getField(rule.debitProgress, "text"));
        // The 10000.00 day limit less the 2500.00 debit trade leaves 7500, drawn as 7500 of a max
        // of 10000; the scan bar likewise shows 47500.00 left after its 2500.00 payment.
        assertEquals(7500f, (float) ReflectionHelpers.getField(rule.debitProgress, "progress"), 0.01f);
        assertEquals(10000, rule.debitProgress.getMax());
        assertEquals("可用额度：47500.00", ReflectionHelpers.getField(rule.scanDayProgress, "text"));
        // The throttle is reset again, since the tap that opened this screen set it moments ago.
        ClickThrottle.lastClickTime = 0;
        rule.applyCreditButton.performClick();
        assertEquals(CreditIdentifyActivity2.class.getName(), shadowOf(rule).getNextStartedActivity().getComponent().getClassName());
    }
}
