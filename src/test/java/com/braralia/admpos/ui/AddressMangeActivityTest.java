/*
 * Tests the residence-address screen opened from the member menu. Choosing province, city and
 * district in successive dialogs and then confirming stores the county code on the merchant record
 * and shows the three names. Confirming with nothing chosen raises a toast asking for the choice.
 * A freshly registered merchant has no residence, and the screen reports this by toast when it
 * opens.
 */
package com.braralia.admpos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.account.NewMemberInfoActivityTest;

import org.junit.Test;

import app.util.ClickThrottle;
import stub.backend.Merchant;

public class AddressMangeActivityTest extends BackendCase {

    @Test
    public void chosenPlaceIsStoredAndShown() throws Exception {
        Merchant m = server.registerMerchant("13800000711", "abc123", null, null);
        Activity screen = NewMemberInfoActivityTest.openFromMine("13800000711", R.id.m_address_mgr);
        // Waiting for the no-address toast makes sure the initial load has completed before the
        // area picker is used.
        Screen.await(() -> Screen.toasts().contains("尚未设置常住地址"));
        ClickThrottle.lastClickTime = 0;
        screen.findViewById(R.id.layout_area).performClick();
        Screen.clickInDialog("广东省");
        Screen.clickInDialog("深圳市");
        Screen.clickInDialog("南山区");
        ClickThrottle.lastClickTime = 0;
        screen.findViewById(R.id.confirm_button).performClick();
        Screen.await(() -> Screen.toasts().contains("修改成功"));
        // The label joins the three names with two tabs between each, while the merchant record
        // keeps only the district's code.
        assertEquals("广东省\t\t深圳市\t\t南山区", ((TextView) screen.findViewById(R.id.residence_text)).getText().toString());
        assertEquals("440305", m.get("residencecountycode"));
    }

    @Test
    public void confirmWithoutChoiceAsksForIt() throws Exception {
        server.registerMerchant("13800000712", "abc123", null, null);
        Activity screen = NewMemberInfoActivityTest.openFromMine("13800000712", R.id.m_address_mgr);
        ClickThrottle.lastClickTime = 0;
        screen.findViewById(R.id.confirm_button).performClick();
        // No wait is needed because the missing-choice toast is raised directly by the click.
        assertTrue(Screen.toasts().contains("请选择省市区"));
    }
}
