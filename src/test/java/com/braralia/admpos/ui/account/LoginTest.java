package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;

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
}
