/*
 * Tests the in-app camera screen's album path. After a shutter tap the screen stays open. Picking
 * a picture from the album finishes it with RESULT_OK and the picked file's path in the imgUri
 * extra. The type, title and isShowPhoto extras configure the screen, and the title is checked
 * among its visible texts.
 */
package com.braralia.admpos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

public class CameraActivityTest extends BackendCase {

    @Test
    public void handsBackThePhotoPickedFromTheAlbum() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // one camera, facing back
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
            .putExtra("type", "4").putExtra("title", "门头照").putExtra("isShowPhoto", true);
        CameraActivity camera = Screen.start(CameraActivity.class, ask);
        assertTrue(Screen.texts(camera).contains("门头照"));

        camera.findViewById(R.id.camera_iv_take).performClick(); // Robolectric's camera takes an empty picture
        // The short sleep gives the capture callback time to arrive before the screen is checked
        // as still open.
        Thread.sleep(200);
        Screen.idle(0);
        assertFalse(camera.isFinishing());

        camera.findViewById(R.id.camera_iv_picture).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("shop", ".jpg");
        // The album result is delivered by hand with a file URI, and the screen answers with the
        // plain file path rather than the URI string.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(photo.getPath(), shadowOf(camera).getResultIntent().getStringExtra("imgUri"));
    }
}
