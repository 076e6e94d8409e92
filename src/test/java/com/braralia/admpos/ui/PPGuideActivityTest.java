/*
 * Tests that the guide screen shows its picture in the image view and keeps a non-empty copy under
 * pp_guide in the app's files directory.
 */
package com.braralia.admpos.ui;

import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.Screen;

import org.junit.Test;

import java.io.File;

public class PPGuideActivityTest extends BackendCase {

    @Test
    public void guidePictureOfType7IsFetchedKeptAndShown() throws Exception {
        PPGuideActivity screen = Screen.start(PPGuideActivity.class, null);
        Screen.await(() -> screen.ivSuperImg.hasImage());
        assertTrue(new File(screen.getFilesDir(), "pp_guide").length() > 0);
    }
}
