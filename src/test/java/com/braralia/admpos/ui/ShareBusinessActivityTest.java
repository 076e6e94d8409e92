/*
 * Tests that the share poster screen saves an image, named by the member code, in the files
 * directory. It also checks that the image's QR code decodes to the invite link the server builds
 * for that member.
 */
package com.braralia.admpos.ui;

import static org.junit.Assert.assertEquals;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.Screen;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stub.backend.Merchant;
import stub.backend.OtherActions;

public class ShareBusinessActivityTest extends BackendCase {

    @Test
    public void postersQrCodeInvitesToThisMember() throws Exception {
        Merchant m = server.registerMerchant("13800001241", "abc123", null, null);
        logIn("13800001241", "abc123");
        ShareBusinessActivity screen = Screen.start(ShareBusinessActivity.class, null);
        Screen.await(() -> screen.ivSuperImg.hasImage());
        BufferedImage kept = ImageIO.read(new File(screen.getFilesDir(), m.get("membercode")));
        // The pixels are read as packed ARGB ints, the form RGBLuminanceSource takes, with a row
        // stride equal to the width.
        int[] rgb = kept.getRGB(0, 0, kept.getWidth(), kept.getHeight(), null, 0, kept.getWidth());
        // PURE_BARCODE lets the reader treat the image as a plain, unrotated code instead of
        // searching a larger scene for it.
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
            new RGBLuminanceSource(kept.getWidth(), kept.getHeight(), rgb))),
            java.util.Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(OtherActions.of(server).inviteLink(m.get("membercode")), read);
    }
}
