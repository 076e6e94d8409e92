/*
 * Tests the document re-upload screen for a merchant whose earlier photos were rejected, and
 * provides capture helpers used by AddInfoActivity2Test. ocrPhoto answers the OCR screen's album
 * pick and crop requests with pictures made by picture. cameraPhoto answers the system camera by
 * writing to the path the screen chose. openFromHome logs in and follows the documents tip.
 * rejected flags the front ID and shop-front photos, and the tests check that the back-ID slot is
 * hidden, that both photos are resent, and that the flags are cleared.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.util.ClickThrottle;
import app.util.PrefsHelper;
import stub.backend.Merchant;
import stub.backend.ProfileActions;

public class AddInfoActivityTest extends BackendCase {

    /** A picture file the test makes, standing for what the camera or gallery gives. */
    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A blank 64x40 RGB image is still a readable PNG file.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    static void tap(Activity a, int id) {
        // Zeroing the last-click time lets the click pass the double-tap guard.
        ClickThrottle.lastClickTime = 0;
        a.findViewById(id).performClick();
    }

    /** The OCR capture screen that `from` opened: the picture is picked from the gallery and cropped. */
    static void ocrPhoto(Activity from, String name) throws Exception {
        Activity ocr = Screen.next(from);
        // tv_help starts the album pick on the OCR screen.
        tap(ocr, R.id.tv_help);
        Intent pick = shadowOf(ocr).getNextStartedActivity();
        shadowOf(ocr).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(name))));
        // The crop request appears only after the pick result has been handled, so the test waits
        // for it.
        Screen.await(() -> shadowOf(ocr).peekNextStartedActivity() != null);
        Intent crop = shadowOf(ocr).getNextStartedActivity();
        // The crop intent names where the cropped file must go, and the picture is copied there so
        // the screen finds a file at that path.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(picture(name).toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The result repeats the output URI, and the OCR screen finishes after handing the picture
        // back.
        shadowOf(ocr).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        Screen.await(ocr::isFinishing);
    }

    /** The system camera that `from` opened writes the picture to the file it was given. */
    static void cameraPhoto(Activity from, String path) throws Exception {
        // The next started activity is taken as the camera request, and the caller supplies the
        // file path the screen expects.
        Intent camera = shadowOf(from).getNextStartedActivity();
        java.nio.file.Files.copy(picture("camera.png").toPath(), new File(path).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The result carries null data, so the screen has to read the picture from the path it
        // chose.
        shadowOf(from).receiveResult(camera, Activity.RESULT_OK, null);
    }

    static AddInfoActivity openFromHome(String mobile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeTabActivity home = logIn(mobile, "abc123");
        // The tip is raised from the merchant status, so the test waits for the status response
        // before clicking it.
        Screen.await(() -> PrefsHelper.getMerStatusResponse() != null);
        Screen.clickInDialog("去补充"); // the documents tip that the status raises
        return (AddInfoActivity) Screen.next(home);
    }

    static Merchant rejected(String mobile) {
        // isaddinformation and the two unpass flags mark the documents to resend, and auditmsg is
        // the rejection reason the screen shows.
        return server.registerMerchant(mobile, "abc123", "王五", "110101199003071234").set("bindstatus", "1")
            .set("isaddinformation", "1").set("auditmsg", "身份证正面模糊，门头照不清晰")
            .set("unpassfrontidcard", "1").set("unpassstorehead", "1");
    }

    @Test
    public void rejectedPhotosAreSentAgain() throws Exception {
        Merchant m = rejected("13800000751");
        AddInfoActivity screen = openFromHome("13800000751");
        assertTrue(Screen.texts(screen).toString(), Screen.texts(screen).contains("身份证正面模糊，门头照不清晰"));
        tap(screen, R.id.frontID_img);
        ocrPhoto(screen, "front.png");
        tap(screen, R.id.store_head_img);
        // The shop-front slot uses the system camera, which writes to the screen's
        // currentPhotoPath.
        cameraPhoto(screen, screen.currentPhotoPath);
        // Both photos are encoded as their results are handled, so the test waits for both before
        // submitting.
        Screen.await(() -> screen.frontIdBase64 != null && screen.storeHeadBase64 != null);
        tap(screen, R.id.submit_btn);
        Screen.await(() -> Screen.texts(screen).contains("资料已提交，请耐心等待审核"));
        assertEquals("[frontidcard, storeheadphoto]", ProfileActions.of(server).documents(m.memberid).keySet().toString());
        // Submission clears the add-information flag and both rejection flags.
        assertEquals("0 0 0", m.get("isaddinformation") + " " + m.get("unpassfrontidcard") + " " + m.get("unpassstorehead"));
    }

    @Test
    public void onlyRejectedSlotsShowAndAMissingPhotoIsAskedFor() throws Exception {
        rejected("13800000752");
        AddInfoActivity screen = openFromHome("13800000752");
        // The back ID was not rejected, so its slot is hidden.
        assertEquals(android.view.View.GONE, screen.backIdLayout.getVisibility());
        tap(screen, R.id.submit_btn);
        Screen.await(() -> Screen.toasts().contains("请上传身份证正面照片"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("请上传身份证正面照片"));
    }
}
