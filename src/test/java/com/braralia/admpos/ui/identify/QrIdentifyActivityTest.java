/*
 * Checks that the QR identify screen, opened from the home screen, shows its picture and saves it
 * to the gallery once storage permission is granted. The test waits for the bitmap and taps
 * submit. It grants both storage permissions and replays the permission callback by hand. It then
 * waits for the success text and reads the file name of the content resolver's first insert.
 */
package com.braralia.admpos.ui.identify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

public class QrIdentifyActivityTest extends BackendCase {

    @Test
    public void alipayPictureIsShownAndSavedAfterTheStoragePermission() throws Exception {
        server.registerMerchant("13800001201", "abc123", "李四", "110101199003071233").set("bindstatus", "1");
        HomeTabActivity home = logIn("13800001201", "abc123");
        SmallIdentifyActivityTest.click(home.findViewById(R.id.tv_qr_identify));
        QrIdentifyActivity qr = (QrIdentifyActivity) Screen.next(home);
        Screen.await(() -> qr.qrBitmap != null);
        SmallIdentifyActivityTest.click(qr.findViewById(R.id.submitButton));
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Robolectric does not call the activity back when permissions are granted on the
        // application, so the next line hands it the answer, with both permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        qr.onRequestPermissionsResult(41, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The shadow resolver records each insert, so the gallery write can be read back after the
        // save.
        ShadowContentResolver gallery = shadowOf(qr.getContentResolver());
        Screen.await(() -> Screen.texts(qr).contains("保存成功"));
        assertTrue(Screen.texts(qr).contains("保存成功"));
        // Only the first recorded insert is checked; its display name must start with the
        // "ali_identify" prefix.
        assertTrue(gallery.getInsertStatements().get(0).getContentValues()
            .getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("ali_identify"));
    }
}
