/*
 * Checks login outcomes against the backend server. Correct credentials open HomeTabActivity and
 * store a login response whose memberid matches the registered merchant. A wrong password keeps
 * the screen and shows the server's error toast. A device whose build tags include test-keys is
 * refused, and no login response is stored. logIn and submitLogin are inherited from BackendCase.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import app.util.PrefsHelper;

public class LoginTest extends BackendCase {

    @Test
    public void rightPasswordOpensHomeTabsWithTheMemberStored() throws Exception {
        String memberid = server.registerMerchant("13800000011", "abc123", null, null).memberid;
        HomeTabActivity home = logIn("13800000011", "abc123");
        assertNotNull(home);
        assertEquals(memberid, PrefsHelper.getLoginResponse().getData().getMemberid());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        server.registerMerchant("13800000012", "abc123", null, null);
        LoginActivity login = submitLogin("13800000012", "nope99");
        assertFalse(login.isFinishing());
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("账号或密码错误"));
    }

    @Test
    public void rootedDeviceIsRefused() throws Exception {
        // Adding test-keys to the build tags is the only difference from a passing login, so the
        // refusal asserted below comes from these tags alone.
        ShadowBuild.setTags("release-keys,test-keys");
        server.registerMerchant("13800000013", "abc123", null, null);
        LoginActivity login = Screen.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000013");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.tv_submit).performClick();
        // Lets 2000 ms pass on the screen before its shown texts are read.
        Screen.idle(2000);
        assertTrue(Screen.texts(login).contains("检测到当前是root设备登录，为了您的账号信息安全，请使用其他设备"));
        // Nothing was saved, so the refusal happened before any login response was stored.
        assertNull(PrefsHelper.getLoginResponse());
    }
}
