/*
 * Tests the micro merchant upload form. The first test starts it with an identity response that
 * carries a name. It fills the name and address and picks the same generated 64×48 PNG from the
 * album for all three photo slots, then submits. The server's recorded request shows the typed
 * fields and the size of the door picture. The second test submits three times, filling one field
 * between taps, and expects the toasts in form order.
 */
package com.braralia.admpos.ui.smallbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.response.IdentifyDataResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import stub.backend.Merchant;
import stub.backend.OtherActions;

public class UpSmallBusinessActivityTest extends BackendCase {

    @Test
    public void formAndThreeAlbumPhotosReachTheBackend() throws Exception {
        Merchant m = server.registerMerchant("13800001251", "abc123", "王五", "110101199003071234");
        logIn("13800001251", "abc123");
        // The name passed in the "identifydata" extra must appear on the screen as soon as it
        // opens.
        IdentifyDataResponse.DataBean known = new IdentifyDataResponse.DataBean();
        known.setName("王五");
        IdentifyDataResponse data = new IdentifyDataResponse();
        data.setData(known);
        UpSmallBusinessActivity screen = Screen.start(UpSmallBusinessActivity.class,
            new Intent().putExtra("identifydata", data));
        assertTrue(Screen.texts(screen).contains("王五"));
        ((EditText) screen.findViewById(R.id.et_merchant_name)).setText("王五小店");
        ((EditText) screen.findViewById(R.id.et_detail_address)).setText("科技园1号");
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(screen.getCacheDir(), "pick.png");
        // ImageIO writes a real PNG so the screen can decode it; its 64×48 size comes back from
        // the server as "64x48".
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        for (int slot : new int[]{R.id.iv_handle, R.id.iv_bankcard_front, R.id.iv_door}) {
            screen.findViewById(slot).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.view_pick_photo).performClick();
            // Each slot's album request is answered with the same file URI.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        }
        Thread.sleep(500); // the photos are read on worker threads
        screen.findViewById(R.id.tvUpSmallBusiness).performClick();
        Screen.await(screen::isFinishing);
        // The full toast list is the failure message, so a wrong toast shows up in the report.
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("提交成功，请等待审核"));
        Map<String, String> sent = OtherActions.of(server).microRequest(m.memberid);
        assertEquals("王五小店 科技园1号", sent.get("littlemerchantname") + " " + sent.get("address"));
        // Only the door picture's size is checked; it matches the PNG written above.
        assertEquals("64x48", sent.get("doorpic"));
    }

    @Test
    public void formChecksInOrder() throws Exception {
        server.registerMerchant("13800001252", "abc123", null, null);
        logIn("13800001252", "abc123");
        UpSmallBusinessActivity screen = Screen.start(UpSmallBusinessActivity.class, null);
        // Each submit fails on the first empty item; one field is filled between taps.
        screen.findViewById(R.id.tvUpSmallBusiness).performClick();
        ((EditText) screen.findViewById(R.id.et_merchant_name)).setText("王五小店");
        screen.findViewById(R.id.tvUpSmallBusiness).performClick();
        ((EditText) screen.findViewById(R.id.et_detail_address)).setText("科技园1号");
        screen.findViewById(R.id.tvUpSmallBusiness).performClick();
        // The third toast asks for the first photo slot, so both text fields passed the checks.
        assertEquals(java.util.List.of("请输入商户名称", "请输入详细地址", "请上传手持证件照"), Screen.toasts());
    }
}
