/*
 * Tests bank-card real-name identification from the home screen and provides helpers used by other
 * tests. tap defeats the click throttle, and photo drives the OCR camera through its album and
 * crop results. lastToast reads the latest toast, and home registers and logs in an identified
 * merchant. The first test fills every field, partly from photos, gets an SMS code, submits, and
 * expects the card in the records. The second walks the required-field checks in order and ends at
 * a refusal that keeps the form open.
 */
package com.braralia.admpos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;
import com.braralia.admpos.utils.OCRTakePhotoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.util.ClickThrottle;
import app.util.PrefsHelper;
import stub.backend.BackendServer;
import stub.backend.IdentifyActions;

public class CardIdentifyActivityTest extends BackendCase {

    /** A tap after the app's double-tap interval has passed. */
    public static void tap(Activity a, int id) {
        // A zero last-click time makes the next click look far enough from the previous one to
        // pass the guard.
        ClickThrottle.lastClickTime = 0;
        a.findViewById(id).performClick();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Takes a photo carrying the text through the OCR camera's album and crop path. */
    public static void photo(Activity form, int id, String text) throws Exception {
        // The permissions are granted up front so the OCR camera opens without a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(form, id);
        // The cast fails if the tap opened anything other than the OCR camera.
        OCRTakePhotoActivity camera = (OCRTakePhotoActivity) Screen.next(form);
        File file = File.createTempFile("photo", ".jpg");
        // The same file serves both as the album pick and as the crop output.
        Files.write(file.toPath(), IdentifyActions.picture(text));
        // tv_help starts the album pick, and that started intent is answered with the file's URI.
        tap(camera, R.id.tv_help);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // After the pick is handled the camera starts the crop, and the wait covers that start.
        Screen.await(() -> shadowOf(camera).peekNextStartedActivity() != null);
        Thread.sleep(100); // the crop is started from a worker thread, which records its request code just after
        // The crop result names the same file as its output.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK,
            new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)));
        // The camera finishes once it has handed the cropped photo back to the form.
        Screen.await(camera::isFinishing);
    }

    /** The text of the last toast shown, or "". */
    public static String lastToast() {
        List<String> t = Screen.toasts();
        // With no toasts this returns an empty string, so assertEquals compares without a null
        // check.
        return t.isEmpty() ? "" : t.get(t.size() - 1);
    }

    /** An identified merchant with a bound terminal, logged in through the login screen. */
    public static HomeTabActivity home(String mobile) throws Exception {
        // bindstatus 1 marks the terminal bound. The first test's successful submit uses this same
        // name and ID number, while the second test's differing name is refused.
        server.registerMerchant(mobile, "abc123", "张三", "110101199003071234").set("bindstatus", "1");
        HomeTabActivity home = logIn(mobile, "abc123");
        // Login returns before the merchant status arrives, and waiting for the stored response
        // makes sure the screens opened next can see it.
        Screen.await(() -> PrefsHelper.getMerStatusResponse() != null);
        return home;
    }

    @Test
    public void debitCardRealNameIsListedInTheRecords() throws Exception {
        HomeTabActivity home = home("13800011101");
        tap(home, R.id.tv_card_identify);
        Activity card = Screen.next(home);
        // The card number comes from a photo whose text holds an acc_no line, and the input fills
        // asynchronously.
        photo(card, R.id.layout_bank_card_photo, "acc_no=6222020200112233446");
        Screen.await(() -> ((TextView) card.findViewById(R.id.input_bank_card_number)).length() > 0);
        type(card, R.id.input_account_name, "张三");
        // The ID photo carries idcard and birthday lines, and the ID number matches the registered
        // merchant's.
        photo(card, R.id.layout_id_card_photo, "idcard=110101199003071234\nbirthday=19900307");
        Screen.await(() -> ((TextView) card.findViewById(R.id.input_id_card_number)).length() > 0);
        type(card, R.id.input_reserved_mobile, "13900011101");
        tap(card, R.id.btn_get_sms_code);
        Screen.await(() -> Screen.toasts().contains("发送验证码成功，请查收"));
        // The code is read back from the server for the reserved mobile, so the submission passes
        // the SMS check.
        type(card, R.id.input_sms_code, BackendServer.smsCode("13900011101", "4"));
        tap(card, R.id.btn_submit);
        Screen.await(() -> Screen.texts(card).contains("银行卡实名认证成功"));
        // Confirming the success dialog finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        assertTrue(card.isFinishing());

        // Reopening the form and then its records screen shows that the submitted card and
        // reserved mobile were stored.
        tap(home, R.id.tv_card_identify);
        Activity again = Screen.next(home);
        tap(again, R.id.btn_record);
        Activity records = Screen.next(again);
        Screen.await(() -> Screen.texts(records).contains("认证卡号：6222020200112233446"));
        assertTrue(Screen.texts(records).contains("预留手机号：13900011101"));
    }

    @Test
    public void emptyFieldsAndRefusalsKeepTheForm() throws Exception {
        HomeTabActivity home = home("13800011102");
        tap(home, R.id.tv_card_identify);
        Activity card = Screen.next(home);
        tap(card, R.id.btn_record);
        Activity records = Screen.next(card);
        // With no identification yet, the records screen shows its empty text and the form raises
        // a no-records toast.
        Screen.await(() -> Screen.texts(records).contains("暂无记录"));
        assertEquals("暂无认证记录", lastToast());

        // Requesting a code first checks the reserved mobile, so the empty form stops at that
        // field.
        tap(card, R.id.btn_get_sms_code);
        assertEquals("请输入银行预留手机号", lastToast());
        int[] fields = {R.id.input_bank_card_number, R.id.input_account_name, R.id.input_id_card_number,
            R.id.input_reserved_mobile, R.id.input_sms_code};
        String[] missing = {"请输入银行卡号", "请输入姓名", "请输入身份证号码", "请输入银行卡预留手机号码", "请输入短信验证码"};
        String[] values = {"6222020200112233446", "李四", "110101199003071234", "13900011102", "123456"};
        // Each pass submits with fields 0..i-1 filled and expects field i's toast, then fills that
        // field. So the first submit lacks the card number and the fifth lacks only the SMS code,
        // which shows the checks run in this order.
        for (int i = 0; i < fields.length; i++) {
            tap(card, R.id.btn_submit);
            assertEquals(missing[i], lastToast());
            type(card, fields[i], values[i]);
        }
        // With every field filled, the server refuses because the name differs from the registered
        // one. The refusal toast arrives asynchronously, and the form stays open.
        tap(card, R.id.btn_submit);
        Screen.await(() -> lastToast().equals("姓名或身份证号与商户实名信息不一致"));
        assertFalse(card.isFinishing());
    }
}
