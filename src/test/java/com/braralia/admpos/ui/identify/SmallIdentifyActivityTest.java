/*
 * Holds the shared helpers for the identify screens and tests the micro application form. click
 * clears the tap guard around a tap. take, result and nextScreen move intents and results between
 * shadow activities. photo drives the OCR camera through its album and crop steps, and sign draws
 * one stroke on the signature pad. open, chooseArea, pick and row move through the type screen and
 * the area picker. The full test fills the ID front and back, bank card, phone and signature,
 * passes the face check and reads what the server stored. The second shows the area picked by hand
 * and the checks stopping at the first missing photo.
 */
package com.braralia.admpos.ui.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import app.util.ClickThrottle;
import stub.backend.IdentifyActions;
import stub.backend.Merchant;

public class SmallIdentifyActivityTest extends BackendCase {
    /**
     * Text for the ID front picture; recognising it fills the ID number field, and the liveness
     * pictures in both form tests carry the same name and number.
     */
    static final String ID_FRONT = "name=张三\nidcard=110101199003071233\nsex=男\nbirthday=19900307";

    /** A tap after the double-tap guard's interval (the guard's time is left clear for the next test too). */
    static void click(View v) {
        ClickThrottle.lastClickTime = 0;
        v.performClick();
        ClickThrottle.lastClickTime = 0;
    }

    /** Hands the finished child's result back to the screen that started it. */
    static void result(Activity from, Activity child) {
        // The child's own starting intent is passed as the request being answered; the code and
        // data are whatever the child set before finishing.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The screen the activity started next, past the system's own requests (permissions). */
    static String nextScreen(Activity a) {
        // Each call removes one intent from the started list. Intents without a component, such as
        // permission requests, are skipped, and null comes back once the list runs out.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null) return i.getComponent().getClassName();
        }
        return null;
    }

    /** The intent the activity last started for a result, taken off both started lists. */
    static Intent take(Activity a) {
        // An activity started for a result is recorded both in the plain started list and in the
        // for-result list, so it is dropped from the plain list first; a later nextScreen then
        // does not return it.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Takes a photo carrying the text through the OCR camera's album and crop path. */
    static void photo(Activity form, int view, String text) throws Exception {
        click(form.findViewById(view));
        // The camera screen is the form's next started activity.
        OCRTakePhotoActivity camera = (OCRTakePhotoActivity) Screen.next(form);
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), IdentifyActions.picture(text));
        // tv_help on the camera screen opens the album; the picked file comes back as that
        // request's result.
        click(camera.findViewById(R.id.tv_help));
        shadowOf(camera).receiveResult(take(camera), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Waits until the camera screen has started the crop request.
        Screen.await(() -> shadowOf(camera).peekNextStartedActivityForResult() != null);
        Thread.sleep(100); // the crop is started from the camera screen's worker thread
        // The crop reports the same file as its output, so the cropped picture is the picture just
        // written.
        shadowOf(camera).receiveResult(take(camera), Activity.RESULT_OK,
            new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)));
        Screen.await(camera::isFinishing);
    }

    /**
     * Taps the signature slot, confirms its prompt dialog, and draws one stroke from (10,10) to
     * (120,90) in the pad. It confirms the pad, waits for it to finish and passes its result back
     * to the form.
     */
    static void sign(Activity form, int view) throws Exception {
        click(form.findViewById(view));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        SignatureActivity pad = (SignatureActivity) Screen.next(form);
        View v = pad.findViewById(R.id.signatureView);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 90, 0));
        pad.findViewById(R.id.confirmButton).performClick();
        Screen.await(pad::isFinishing);
        result(form, pad);
    }

    /**
     * Grants location, camera and storage on the application before a form is opened.
     */
    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The type screen's choice, once the data service accepted the membership, opens the form. */
    static Activity open(int type) throws Exception {
        // The type screen is started directly, with no intent extras.
        IdentifyTypeActivity types = Screen.start(IdentifyTypeActivity.class, null);
        click(types.findViewById(type));
        (type == R.id.smallLayout ? types.smallDialog : types.selfDialog).findViewById(R.id.view_action).performClick();
        // The wait ends only when the type screen finishes, so a refused membership would keep it
        // waiting.
        Screen.await(types::isFinishing);
        return Screen.next(types);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void microApplicationThroughFaceCheckIsStoredForReview() throws Exception {
        Merchant m = server.registerMerchant("13800001101", "abc123", null, null).set("bindstatus", "1");
        logIn("13800001101", "abc123");
        grant();
        SmallIdentifyActivity small = (SmallIdentifyActivity) open(R.id.smallLayout);
        chooseArea(small, "广东省", "广州市", "天河区");
        photo(small, R.id.iv_positive, ID_FRONT);
        Screen.await(() -> text(small, R.id.edit_idetify_identfyno).length() > 0);
        photo(small, R.id.iv_opposite, "timelimit=2015.06.01-长期");
        Screen.await(() -> text(small, R.id.tv_idetify_validEnds).length() > 0);
        photo(small, R.id.iv_bank, "acc_no=6228480012345678901");
        Screen.await(() -> text(small, R.id.edit_idetify_association_no).length() > 0);
        ((EditText) small.findViewById(R.id.edit_idetify_preservesphone)).setText("13800001101");
        sign(small, R.id.iv_signature);
        click(small.findViewById(R.id.tv_upload_identify));
        FaceIdentifyActivity face = (FaceIdentifyActivity) Screen.next(small);
        MotionLivenessActivity.setNextImage(IdentifyActions.picture("name=张三\nidcard=110101199003071233"));
        click(face.findViewById(R.id.action_button));
        result(face, Screen.next(face));
        Screen.await(face::isFinishing);
        assertEquals(ShowSuccessActivity.class.getName(), SmallIdentifyActivityTest.nextScreen(face));
        // The status and name come from the stored merchant record after the face check.
        assertEquals("2", m.get("authstatus"));
        assertEquals("张三", m.get("name"));
        // The back reads "2015.06.01-长期", an open-ended limit, and the test expects it stored as
        // 20991231.
        assertEquals("20991231", m.get("cerexpdate"));
        assertEquals("103100000026", m.get("branchbankcode"));
        assertEquals("天河区", m.get("applycounty"));
        // The flow must have sent at least four reports to the server.
        assertTrue(IdentifyActions.of(server).reports.size() >= 4);
    }

    /** Taps the row of a picker's list that shows this name, once the list holds it. */
    static void pick(Dialog area, String name) throws Exception {
        pick(area, name, R.id.recyclerView);
    }

    static void pick(Dialog area, String name, int listId) throws Exception {
        ViewGroup list = area.findViewById(listId);
        // Rows load asynchronously, so the tap waits until a row with this name exists.
        Screen.await(() -> row(list, name) != null);
        row(list, name).performClick();
    }

    /** No fix comes here (no GPS, network or AMap server): "手动选择" on the failure dialog, then the picker. */
    static void chooseArea(Activity form, String... names) throws Exception {
        Screen.await(() -> Screen.texts(form).contains("获取定位失败，请重试或手动选择"));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        // areaDialog is private to the form, so it is read by reflection.
        Dialog area = ReflectionHelpers.getField(form, "areaDialog");
        for (String name : names) pick(area, name);
    }

    /**
     * Searches depth first and returns the parent of the first TextView whose text equals the
     * name, which is the row holding that label. It returns null if there is no match, so callers
     * retry through Screen.await.
     */
    static View row(View v, String name) {
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) return (View) v.getParent();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void noFixLetsTheAreaBePickedAndTheChecksStopAtTheFirstMissingItem() throws Exception {
        server.registerMerchant("13800001102", "abc123", null, null).set("bindstatus", "1");
        logIn("13800001102", "abc123");
        grant();
        SmallIdentifyActivity small = (SmallIdentifyActivity) open(R.id.smallLayout);
        chooseArea(small, "广东省", "深圳市", "南山区");
        // Province is left out: the area text joins only the city and the district, with one
        // space.
        assertEquals("深圳市 南山区", text(small, R.id.idetify_district_text));
        click(small.findViewById(R.id.tv_upload_identify));
        assertEquals("请上传身份证正面照", Screen.toasts().get(Screen.toasts().size() - 1));
        // An empty text gives a picture with nothing to recognise, so the form asks whether to
        // retake it.
        photo(small, R.id.iv_positive, "");
        Screen.await(() -> Screen.texts(small).contains("身份证正面识别失败，是否重新拍照上传?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_cancel).performClick();
        // Declining the retake shows the name fields for typing in by hand.
        assertEquals(View.VISIBLE, small.findViewById(R.id.idetify_name_layout).getVisibility());
        click(small.findViewById(R.id.tv_upload_identify));
        // The next toast asks for the back photo, so the unrecognised front still counts as
        // uploaded.
        assertEquals("请上传身份证反面照", Screen.toasts().get(Screen.toasts().size() - 1));
    }
}
