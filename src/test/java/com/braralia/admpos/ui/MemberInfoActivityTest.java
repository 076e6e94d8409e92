/*
 * Tests that the member info screen fills its header with the name and member code, and shows the
 * phone and credit rate on its two pages, all taken from the registered merchant. creditfee is set
 * on the merchant before login so the rate page can read it.
 */
package com.braralia.admpos.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;

import app.util.PrefsHelper;
import stub.backend.Merchant;

public class MemberInfoActivityTest extends BackendCase {

    @Test
    public void membersFactsAndRatesOnTheTwoPages() throws Exception {
        Merchant m = server.registerMerchant("13800001261", "abc123", "赵六", "110101199003071234");
        m.set("creditfee", "0.58%");
        logIn("13800001261", "abc123");
        Screen.await(() -> PrefsHelper.getMerStatusResponse() != null);
        MemberInfoActivity screen = Screen.start(MemberInfoActivity.class, null);
        // The header fills once the data arrives, so the test waits for the name text to become
        // non-empty.
        Screen.await(() -> screen.memberName.getText().length() > 0);
        assertEquals("赵六 " + m.get("membercode"), screen.memberName.getText() + " " + screen.memberCode.getText());
        assertEquals("13800001261", ((TextView) screen.infoPage.findViewById(R.id.merchant_phone)).getText().toString());
        assertEquals("0.58%", ((TextView) screen.feePage.findViewById(R.id.credit_card_rate)).getText().toString());
    }
}
