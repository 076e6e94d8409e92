/*
 * Checks that three entries all open the same chat web page, served from the test backend's port:
 * the customer service entry on home, the help center's service button and a row of the mine tab.
 */
package com.braralia.admpos.widget.customwebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.util.ClickThrottle;

public class KeFuWebviewActivityTest extends BackendCase {

    /**
     * Clicks a row and reports the class of the activity that opened plus the last URL its web
     * view loaded, so one string compares both. The throttle is reset first so the click is not
     * swallowed.
     */
    static String chatOpenedBy(Activity from, int row) throws Exception {
        ClickThrottle.lastClickTime = 0;
        from.findViewById(row).performClick();
        Activity chat = Screen.next(from);
        return chat.getClass().getSimpleName() + " " + shadowOf((WebView) chat.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void homeHelpAndMineOpenTheChatPageOfTheServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.registerMerchant("13800000771", "abc123", null, null);
        HomeTabActivity home = logIn("13800000771", "abc123");
        String chat = "KeFuWebviewActivity http://127.0.0.1:" + server.port() + "/webim/im.html?configId=YOUR_CONFIG_ID";
        assertEquals(chat, chatOpenedBy(home, R.id.llKefu));
        // Each navigation click resets the throttle too, not only the clicks inside chatOpenedBy.
        ClickThrottle.lastClickTime = 0;
        home.findViewById(R.id.tv_help_center).performClick();
        assertEquals(chat, chatOpenedBy(Screen.next(home), R.id.serviceButton));
        ClickThrottle.lastClickTime = 0;
        home.findViewById(R.id.btn_ft_mine).performClick();
        Screen.idle(0);
        assertEquals(chat, chatOpenedBy(home, R.id.h_memory_card_lay));
    }
}
