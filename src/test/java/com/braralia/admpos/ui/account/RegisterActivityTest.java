/*
 * Covers sign-up from the login screen and holds helpers the other tests use: tap, which zeroes
 * the click throttle before clicking, and logsIn, which reports whether a fresh login succeeds. A
 * registration goes openRegister, then sendCode with the expected picture code, then fill and a
 * tap on register. On success RegisterActivity finishes with RESULT_OK, and the test hands its
 * result intent to the login screen by hand so that screen fills in the mobile. The mistakes test
 * walks through each local and server check in turn and confirms that no merchant was created.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;

import app.util.ClickThrottle;
import stub.backend.BackendServer;

public class RegisterActivityTest extends BackendCase {

    public static void tap(View v) {
        // Zeroing the last click time makes the throttle treat this as a first click, so taps in
        // quick succession are not swallowed.
        ClickThrottle.lastClickTime = 0;
        v.performClick();
    }

    /** Logs in on a new login screen; true when it goes on to the home tabs, false when refused. */
    public static boolean logsIn(String mobile, String pwd) throws Exception {
        // Clears earlier toasts, so a wrong-password toast from a previous step cannot end the
        // wait below too early.
        org.robolectric.shadows.ShadowToast.reset();
        LoginActivity login = Screen.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        tap(login.findViewById(R.id.tv_submit));
        // Either outcome ends the wait: the screen finishing counts as a successful login, and the
        // toast counts as a refusal.
        Screen.await(() -> login.isFinishing() || Screen.toasts().contains("账号或密码错误"));
        return login.isFinishing();
    }

    /** The login screen's register tab opens the sign-up screen with the typed mobile. */
    static RegisterActivity openRegister(LoginActivity login, String mobile) throws Exception {
        ((TextView) login.findViewById(R.id.et_register_phone)).setText(mobile);
        tap(login.findViewById(R.id.tv_go_re));
        return (RegisterActivity) Screen.next(login);
    }

    /** Reads the picture code, asks for the SMS code and waits for the countdown. */
    static void sendCode(RegisterActivity reg) throws Exception {
        // Typed in upper case, and the screen still accepts it as matching the picture code it
        // generated.
        reg.captchaInput.setText(reg.expectedCaptcha.toUpperCase());
        tap(reg.sendCodeButton);
        Screen.await(() -> Screen.toasts().contains("发送验证码成功，请查收"));
    }

    static void fill(RegisterActivity reg, String code, String pwd, String again, boolean agree) {
        reg.verifyCodeInput.setText(code);
        reg.passwordInput.setText(pwd);
        reg.confirmPasswordInput.setText(again);
        reg.agreementCheckBox.setChecked(agree);
    }

    @Test
    public void registerReturnsTheMobileToLoginAndTheNewMerchantLogsIn() throws Exception {
        LoginActivity login = Screen.start(LoginActivity.class, null);
        RegisterActivity reg = openRegister(login, "13800000601");
        assertEquals("13800000601", reg.phoneInput.getText().toString());
        sendCode(reg);
        // Once the code is sent, the button shows a countdown whose text ends in s.
        assertTrue(reg.sendCodeButton.getText().toString().endsWith("s"));
        fill(reg, BackendServer.smsCode("13800000601", "1"), "pass601", "pass601", true);
        tap(reg.registerButton);
        Screen.await(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // receiveResult gives login the finished screen's code and intent, as if it were returning
        // from the intent that started the register screen.
        shadowOf(login).receiveResult(reg.getIntent(), Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        assertEquals("13800000601", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) login.findViewById(R.id.et_password)).setText("pass601");
        tap(login.findViewById(R.id.tv_submit));
        Screen.await(login::isFinishing);
        assertNotNull(server.store().byMobile("13800000601"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void checkedMistakesKeepTheScreen() throws Exception {
        server.registerMerchant("13800000603", "pass603", null, null);
        LoginActivity login = Screen.start(LoginActivity.class, null);
        // Going to register with an empty mobile is refused locally and opens no screen.
        tap(login.findViewById(R.id.tv_go_re));
        assertTrue(Screen.toasts().contains("请输入手机号"));
        RegisterActivity taken = openRegister(login, "13800000603");
        // The picture code is right but the mobile is already registered, so the server refuses to
        // send an SMS.
        taken.captchaInput.setText(taken.expectedCaptcha);
        tap(taken.sendCodeButton);
        Screen.await(() -> Screen.toasts().contains("该手机号已注册"));
        assertTrue(Screen.toasts().contains("该手机号已注册"));
        RegisterActivity reg = openRegister(login, "13800000602");
        String shown = reg.expectedCaptcha;
        // A wrong picture code is refused locally: the picture code is regenerated and no SMS code
        // exists for this mobile yet.
        reg.captchaInput.setText("0000");
        tap(reg.sendCodeButton);
        assertTrue(Screen.toasts().contains("图形验证码输入错误"));
        assertNotEquals(shown, reg.expectedCaptcha);
        assertNull(BackendServer.smsCode("13800000602", "1"));
        sendCode(reg);
        String code = BackendServer.smsCode("13800000602", "1");
        // Four submissions follow, each with one mistake: empty code, mismatched passwords,
        // unchecked agreement, then a wrong code. The first three raise local toasts that are
        // checked together at the end.
        fill(reg, "", "pass602", "pass602", true);
        tap(reg.registerButton);
        fill(reg, code, "pass602", "pass603", true);
        tap(reg.registerButton);
        fill(reg, code, "pass602", "pass602", false);
        tap(reg.registerButton);
        // Real code 000000 leads to typing 111111; any other real code leads to typing 000000.
        fill(reg, code.equals("000000") ? "111111" : "000000", "pass602", "pass602", true);
        tap(reg.registerButton);
        Screen.await(() -> Screen.toasts().contains("验证码错误"));
        // Moving the server clock 6 × 60 × 1000 = 360000 ms ahead makes the real code expire, so
        // the same code now gets the expiry toast.
        server.store().advanceClock(6 * 60 * 1000L);
        fill(reg, code, "pass602", "pass602", true);
        tap(reg.registerButton);
        Screen.await(() -> Screen.toasts().contains("验证码已过期，请重新获取"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().containsAll(java.util.List.of(
            "请输入验证码", "两次输入不一致", "请确认勾选注册协议和隐私政策")));
        assertNull(server.store().byMobile("13800000602"));
        assertTrue(!reg.isFinishing());
    }
}
