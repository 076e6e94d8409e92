/*
 * Drives the home tab of a logged-in merchant: the tests change the merchant's record on the
 * backend server, pull to refresh, and check what the tab then shows or starts. The helpers pull,
 * closeDialogs and tap turn each user action into a string: either the class name of a started
 * activity or the texts of the dialogs it raised. The tests then assert on that string.
 * ClickThrottle.lastClickTime is zeroed before each tap, because the throttle keeps the time of
 * the last click across taps.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.account.LoginActivity;
import com.braralia.admpos.ui.devices.DeviceManageActivity;
import com.braralia.admpos.ui.home.HomeTabActivity;
import com.braralia.admpos.ui.trade.TradeRuleActivity;
import com.braralia.admpos.widget.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.util.ClickThrottle;
import stub.backend.Merchant;

public class HomeFragmentTest extends BackendCase {

    /** Pulls the home tab down: the status and the banners load again; gives the texts of the dialogs that it raised. */
    private static String pull(HomeFragment home) throws Exception {
        home.refreshLayout.setRefreshing(true);
        // The test reads the private mListener field and calls onRefresh directly, with no drag
        // gesture. setRefreshing(true) comes first so that the spinner being cleared marks the end
        // of the reload that await waits for.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(home.refreshLayout, "mListener").onRefresh();
        Screen.await(() -> !home.refreshLayout.isRefreshing());
        return closeDialogs();
    }

    /** The texts of the dialogs on screen, which the user then closes. */
    private static String closeDialogs() {
        StringBuilder shown = new StringBuilder();
        // getShownDialogs also lists dialogs that were closed earlier, so only those still showing
        // are read and dismissed; a second call right after returns "".
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.append(ScanTradeFragmentTest.texts(d.getWindow().getDecorView()));
                d.dismiss();
            }
        }
        return shown.toString();
    }

    private static String tap(HomeTabActivity tabs, int entry) {
        ClickThrottle.lastClickTime = 0; // the user taps a moment after the last tap
        HomeTabActivity.homeFragment.getView().findViewById(entry).performClick();
        Screen.idle(0);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        // A tap either starts an activity or raises dialogs, so one string covers both outcomes; a
        // tap that does neither yields "".
        return next != null ? next.getComponent().getClassName() : closeDialogs();
    }

    private static void assertShows(String text, String shown) {
        assertTrue(shown, shown.contains(text));
    }

    @Test
    public void bannersOpenTheirPagesAndThePhoneEntryDials() throws Exception {
        Merchant m = server.registerMerchant("13800000861", "abc123", "张三", "110101199003071234");
        HomeTabActivity tabs = logIn("13800000861", "abc123");
        HomeFragment home = HomeTabActivity.homeFragment;
        // Banners arrive asynchronously after login; the server provides two.
        Screen.await(() -> home.pictureList.size() == 2);
        assertEquals(4, home.pictureContainer.getChildCount()); // a spacer above each banner
        // Child 1 is the first banner, because child 0 is its spacer.
        home.pictureContainer.getChildAt(1).performClick();
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("结算说明", page.getStringExtra("title"));
        assertEquals("http://127.0.0.1:" + server.port() + "/stub/pic/settle.html", page.getStringExtra("url"));

        // The new merchant code shows only after a pull. The count staying at 4 shows that the
        // reload replaces the banners rather than adding to them.
        m.set("membercode", "849581000000777");
        pull(home);
        assertEquals("商户号：849581000000777", ((TextView) home.getView().findViewById(R.id.tv_merchant_code)).getText().toString());
        assertEquals(4, home.pictureContainer.getChildCount());

        ClickThrottle.lastClickTime = 0;
        home.servicePhoneLayout.performClick();
        Intent dial = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void entriesPassTheGatesInTheCodesOrder() throws Exception {
        HomeTabActivity out = Screen.start(HomeTabActivity.class, null); // no saved login: it opens the login screen
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        // Before login, an entry tap leads back to the login screen.
        assertEquals(LoginActivity.class.getName(), tap(out, R.id.tv_help_center));
        Merchant m = server.registerMerchant("13800000862", "abc123", null, null);
        ClickThrottle.lastClickTime = 0;
        HomeTabActivity tabs = logIn("13800000862", "abc123");
        HomeFragment home = HomeTabActivity.homeFragment;
        // The device entry is gated on binding; once bindstatus is set, it opens device
        // management, while the trade rule entry is still gated on the merchant application.
        assertShows("您尚未绑定终端，请先绑定！", tap(tabs, R.id.tv_device));
        m.set("bindstatus", "1");
        pull(home);
        assertEquals(DeviceManageActivity.class.getName(), tap(tabs, R.id.tv_device));
        assertShows("您尚未申请商户，请先申请商户！", tap(tabs, R.id.tv_trade_rule));
        m.set("authstatus", "1").set("isaddinformation", "1");
        // With authstatus and isaddinformation set, the pull raises the supplementary-materials
        // tip. The next tap gets through, and a later pull raises nothing, so the returned string
        // is "".
        assertShows("您的商户认证材料审核未通过，请补充材料", pull(home));
        assertEquals(TradeRuleActivity.class.getName(), tap(tabs, R.id.tv_trade_rule)); // the tip shows once
        assertEquals("", pull(home));
    }
}
