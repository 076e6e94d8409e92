/*
 * Opens the settlement card screen the way a user does, from the home tab, and checks what it
 * shows when the merchant has a card and when it has none. The shared helpers are also used by the
 * card list test to set up a merchant with a name, ID number and bind status.
 */
package com.braralia.admpos.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefsHelper;
import stub.backend.Merchant;
import stub.backend.Req;

public class SettleCardDataTest extends BackendCase {

    /** Opens the settlement card screen from the home tab's entry, as a user does. */
    static Activity openFromHome(String mobile) throws Exception {
        HomeTabActivity home = logIn(mobile, "abc123");
        // Taps the home entry only after the merchant status has been stored, so the entry acts on
        // a loaded status.
        Screen.await(() -> PrefsHelper.getMerStatusResponse() != null);
        // Lets real time pass so the tap comes a moment after the login taps.
        Thread.sleep(750);
        home.findViewById(R.id.tv_settle_card).performClick();
        return Screen.next(home);
    }

    /**
     * Registers a merchant with a name and ID number and marks bindstatus "1"; callers then add
     * cards or log in as that mobile.
     */
    static Merchant applied(String mobile) {
        Merchant m = server.registerMerchant(mobile, "abc123", "张三", "110101199003071234");
        m.set("bindstatus", "1");
        return m;
    }

    @Test
    public void homeEntryShowsBankBranchAndMaskedNumber() throws Exception {
        Merchant m = applied("13800000901");
        // Gives this merchant a card before login; branch code "102440300011" is then shown as the
        // branch name checked below, next to the bank name.
        server.call(new Req("NewChangeSettleCardInfo", "memberid", m.memberid, "bankcardnumber", "6222020200112233445",
            "bankprovincecode", "440000", "bankcitycode", "440300", "branchbankcode", "102440300011",
            "mobile", "13800000901", "cardpic", "x"));
        Activity screen = openFromHome("13800000901");
        Screen.await(() -> Screen.texts(screen).contains("6222 **** **** 3445"));
        assertTrue(Screen.texts(screen).toString(), Screen.texts(screen).contains("中国工商银行深圳分行营业部"));
        assertTrue(Screen.texts(screen).contains("中国工商银行"));
    }

    @Test
    public void refusalShowsItsDialogAndOkCloses() throws Exception {
        // No card is submitted for this merchant, so loading the card data is refused and the
        // screen shows its failure dialog.
        applied("13800000902");
        Activity screen = openFromHome("13800000902");
        Screen.await(() -> Screen.texts(screen).contains("获取信息失败，请重试"));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        // Confirming the dialog finishes the screen instead of leaving it empty.
        assertTrue(screen.isFinishing());
    }
}
