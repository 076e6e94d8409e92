/*
 * Checks switching between merchants that share one mobile and password. The test adds a second
 * merchant to the store, opens the multi-merchant screen from the mine tab and collects the
 * visible switch buttons from the whole view tree with switchButtons. Exactly one such button must
 * exist. Pressing it stores that merchant's memberid in the login response and reopens the home
 * tabs.
 */
package com.braralia.admpos.ui.account.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsHelper;
import stub.backend.Merchant;

public class MultiMercActivityTest extends BackendCase {

    /**
     * Depth-first walk over the view tree that adds each visible view with the switch_button id.
     * Hidden ones are skipped, so the count covers only the buttons a user can see.
     */
    static void switchButtons(View v, List<View> out) {
        if (v.getId() == R.id.switch_button && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) switchButtons(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void switchStoresTheChosenMerchantAndReopensHome() throws Exception {
        server.registerMerchant("13800000651", "pwd651", null, null);
        // Same mobile and password as the first merchant, which gives two merchants behind one
        // login.
        Merchant other = server.store().addMerchant("13800000651", "pwd651");
        MultiMercActivity multi = (MultiMercActivity) com.braralia.admpos.ui.account.SettingsActivityTest
            .fromMineTab("13800000651", "pwd651", R.id.h_multi_merc_lay);
        Screen.await(() -> multi.merchantItems.size() == 2);
        assertTrue(Screen.texts(multi).toString(), Screen.texts(multi).contains("商户号：" + other.get("membercode")));
        List<View> buttons = new ArrayList<>();
        switchButtons(multi.getWindow().getDecorView(), buttons);
        // Two rows are listed but only one button is visible, and pressing it selects other.
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        Screen.await(multi::isFinishing);
        assertEquals(other.memberid, PrefsHelper.getLoginResponse().getData().getMemberid());
        assertTrue(Screen.next(multi) instanceof HomeTabActivity);
    }
}
