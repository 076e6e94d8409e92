/*
 * Drives the bank card list screen against the stub backend: two settlement cards are submitted
 * for one merchant, the list shows both masked with their bank names, and unbinding one removes
 * only that card. Cards are put in through the backend before login so that the screen finds them
 * on its first load.
 */
package com.braralia.admpos.ui.card;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Merchant;
import stub.backend.Req;

public class CardListTest extends BackendCase {

    /**
     * Submits a settlement card for the merchant through the stub backend, with fixed province and
     * city codes and the merchant's own mobile, so that each call only needs the card number and
     * branch code to differ.
     */
    static void settle(Merchant m, String number, String branch) {
        server.call(new Req("NewChangeSettleCardInfo", "memberid", m.memberid, "bankcardnumber", number,
            "bankprovincecode", "440000", "bankcitycode", "440300", "branchbankcode", branch,
            "mobile", "13800000941", "cardpic", "x"));
    }

    /** Nothing in the program starts this screen; it is tried from here. */
    @Test
    public void listsTheCardsAndUnbindsAnOldOneAfterTheTip() throws Exception {
        Merchant m = SettleCardDataTest.applied("13800000941");
        settle(m, "6222020200112233445", "102440300011");
        settle(m, "6217003810026897656", "105440300021");
        logIn("13800000941", "abc123");
        CardListActivity list = Screen.start(CardListActivity.class, null);
        // Shows the first four and last four digits, so "6222020200112233445" appears as "6222
        // **** **** 3445"; waiting for it means the list has loaded.
        Screen.await(() -> Screen.texts(list).contains("6222 **** **** 3445"));
        assertTrue(Screen.texts(list).containsAll(java.util.List.of("6217 **** **** 7656", "中国建设银行", "中国工商银行")));

        // The matched text view sits deep inside its row, so the loop climbs parents until it
        // reaches the RecyclerView's direct child; looking up action_text from there gets the
        // unbind action of that card and not of the other row.
        View row = AddDebitCardTest.find(list.getWindow().getDecorView(), "6222 **** **** 3445");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // Lets real time pass so the tap comes a moment after the last one, as a user's would.
        Thread.sleep(750);
        row.findViewById(R.id.action_text).performClick();
        assertTrue(Screen.texts(list).contains("确认解绑该张储蓄卡?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        Screen.await(() -> Screen.texts(list).contains("解绑成功"));
        // The list reloads after the success text, so the test waits for the unbound card to go
        // and then checks that the other card stays.
        Screen.await(() -> !Screen.texts(list).contains("6222 **** **** 3445"));
        assertFalse(Screen.texts(list).contains("6222 **** **** 3445"));
        assertTrue(Screen.texts(list).contains("6217 **** **** 7656"));
    }
}
