/*
 * Saves the identification guide picture to the gallery once storage permission is granted. The
 * test checks that nothing is written while the request is pending, then delivers the grant itself
 * and captures the bytes the screen writes through the content resolver.
 */
package com.braralia.admpos.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import app.util.ClickThrottle;

public class WxIdentifyActivityTest extends BackendCase {

    @Test
    public void savesTheGuidePictureAfterStoragePermission() throws Exception {
        WxIdentifyActivity screen = Screen.start(WxIdentifyActivity.class, null);
        ClickThrottle.lastClickTime = 0;
        // Tapping confirm asks for storage permission instead of saving right away.
        screen.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The test later passes the same code 17 back, so the screen takes the grant as the answer
        // to its own request.
        assertEquals(17, asked.requestCode);
        ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
        // Nothing is inserted before the permission is answered.
        assertTrue(resolver.getInsertStatements().isEmpty());
        // The gallery: the picture the app writes for the row it inserts (first row: id 1).
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        resolver.setNextDatabaseIdForInserts(0);
        // Bytes written to that row's URI land in the gallery stream, which the last assertion
        // checks is not empty.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);

        // Granting on the application as well makes later permission checks pass, not only the
        // delivered result.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric only records the request, so the grant is delivered by calling the callback
        // directly.
        screen.onRequestPermissionsResult(17, asked.requestedPermissions,
            new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Screen.await(() -> Screen.texts(screen).contains("图片保存成功"));
        assertTrue(Screen.texts(screen).toString(), Screen.texts(screen).contains("图片保存成功"));
        ShadowContentResolver.InsertStatement saved = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        // The inserted row names the picture "wx_identify.jpg" and is placed under external
        // images.
        assertEquals("wx_identify.jpg", saved.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertTrue(gallery.size() > 0);
    }
}
