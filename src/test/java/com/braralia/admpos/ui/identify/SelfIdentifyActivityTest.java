/*
 * Walks the self-identify form end to end and checks the order of its submit checks. shopPhoto
 * covers the licence and shop pictures, which go through a chooser dialog rather than the OCR
 * camera. The ID, bank-card, area and signature steps reuse the static helpers of
 * SmallIdentifyActivityTest. The full test fills every field and passes the face check with a
 * picture that carries the same name and ID number. It then reads the stored merchant fields from
 * the server. The second test submits twice to see which toast each missing item gives.
 */
package com.braralia.admpos.ui.identify;

import static com.braralia.admpos.ui.identify.SmallIdentifyActivityTest.click;
import static com.braralia.admpos.ui.identify.SmallIdentifyActivityTest.photo;
import static com.braralia.admpos.ui.identify.SmallIdentifyActivityTest.pick;
import static com.braralia.admpos.ui.identify.SmallIdentifyActivityTest.take;
import static com.braralia.admpos.ui.identify.SmallIdentifyActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stub.backend.IdentifyActions;
import stub.backend.Merchant;

public class SelfIdentifyActivityTest extends BackendCase {

    /** A licence or shop photo through the chooser: the camera (writing the screen's photo path) or the album. */
    private static void shopPhoto(SelfIdentifyActivity self, int view, boolean camera) throws Exception {
        click(self.findViewById(view));
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.view_take_photo : R.id.view_pick_photo).performClick();
        // With the camera, the screen has already chosen photoPath and expects the picture there,
        // with no data in the result; from the album, the result carries the file's URI instead.
        File file = camera ? new File(self.photoPath) : File.createTempFile("shop", ".jpg");
        // The picture bytes are written before the result is delivered, so the screen reads a
        // complete file.
        Files.write(file.toPath(), IdentifyActions.picture("shop"));
        // take removes the chooser's intent from both started lists and hands it back as the
        // request being answered.
        shadowOf(self).receiveResult(take(self), Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void licensedApplicationThroughFaceCheckIsStoredForReview() throws Exception {
        Merchant m = server.registerMerchant("13800001501", "abc123", null, null).set("bindstatus", "1");
        logIn("13800001501", "abc123");
        // Location, camera and storage are granted on the application before the form opens.
        SmallIdentifyActivityTest.grant();
        SelfIdentifyActivity self = (SelfIdentifyActivity) SmallIdentifyActivityTest.open(R.id.selfLayout);
        // No location fix arrives here, so the area is picked by hand; the county chosen here is
        // asserted later as applycounty.
        SmallIdentifyActivityTest.chooseArea(self, "广东省", "广州市", "天河区");
        shopPhoto(self, R.id.license_image, true);
        set(self, R.id.merchant_name_edit, "天河小吃店");
        set(self, R.id.short_name_edit, "小吃店");
        set(self, R.id.address_edit, "广州市天河区体育西路1号");
        set(self, R.id.license_no_edit, "91440101MA5CXXXX1X");
        click(self.findViewById(R.id.mcc_text));
        // The category picker has two levels, a group and then an item; the item picked second is
        // what ends up stored as mcccode "5812".
        pick(self.mccDialog, "餐饮", R.id.recycler);
        pick(self.mccDialog, "餐馆", R.id.recycler);
        click(self.findViewById(R.id.license_expiry_text));
        // Confirms the expiry dialog with whatever value it already shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        photo(self, R.id.bank_card_image, "acc_no=6217000012345678901");
        // The bank card is recognised asynchronously, and union_number_edit fills only afterwards,
        // so the steps wait for it.
        Screen.await(() -> text(self, R.id.union_number_edit).length() > 0);
        set(self, R.id.reserved_phone_edit, "13800001501");
        photo(self, R.id.id_front_image, SmallIdentifyActivityTest.ID_FRONT);
        Screen.await(() -> text(self, R.id.id_number_edit).length() > 0);
        photo(self, R.id.id_back_image, "timelimit=2015.06.01-2035.06.01");
        Screen.await(() -> text(self, R.id.id_end_text).length() > 0);
        shopPhoto(self, R.id.door_image, false);
        shopPhoto(self, R.id.street_image, true);
        shopPhoto(self, R.id.indoor_image, false);
        // The indoor photo's Base64 lands in a static field after the result is received; submit
        // is tapped only once it is non-empty.
        Screen.await(() -> SelfIdentifyActivity.indoorImageBase64 != null && !SelfIdentifyActivity.indoorImageBase64.isEmpty());
        SmallIdentifyActivityTest.sign(self, R.id.signature_image);
        click(self.findViewById(R.id.submit_button));
        FaceIdentifyActivity face = (FaceIdentifyActivity) Screen.next(self);
        // The next liveness picture carries the same name and ID number as ID_FRONT.
        MotionLivenessActivity.setNextImage(IdentifyActions.picture("name=张三\nidcard=110101199003071233"));
        click(face.findViewById(R.id.action_button));
        // Hands the liveness screen's result back to the face screen, which then finishes and
        // opens the success screen.
        SmallIdentifyActivityTest.result(face, Screen.next(face));
        Screen.await(face::isFinishing);
        assertEquals(ShowSuccessActivity.class.getName(), SmallIdentifyActivityTest.nextScreen(face));
        // This path stores membertype "2", while the micro path in SmallIdentifyActivityTest
        // checks authstatus.
        assertEquals("2", m.get("membertype"));
        assertEquals("5812", m.get("mcccode"));
        assertEquals("天河区", m.get("applycounty"));
        assertEquals("105100000017", m.get("branchbankcode"));
    }

    @Test
    public void theChecksAskForTheLicenceBeforeTheMerchantName() throws Exception {
        server.registerMerchant("13800001502", "abc123", null, null).set("bindstatus", "1");
        logIn("13800001502", "abc123");
        SmallIdentifyActivityTest.grant();
        SelfIdentifyActivity self = (SelfIdentifyActivity) SmallIdentifyActivityTest.open(R.id.selfLayout);
        SmallIdentifyActivityTest.chooseArea(self, "广东省", "广州市", "天河区");
        click(self.findViewById(R.id.submit_button));
        // Screen.toasts keeps every toast shown, so the last entry is the answer to this submit.
        assertEquals("请上传营业执照", Screen.toasts().get(Screen.toasts().size() - 1));
        shopPhoto(self, R.id.license_image, false);
        // The licence comes from the album here; the next submit passes the licence check only
        // after its static Base64 is filled.
        Screen.await(() -> SelfIdentifyActivity.licenseImageBase64 != null && !SelfIdentifyActivity.licenseImageBase64.isEmpty());
        click(self.findViewById(R.id.submit_button));
        assertEquals("请输入商户名称", Screen.toasts().get(Screen.toasts().size() - 1));
    }
}
