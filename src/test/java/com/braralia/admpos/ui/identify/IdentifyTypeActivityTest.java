package com.braralia.admpos.ui.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.IdentifyActions;

public class IdentifyTypeActivityTest extends BackendCase {

    /** From the home prompt to the type screen; a choice checks the membership with the data service. */
    private IdentifyTypeActivity choose(String mobile, int layout) throws Exception {
        server.registerMerchant(mobile, "abc123", null, null).set("bindstatus", "1");
        HomeTabActivity home = logIn(mobile, "abc123");
        home.findViewById(R.id.tv_identify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        IdentifyTypeActivity type = (IdentifyTypeActivity) Screen.next(home);
        type.findViewById(layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_action).performClick();
        Screen.await(() -> type.isFinishing() || !type.loadingDialog.isShowing());
        return type;
    }

    @Test
    public void microTypeOpensTheMicroApplicationOnceTheMembershipIsAccepted() throws Exception {
        IdentifyTypeActivity type = choose("13800001001", R.id.smallLayout);
        assertEquals(SmallIdentifyActivity.class.getName(), shadowOf(type).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedMembershipKeepsTheTypeScreen() throws Exception {
        IdentifyActions.of(server).memberships.clear();
        IdentifyTypeActivity type = choose("13800001002", R.id.selfLayout);
        assertFalse(type.isFinishing());
        assertNull(shadowOf(type).getNextStartedActivity());
    }
}
