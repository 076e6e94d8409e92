/*
 * Tests the about screen reached from the member menu. The phone numbers and agreement address are
 * set as merchant fields on the test server. Tapping the service phone starts a dial intent, and
 * the agreement and rate rows each open a web screen. loadedBy reads the title and last loaded URL
 * of the web screen started next and joins them with a space, so one assertEquals checks both.
 */
package com.braralia.admpos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.account.NewMemberInfoActivityTest;

import org.junit.Test;

import app.util.ClickThrottle;

public class AboutActivityTest extends BackendCase {

    static String loadedBy(Activity from) throws Exception {
        Activity web = Screen.next(from);
        return ((TextView) web.findViewById(R.id.web_title)).getText() + " " + shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void phonesDialAndPagesOpen() throws Exception {
        // The agreement address points at the test server's own port, so the web view's last URL
        // can be compared exactly.
        String agreement = "http://127.0.0.1:" + server.port() + "/stub/pic/agreement_13800000731.html";
        server.registerMerchant("13800000731", "abc123", null, null).set("serverphone", "400-800-1234")
            .set("consultphone", "0755-12345678").set("signaddress", agreement);
        Activity screen = NewMemberInfoActivityTest.openFromMine("13800000731", R.id.h_about_lay);
        assertTrue(Screen.texts(screen).toString(), Screen.texts(screen).containsAll(java.util.List.of("400-800-1234", "0755-12345678")));
        // Zeroing the shared click timestamp before each tap stops the app's double-tap guard from
        // swallowing consecutive clicks.
        ClickThrottle.lastClickTime = 0;
        screen.findViewById(R.id.layout_service_phone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // The dial URI keeps only the digits, so 400-800-1234 becomes tel:4008001234.
        assertEquals(Intent.ACTION_DIAL + " tel:4008001234", dial.getAction() + " " + dial.getData());
        ClickThrottle.lastClickTime = 0;
        screen.findViewById(R.id.layout_agreement).performClick();
        assertEquals("支付服务协议 " + agreement, loadedBy(screen));
        ClickThrottle.lastClickTime = 0;
        screen.findViewById(R.id.layout_rate).performClick();
        // The rate row starts its web screen asynchronously, while the agreement row's screen is
        // read immediately above, so here the test first waits for a started activity.
        Screen.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("特约商户费率标准 http://127.0.0.1:" + server.port() + "/stub/pic/rate.png", loadedBy(screen));
    }
}
