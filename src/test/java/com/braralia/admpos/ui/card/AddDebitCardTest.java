/*
 * Drives the change of the settlement bank card on AddDebitCardActivity, answering the screens it
 * starts by hand. takePhoto grants permissions, answers the album pick (request 9162) and the crop
 * (request 6709) with a JPEG, after which the screen reads the card number from that picture.
 * pickInSearch answers the bank and branch requests by copying SearchBankActivity's result back.
 * The first test checks that the settlement card screen then shows the new masked number, bank and
 * branch. The second checks that an unreadable photo leaves the number empty and that submit
 * reports the first missing field in screen order.
 */
package com.braralia.admpos.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stub.backend.CardActions;
import stub.backend.Merchant;
import stub.backend.Req;

public class AddDebitCardTest extends BackendCase {

    /** Clicks the clickable view that shows this text (a list row), after the click throttle's interval. */
    static void clickText(View root, String text) throws Exception {
        // Finds the first TextView whose text matches exactly, then climbs its parents until one
        // has a click listener, because the rows take the click rather than their labels.
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        // 750 ms of real time pass before each click, so the throttle does not drop it.
        Thread.sleep(750);
        v.performClick();
    }

    static View find(View v, String text) {
        // Depth-first search in child order that returns the first exact match, or null when no
        // TextView below has this text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void click(Activity a, int id) throws Exception {
        Thread.sleep(750);
        a.findViewById(id).performClick();
    }

    /** The last screen asked for with this request code (started activities are kept app-wide, oldest first). */
    static Intent asked(Activity a, int requestCode) {
        ShadowActivity.IntentForResult r;
        do {
            // Pops recorded start-for-result requests oldest first until the code matches. Skipped
            // entries are consumed, and null comes back when none match.
            r = shadowOf(a).getNextStartedActivityForResult();
        } while (r != null && r.requestCode != requestCode);
        return r == null ? null : r.intent;
    }

    /** Takes the card photo: the camera screen's album pick, then the crop, hand in the JPEG. */
    static void takePhoto(AddDebitCardActivity add, byte[] jpeg) throws Exception {
        // Grants the camera permission and both storage permissions on the application before the
        // photo row is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add, R.id.photoLayout);
        Activity camera = Screen.next(add);
        // tv_help on the camera screen starts the album pick answered below.
        camera.findViewById(R.id.tv_help).performClick();
        Intent pick = asked(camera, 9162);
        File picked = new File(camera.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), jpeg);
        // Answers the pick with a file URI pointing at the JPEG just written.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent[] crop = new Intent[1];
        // The crop request is only recorded after the pick result is handled, so the test polls
        // for it. The one-slot array holds the intent because a lambda cannot assign a local
        // variable.
        Screen.await(() -> (crop[0] = asked(camera, 6709)) != null);
        Uri out = crop[0].getParcelableExtra("output");
        // Writes the JPEG to the output path named in the crop request, then returns that same
        // output extra as the crop's result.
        Files.write(new File(out.getPath()).toPath(), jpeg);
        shadowOf(camera).receiveResult(crop[0], Activity.RESULT_OK, new Intent().putExtra("output", out));
        // Done once the screen holds the card bitmap.
        Screen.await(() -> add.cardBitmap != null);
    }

    /** Picks in SearchBankActivity the row with this text and hands its answer back. */
    static void pickInSearch(AddDebitCardActivity add, int requestCode, String keyword, String row) throws Exception {
        // Takes the request intent first, so that the reply is delivered against the original
        // request code.
        Intent asked = asked(add, requestCode);
        Activity search = Screen.next(add);
        if (keyword != null) {
            ((EditText) search.findViewById(R.id.keyword_input)).setText(keyword);
            click(search, R.id.search_button);
        }
        Screen.await(() -> find(search.getWindow().getDecorView(), row) != null);
        clickText(search.getWindow().getDecorView(), row);
        // Copies the search screen's result code and intent back to add as the answer to that
        // request.
        shadowOf(add).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void changesTheSettlementCardFromAPhotoAndThePickersAndTheViewShowsIt() throws Exception {
        Merchant m = SettleCardDataTest.applied("13800000931");
        // Sets a first card ending in 3445 directly on the server, so the view has a masked number
        // to show before the change.
        server.call(new Req("NewChangeSettleCardInfo", "memberid", m.memberid, "bankcardnumber", "6222020200112233445",
            "bankprovincecode", "440000", "bankcitycode", "440300", "branchbankcode", "102440300011",
            "mobile", "13800000931", "cardpic", "x"));
        Activity view = SettleCardDataTest.openFromHome("13800000931");
        // The mask keeps the first four and last four digits and stars out the two groups between
        // them.
        Screen.await(() -> Screen.texts(view).contains("6222 **** **** 3445"));
        click(view, R.id.add_card_layout);
        AddDebitCardActivity add = (AddDebitCardActivity) Screen.next(view);

        takePhoto(add, CardActions.cardPhoto("6217003810026897656"));
        EditText number = add.findViewById(R.id.bankCardNum);
        Screen.await(() -> number.getText().length() > 0);
        assertEquals("6217003810026897656", number.getText().toString());

        click(add, R.id.regionLayout);
        View dialog = add.addressDialog.getWindow().getDecorView();
        Screen.await(() -> find(dialog, "广东省") != null);
        clickText(dialog, "广东省");
        Screen.await(() -> find(dialog, "深圳市") != null);
        clickText(dialog, "深圳市");
        // Province and city are joined by two tab characters.
        assertEquals("广东省\t\t深圳市", ((TextView) add.findViewById(R.id.tvBankAddress)).getText().toString());

        click(add, R.id.bankLayout);
        // The bank search answers request code 100 after a keyword is typed; the branch search
        // answers 200 with no keyword.
        pickInSearch(add, 100, "建设", "中国建设银行");
        click(add, R.id.branchBankLayout);
        pickInSearch(add, 200, null, "中国建设银行深圳城区支行");
        ((EditText) add.findViewById(R.id.etBankCardPhone)).setText("13900000931");
        click(add, R.id.submitButton);
        Screen.await(add::isFinishing);

        assertEquals("6217003810026897656", m.get("bankcardnumber"));
        // A fresh settlement card screen loads from the server again, so it must show the new card
        // ending in 7656.
        Activity again = Screen.start(SettleCardDataActivity.class, null);
        Screen.await(() -> Screen.texts(again).contains("6217 **** **** 7656"));
        assertTrue(Screen.texts(again).contains("中国建设银行"));
        assertTrue(Screen.texts(again).contains("中国建设银行深圳城区支行"));
    }

    @Test
    public void aFailedCardOcrLeavesTheNumberToTypeAndSubmitChecksInScreenOrder() throws Exception {
        SettleCardDataTest.applied("13800000932");
        logIn("13800000932", "abc123");
        AddDebitCardActivity add = Screen.start(AddDebitCardActivity.class, null);
        // Submitting with nothing filled stops at the first check, the card photo.
        click(add, R.id.submitButton);
        assertTrue(Screen.toasts().contains("请拍摄银行卡正面照"));

        // A blank 600 by 380 image has no digits to read, so recognition leaves the number empty.
        BufferedImage plain = new BufferedImage(600, 380, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(plain, "jpg", jpeg);
        takePhoto(add, jpeg.toByteArray());
        // Waits until the loading dialog closes, so recognition has finished before the empty
        // field is checked.
        Screen.await(() -> !add.loadingDialog.isShowing());
        assertEquals("", ((EditText) add.findViewById(R.id.bankCardNum)).getText().toString());
        click(add, R.id.submitButton);
        assertTrue(Screen.toasts().contains("请输入银行卡号"));

        ((EditText) add.findViewById(R.id.bankCardNum)).setText("6217003810026897656");
        click(add, R.id.submitButton);
        assertTrue(Screen.toasts().contains("请选择结算银行"));
        // Picking a branch is refused until a bank has been chosen.
        click(add, R.id.branchBankLayout);
        assertTrue(Screen.toasts().contains("请先选择银行信息"));
    }
}
