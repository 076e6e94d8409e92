/*
 * Tests the supplementary-documents screen for a merchant whose documents need renewing. expired
 * registers such a merchant and grants camera and storage permissions, with replenishtype choosing
 * which documents are asked for. Type 3 asks for both ID sides and the licence, while type 2 hides
 * the ID slots. The first test captures all three documents with AddInfoActivityTest's OCR and
 * camera helpers, then checks the stored documents and cleared flags. The second opens the screen
 * from the login prompt and expects a licence toast on an empty submit.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Merchant;
import stub.backend.ProfileActions;

public class AddInfoActivity2Test extends BackendCase {

    static void expired(String mobile, String replenishtype) {
        server.registerMerchant(mobile, "abc123", "赵六", "110101199003071234").set("bindstatus", "1")
            .set("needmy", "1").set("needreplenishdata", "1").set("replenishtype", replenishtype);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void idCardAndLicenceAreSentAndTheStatusNoLongerAsks() throws Exception {
        expired("13800000761", "3");
        AddInfoActivity2 screen = (AddInfoActivity2) NewMemberInfoActivityTest.openFromMine("13800000761", R.id.h_add_info_lay);
        AddInfoActivityTest.tap(screen, R.id.frontLayout);
        // ocrPhoto answers the OCR screen that the tap just opened, so each tap must come right
        // before its call.
        AddInfoActivityTest.ocrPhoto(screen, "front.png");
        AddInfoActivityTest.tap(screen, R.id.backLayout);
        AddInfoActivityTest.ocrPhoto(screen, "back.png");
        AddInfoActivityTest.tap(screen, R.id.licenseLayout);
        // The licence slot starts the system camera, not OCR, and the picture is written to the
        // screen's own tempPath before the result is delivered.
        AddInfoActivityTest.cameraPhoto(screen, screen.tempPath);
        // Each path is set when its result is handled, and waiting on all three keeps the submit
        // from running early.
        Screen.await(() -> screen.frontPath != null && screen.backPath != null && screen.licensePath != null);
        AddInfoActivityTest.tap(screen, R.id.submitView);
        Screen.await(() -> Screen.texts(screen).contains("提交成功"));
        Merchant m = server.store().byMobile("13800000761");
        assertEquals("[cardfront, cardback, businesslicensephoto]", ProfileActions.of(server).documents(m.memberid).keySet().toString());
        // Submission clears both needmy and needreplenishdata on the merchant.
        assertEquals("0 0", m.get("needmy") + " " + m.get("needreplenishdata"));
    }

    @Test
    public void expiryPromptOpensItAndTheLicenceTypeAsksOnlyForTheLicence() throws Exception {
        expired("13800000762", "2");
        HomeTabActivity home = logIn("13800000762", "abc123");
        // Login raises the expiry prompt, and its button opens the documents screen.
        Screen.clickInDialog("去上传");
        AddInfoActivity2 screen = (AddInfoActivity2) Screen.next(home);
        assertEquals(View.GONE, screen.frontLayout.getVisibility());
        assertEquals(View.GONE, screen.backLayout.getVisibility());
        AddInfoActivityTest.tap(screen, R.id.submitView);
        Screen.await(() -> Screen.toasts().contains("请上传营业执照"));
        assertTrue(Screen.toasts().contains("请上传营业执照"));
    }
}
