/*
 * Drives the mobile-number change end to end against the backend server. Identity is confirmed on
 * ConfirmNameAndIDCardActivity, which hands over to ChangeMobileActivity; there an SMS code is
 * requested for the new number and submitted. The static helpers confirm and sendCode are the
 * steps both tests share. The success test checks that the old mobile is gone from the store and
 * that the new one logs in with the unchanged password. The mistakes test checks that each
 * rejected input leaves the screen open and keeps the old record.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;

import stub.backend.BackendServer;

public class ChangeMobileActivityTest extends BackendCase {

    /**
     * Fills in name and ID number and submits, then waits until the identity screen finishes. It
     * casts whatever screen started next, so it throws ClassCastException if anything other than
     * ChangeMobileActivity opened.
     */
    static ChangeMobileActivity confirm(ConfirmNameAndIDCardActivity identity, String name, String id) throws Exception {
        identity.nameEdit.setText(name);
        identity.idCardEdit.setText(id);
        identity.submitView.performClick();
        Screen.await(identity::isFinishing);
        return (ChangeMobileActivity) Screen.next(identity);
    }

    static void sendCode(ChangeMobileActivity change, String mobile) throws Exception {
        change.phoneEdit.setText(mobile);
        RegisterActivityTest.tap(change.sendCodeView);
        // Blocks until the send-success toast shows, so callers can read the issued code from the
        // server right after this returns.
        Screen.await(() -> Screen.toasts().contains("发送验证码成功，请查收"));
    }

    @Test
    public void newMobileLogsInAfterTheChange() throws Exception {
        server.registerMerchant("13800000631", "pwd631", "李四", "110101199001011234");
        ChangeMobileActivity change = confirm((ConfirmNameAndIDCardActivity) SettingsActivityTest.fromSettings(
            "13800000631", "pwd631", R.id.identity_confirm), "李四", "110101199001011234");
        sendCode(change, "13900000631");
        change.codeEdit.setText(BackendServer.smsCode("13900000631", "5"));
        RegisterActivityTest.tap(change.submitView);
        Screen.await(change::isFinishing);
        assertTrue(Screen.next(change) instanceof LoginActivity);
        assertNull(server.store().byMobile("13800000631"));
        assertTrue(RegisterActivityTest.logsIn("13900000631", "pwd631"));
    }

    @Test
    public void checkedMistakesKeepTheScreens() throws Exception {
        server.registerMerchant("13800000632", "pwd632", "王五", "110101199001015678");
        ConfirmNameAndIDCardActivity identity = (ConfirmNameAndIDCardActivity) SettingsActivityTest.fromSettings("13800000632", "pwd632", R.id.identity_confirm);
        // Submitting with both fields empty first raises the empty-name toast that is asserted
        // further down.
        identity.submitView.performClick();
        identity.nameEdit.setText("王五");
        // This ID differs from the registered one only in its last four digits, so it passes any
        // local form check and the server is what rejects it.
        identity.idCardEdit.setText("110101199001019999");
        identity.submitView.performClick();
        Screen.await(() -> Screen.toasts().contains("姓名或身份证号不正确"));
        assertTrue(Screen.toasts().contains("请输入姓名"));
        assertFalse(identity.isFinishing());
        ChangeMobileActivity change = confirm(identity, "王五", "110101199001015678");
        sendCode(change, "13900000632");
        String code = BackendServer.smsCode("13900000632", "5");
        // Submitting before any code is typed raises the empty-code toast checked at the end.
        RegisterActivityTest.tap(change.submitView);
        // Types a code that is sure to differ from the real one: if the server issued 000000 the
        // test types 111111, and for any other code it types 000000.
        change.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        RegisterActivityTest.tap(change.submitView);
        Screen.await(() -> Screen.toasts().contains("验证码错误"));
        assertTrue(Screen.toasts().contains("请输入验证码"));
        assertFalse(change.isFinishing());
        // The old mobile still maps to a merchant, so none of the refused attempts changed the
        // account.
        assertNotNull(server.store().byMobile("13800000632"));
    }
}
