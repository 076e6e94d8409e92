/*
 * Checks that scanning a QR code on the camera screen fills the card serial field of the
 * activation form. frame builds a preview frame carrying the code, and the test pushes it straight
 * into the scanner view's preview callback. The test then waits for the scan screen to finish and
 * hands its result back to the form by hand.
 */
package com.braralia.admpos.scaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.nfcpyp.DyPPActiveActivity;
import com.braralia.scaner.ZXingScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

public class ScanActivityTest extends BackendCase {

    /** A 640x480 preview frame (NV21: the luminance plane, then the colour plane) showing a QR code of text. */
    static byte[] frame(String text) throws Exception {
        int w = 640, h = 480;
        // The 360x360 QR matrix is placed with its top-left at (140, 60), so it spans x 140..499
        // and y 60..419, inside the 640x480 frame.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
        // NV21 needs w*h luminance bytes plus half as many again for colour: 640*480*3/2 = 460800
        // bytes.
        byte[] yuv = new byte[w * h * 3 / 2];
        // Every byte starts at 255 so the background is white, and only luminance bytes of dark
        // modules are set to 0 below.
        Arrays.fill(yuv, (byte) 255);
        for (int y = 0; y < qr.getHeight(); y++)
            for (int x = 0; x < qr.getWidth(); x++) if (qr.get(x, y)) yuv[(y + 60) * w + x + 140] = 0;
        return yuv;
    }

    @Test
    public void cardSerialScannedIntoTheActivationForm() throws Exception {
        DyPPActiveActivity form = Screen.start(DyPPActiveActivity.class, null);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera at index 0 and a granted CAMERA permission let the scanner open
        // without a prompt.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.ivScaner).performClick();
        ScanActivity scan = (ScanActivity) Screen.next(form);
        assertEquals(View.GONE, scan.findViewById(R.id.tvScannerPhoto).getVisibility());

        ((ZXingScannerView) scan.findViewById(R.id.mScannerView)).onPreviewFrame(frame("PP20240009"), null);
        // Decoding finishes the scan screen. Robolectric does not deliver activity results on its
        // own, so the result is passed to the form explicitly.
        Screen.await(scan::isFinishing);
        shadowOf(form).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("PP20240009", ((EditText) form.findViewById(R.id.etCardSN)).getText().toString());
    }
}
