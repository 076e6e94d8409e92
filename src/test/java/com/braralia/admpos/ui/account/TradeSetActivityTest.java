/*
 * Checks the trade settlement setting screen opened from settings. It shows the mode text from the
 * merchant status with the normal radio checked, and picking the special layout then submitting
 * writes accountmode 1 on the server record.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;

import app.util.PrefsHelper;

public class TradeSetActivityTest extends BackendCase {

    @Test
    public void showsTheStoredModeAndChangesIt() throws Exception {
        server.registerMerchant("13800000661", "pwd661", null, null);
        TradeSetActivity set = (TradeSetActivity) SettingsActivityTest.fromSettings("13800000661", "pwd661", R.id.trade_set_hold);
        // A newly registered merchant starts in normal settlement mode.
        assertEquals("普通结算", set.modeStatusText.getText().toString());
        assertTrue(set.normalModeRadio.isChecked());
        set.specialModeLayout.performClick();
        set.submitButton.performClick();
        Screen.await(() -> Screen.toasts().contains("修改成功"));
        assertEquals("1", server.store().byMobile("13800000661").get("accountmode"));
    }

    @Test
    public void aPendingNormalModeOpensWithItsText() throws Exception {
        // This pending-mode text is set on the server before login, and the status text must show
        // it unchanged.
        server.registerMerchant("13800000662", "pwd662", null, null).set("accountmodestr", "普通结算（次日生效）");
        TradeSetActivity set = (TradeSetActivity) SettingsActivityTest.fromSettings("13800000662", "pwd662", R.id.trade_set_hold);
        assertEquals("普通结算（次日生效）", set.modeStatusText.getText().toString());
    }
}
