/*
 * Covers password reset from the login screen's forget link. open reaches ForgetPassWordActivity
 * and requests an SMS code, returning only after the send-success toast. submit types the code and
 * both passwords, then taps submit. The success test checks the hand-over to LoginActivity and
 * that only the new password logs in. The mistakes test sends empty, wrong and mismatched input in
 * turn and checks that the stored password is unchanged.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;

import stub.backend.BackendServer;

public class ForgetPassWordActivityTest extends BackendCase {

    static ForgetPassWordActivity open(String mobile) throws Exception {
        LoginActivity login = Screen.start(LoginActivity.class, null);
        RegisterActivityTest.tap(login.findViewById(R.id.tv_forget_psw));
        ForgetPassWordActivity forget = (ForgetPassWordActivity) Screen.next(login);
        forget.phoneInput.setText(mobile);
        // tap zeroes the click throttle first, so this tap is not dropped as a repeat of the
        // forget-link tap just before it.
        RegisterActivityTest.tap(forget.getCodeButton);
        Screen.await(() -> Screen.toasts().contains("发送验证码成功，请查收"));
        return forget;
    }

    static void submit(ForgetPassWordActivity forget, String code, String pwd, String again) {
        forget.codeInput.setText(code);
        forget.newPasswordInput.setText(pwd);
        forget.confirmPasswordInput.setText(again);
        RegisterActivityTest.tap(forget.submitButton);
    }

    @Test
    public void newPasswordLogsInAndTheOldIsRefused() throws Exception {
        server.registerMerchant("13800000611", "old611", null, null);
        ForgetPassWordActivity forget = open("13800000611");
        submit(forget, BackendServer.smsCode("13800000611", "2"), "new611", "new611");
        Screen.await(forget::isFinishing);
        assertTrue(Screen.next(forget) instanceof LoginActivity);
        // Each logsIn call clears earlier toasts and starts a fresh login screen, so the two
        // checks cannot see each other's results.
        assertFalse(RegisterActivityTest.logsIn("13800000611", "old611"));
        assertTrue(RegisterActivityTest.logsIn("13800000611", "new611"));
    }

    @Test
    public void checkedMistakesKeepTheScreen() throws Exception {
        server.registerMerchant("13800000612", "old612", null, null);
        ForgetPassWordActivity forget = open("13800000612");
        String code = BackendServer.smsCode("13800000612", "2");
        // An empty code is refused locally with the empty-code toast; that toast is asserted only
        // at the end, because the awaits below wait for later toasts.
        submit(forget, "", "new612", "new612");
        // If the real code is 000000 this types 111111; any other real code makes it type 000000,
        // so the server must answer with a wrong-code toast.
        submit(forget, code.equals("000000") ? "111111" : "000000", "new612", "new612");
        Screen.await(() -> Screen.toasts().contains("验证码错误"));
        // The code is right this time but the two passwords differ, so only the mismatch check can
        // refuse it.
        submit(forget, code, "new612", "new613");
        Screen.await(() -> Screen.toasts().contains("两次输入的密码不一致"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("请输入验证码"));
        assertFalse(forget.isFinishing());
        assertEquals("old612", server.store().byMobile("13800000612").password());
    }
}
