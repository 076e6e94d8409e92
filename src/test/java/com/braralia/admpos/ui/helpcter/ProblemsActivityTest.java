/*
 * Walks through the help centre: the trade topic lists its numbered questions and tapping one
 * shows its answer, while the risk topic has no questions and shows the empty layout instead. Each
 * tap first resets ClickThrottle.lastClickTime, so that several taps in quick succession are all
 * taken.
 */
package com.braralia.admpos.ui.helpcter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;

import app.home.ScanTradeFragmentTest;
import app.util.ClickThrottle;

public class ProblemsActivityTest extends BackendCase {

    @Test
    public void eachHelpTopicListsItsQuestionsOrTheEmptyView() throws Exception {
        server.registerMerchant("13800000831", "abc123", null, null);
        HomeTabActivity home = logIn("13800000831", "abc123");
        ClickThrottle.lastClickTime = 0; // the user taps a moment after the last tap
        // The help entry lives in the home fragment's view and not in the activity's own layout.
        HomeTabActivity.homeFragment.getView().findViewById(R.id.tv_help_center).performClick();
        HelpCenterActivity help = (HelpCenterActivity) Screen.next(home);
        ClickThrottle.lastClickTime = 0;
        help.findViewById(R.id.tradeLayout).performClick();
        ProblemsActivity trade = (ProblemsActivity) Screen.next(help);
        Screen.await(() -> Screen.texts(trade).contains("2、手续费怎么算？"));
        // The first four texts are the back label, the topic title and the two questions in order,
        // so the comparison also checks their numbering.
        assertEquals("[返回, 交易问题, 1、顾客显示支付中怎么办？, 2、手续费怎么算？]", Screen.texts(trade).subList(0, 4).toString());
        RecyclerView list = ScanTradeFragmentTest.find(trade.getWindow().getDecorView(), RecyclerView.class);
        // Child 1 is the second question, "2、手续费怎么算？", and tapping it should reveal that
        // question's answer.
        list.getChildAt(1).performClick();
        Screen.idle(0);
        assertTrue(Screen.texts(trade).toString(), Screen.texts(trade).contains("答：扫码交易按0.38%收取，刷卡交易按0.60%收取。"));

        ClickThrottle.lastClickTime = 0;
        // The help screen stays open under the question screen, so the second topic is opened from
        // the same instance.
        help.findViewById(R.id.riskLayout).performClick();
        ProblemsActivity risk = (ProblemsActivity) Screen.next(help);
        // The risk topic has no questions, so the empty layout becomes visible instead of a list.
        Screen.await(() -> risk.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, risk.emptyLayout.getVisibility());
    }
}
