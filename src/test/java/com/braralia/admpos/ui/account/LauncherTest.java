/*
 * Checks the launcher's first run. After the splash, the guide pager appears and its last page
 * opens a terms dialog. Agreeing leads to LoginActivity and skips the guide on later launches;
 * disagreeing finishes the launcher. Each test calls start before openTerms, because the pager
 * exists only after the splash wait.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LauncherTest extends BackendCase {

    /** Starts the launcher, waits out the one-second splash and returns it. */
    private static LauncherActivity start() {
        LauncherActivity launcher = Screen.start(LauncherActivity.class, null);
        // No pager right after starting: the guide is only there once the splash delay has passed.
        assertNull(launcher.viewPager);
        Screen.idle(1000);
        return launcher;
    }

    /** On the guide's last page, taps the button that opens the terms. */
    private static void openTerms(LauncherActivity launcher) {
        // The terms button sits on the third page, index 2, of a guide that must have exactly
        // three pages.
        assertEquals(3, launcher.viewPager.getAdapter().getCount());
        launcher.pagerAdapter.views.get(2).findViewById(R.id.tv_toMain).performClick();
    }

    @Test
    public void firstRunShowsTheGuideAndAgreeingOpensLoginFromThenOn() throws Exception {
        LauncherActivity launcher = start();
        openTerms(launcher);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertTrue(Screen.next(launcher) instanceof LoginActivity);

        // A second launch in the same test finds the earlier agreement and goes straight to login
        // without building the guide.
        LauncherActivity again = start();
        assertNull("no guide after the first run", again.viewPager);
        assertTrue(Screen.next(again) instanceof LoginActivity);
    }

    @Test
    public void disagreeingClosesTheApp() {
        LauncherActivity launcher = start();
        openTerms(launcher);
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        assertTrue(launcher.isFinishing());
    }
}
