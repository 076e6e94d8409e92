/*
 * Checks the member info screen that the avatar on the mine tab opens. It must show the registered
 * name, ID number and mobile, and its rate tab must show the wxfee set on the server record.
 * openFromMine is the shared route and always logs in with abc123, so callers must register
 * merchants with that password.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;

import java.util.List;

import app.util.ClickThrottle;
import app.util.PrefsHelper;

public class NewMemberInfoActivityTest extends BackendCase {

    /** Logs in and taps a row of the mine tab, as a user does; returns the screen it opens. */
    public static Activity openFromMine(String mobile, int row) throws Exception {
        HomeTabActivity home = logIn(mobile, "abc123");
        // Waits until a merchant status response is stored before touching the tabs.
        Screen.await(() -> PrefsHelper.getMerStatusResponse() != null);
        home.findViewById(R.id.btn_ft_mine).performClick();
        Screen.idle(0);
        // Zeroing the throttle stamp lets the row tap go through right after the tab tap.
        ClickThrottle.lastClickTime = 0;
        home.findViewById(row).performClick();
        return Screen.next(home);
    }

    @Test
    public void avatarShowsNameBaseFactsAndRates() throws Exception {
        // bindstatus and wxfee are written onto the server record before login, so the screen can
        // only show them by loading them from the server.
        server.registerMerchant("13800000701", "abc123", "李四", "110101199003071234").set("bindstatus", "1").set("wxfee", "0.30%");
        Activity screen = openFromMine("13800000701", R.id.h_avatar);
        Screen.await(() -> Screen.texts(screen).contains("李四"));
        List<String> texts = Screen.texts(screen);
        assertTrue(texts.toString(), texts.contains("110101199003071234") && texts.contains("13800000701"));
        screen.findViewById(R.id.rate_info_tab).performClick();
        Screen.idle(500);
        assertTrue(Screen.texts(screen).toString(), Screen.texts(screen).contains("0.30%"));
    }
}
