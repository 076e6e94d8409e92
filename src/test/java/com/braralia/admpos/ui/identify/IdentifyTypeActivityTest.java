/*
 * Drives the identity-type screen from the logged-in home screen and checks what a type choice
 * leads to after the server answers the membership request. The helper choose registers a bound
 * merchant and logs in. It waits until the merchant status response is stored, then taps the
 * identify prompt and confirms it. It taps a type, confirms that type's dialog, and returns once
 * the screen finishes or its loading dialog closes. One test expects the micro form to open next;
 * the other clears the server's memberships and expects nothing to start.
 */
package com.braralia.admpos.ui.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import app.util.PrefsHelper;

import stub.backend.IdentifyActions;

public class IdentifyTypeActivityTest extends BackendCase {

    /** From the home prompt to the type screen; a choice checks the membership with the data service. */
    private IdentifyTypeActivity choose(String mobile, int layout) throws Exception {
        server.registerMerchant(mobile, "abc123", null, null).set("bindstatus", "1");
        HomeTabActivity home = logIn(mobile, "abc123");
        Screen.await(() -> PrefsHelper.getMerStatusResponse() != null);
        SmallIdentifyActivityTest.click(home.findViewById(R.id.tv_identify));
        home.identifyDialog.findViewById(R.id.confirmButton).performClick();
        IdentifyTypeActivity type = (IdentifyTypeActivity) Screen.next(home);
        SmallIdentifyActivityTest.click(type.findViewById(layout));
        (layout == R.id.smallLayout ? type.smallDialog : type.selfDialog).findViewById(R.id.view_action).performClick();
        // Either outcome ends the wait: in the tests an accepted membership finishes the screen,
        // and a refused one only closes the loading dialog.
        Screen.await(() -> type.isFinishing() || !type.loadingDialog.isShowing());
        return type;
    }

    @Test
    public void microTypeOpensTheMicroApplicationOnceTheMembershipIsAccepted() throws Exception {
        IdentifyTypeActivity type = choose("13800001001", R.id.smallLayout);
        assertEquals(SmallIdentifyActivity.class.getName(), SmallIdentifyActivityTest.nextScreen(type));
    }

    @Test
    public void refusedMembershipKeepsTheTypeScreen() throws Exception {
        // With no memberships on the server, the confirmed choice is refused.
        IdentifyActions.of(server).memberships.clear();
        IdentifyTypeActivity type = choose("13800001002", R.id.selfLayout);
        assertFalse(type.isFinishing());
        assertNull(SmallIdentifyActivityTest.nextScreen(type));
    }
}
