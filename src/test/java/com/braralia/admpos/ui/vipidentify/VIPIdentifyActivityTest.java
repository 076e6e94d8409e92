/*
 * Drives the VIP upgrade screen. A credit card of the chosen bank, an SMS code read from the test
 * backend, the CVV2 and an expiry picked on date wheels together upgrade the merchant. Each
 * missing or mismatched field is refused in the order the screen checks them. The helpers choose a
 * bank from the list screen and confirm date wheels by tapping views found by their text.
 */
package com.braralia.admpos.ui.vipidentify;

import static com.braralia.admpos.ui.CardIdentifyActivityTest.home;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.lastToast;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.tap;
import static com.braralia.admpos.ui.CardIdentifyActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stub.backend.BackendServer;

public class VIPIdentifyActivityTest extends BackendCase {

    /** Taps the (clickable parent of the) view showing the text. */
    static void tapText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // This throws if no view shows the text. The first match is walked up to its nearest
        // clickable ancestor, since a row's text view need not take clicks itself.
        View v = found.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** Chooses the bank in the bank list the screen opens, as its result comes back. */
    static void chooseBank(Activity vip, String bank) throws Exception {
        tap(vip, R.id.bankChooseLayout);
        Activity banks = Screen.next(vip);
        Screen.await(() -> Screen.texts(banks).contains(bank));
        tapText(banks.getWindow().getDecorView(), bank);
        // Robolectric does not return the bank list's result by itself, so its result code and
        // intent are handed to the VIP screen here.
        shadowOf(vip).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    /** Opens a date wheel and confirms what it shows (this month / this year). */
    static void pick(Activity vip, int id) {
        tap(vip, id);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void upgradeWithTheChosenBankAndSmsCodeIsListed() throws Exception {
        home("13800011401");
        VIPIdentifyActivity vip = Screen.start(VIPIdentifyActivity.class, null);
        chooseBank(vip, "招商银行");
        type(vip, R.id.cardNumberInput, "6225751234567893");
        type(vip, R.id.phoneInput, "13900011401");
        tap(vip, R.id.sendSmsButton);
        Screen.await(() -> Screen.toasts().contains("获取验证码成功，请查收"));
        // The code is the last one that the most recently started server sent to this phone for
        // the use "upgrade".
        type(vip, R.id.smsCodeInput, BackendServer.smsCode("13900011401", "upgrade"));
        type(vip, R.id.cvv2Input, "123");
        pick(vip, R.id.expiryMonthText);
        pick(vip, R.id.expiryYearText);
        tap(vip, R.id.submitButton);
        Screen.await(() -> Screen.texts(vip).contains("升级成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        assertTrue(vip.isFinishing());
        // The store's merchant record shows the upgraded level name.
        assertEquals("VIP商户", server.store().byMobile("13800011401").get("memberlevelname"));

        tap(vip, R.id.recordsButton);
        Activity records = Screen.next(vip);
        Screen.await(() -> Screen.texts(records).contains("认证卡号：6225751234567893"));
    }

    @Test
    public void emptyFieldsAndAnotherBanksCardAreRefused() throws Exception {
        home("13800011402");
        VIPIdentifyActivity vip = Screen.start(VIPIdentifyActivity.class, null);
        // Sending the SMS is checked in this order: card number, then bank, then a backend check
        // that the card belongs to the chosen bank.
        tap(vip, R.id.sendSmsButton);
        assertEquals("请输入或拍照识别信用卡卡号", lastToast());
        type(vip, R.id.cardNumberInput, "6225751234567893");
        tap(vip, R.id.sendSmsButton);
        assertEquals("请选择开户银行", lastToast());
        chooseBank(vip, "中国工商银行");
        type(vip, R.id.phoneInput, "13900011402");
        tap(vip, R.id.sendSmsButton);
        Screen.await(() -> lastToast().equals("卡号与所选开户银行不符"));

        // Submit checks its fields locally in this order: CVV2, expiry month, expiry year, then
        // the SMS code.
        tap(vip, R.id.submitButton);
        assertEquals("请输入卡背面数字后三位", lastToast());
        type(vip, R.id.cvv2Input, "123");
        tap(vip, R.id.submitButton);
        assertEquals("请选择信用卡有效期月份", lastToast());
        pick(vip, R.id.expiryMonthText);
        tap(vip, R.id.submitButton);
        assertEquals("请选择信用卡有效期年份", lastToast());
        pick(vip, R.id.expiryYearText);
        type(vip, R.id.smsCodeInput, "123456");
        tap(vip, R.id.submitButton);
        assertEquals("请输入短信验证码", lastToast());
    }
}
