/*
 * Tests that the user guide button on the home screen opens the guide screen. That screen shows
 * its picture and keeps a non-empty copy in a file named guide in the files directory.
 */
package com.braralia.admpos.ui;

import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;

import java.io.File;

import app.util.ClickThrottle;

public class UserGuideActivityTest extends BackendCase {

    @Test
    public void guidePictureIsFetchedKeptAndShown() throws Exception {
        server.registerMerchant("13800000741", "abc123", null, null);
        HomeTabActivity home = logIn("13800000741", "abc123");
        // The reset lets the button click pass the double-tap guard.
        ClickThrottle.lastClickTime = 0;
        home.findViewById(R.id.tv_user_guide).performClick();
        UserGuideActivity screen = (UserGuideActivity) Screen.next(home);
        File kept = new File(screen.getFilesDir(), "guide");
        Screen.await(() -> screen.guideImage.hasImage());
        assertTrue(kept.length() > 0);
    }
}
