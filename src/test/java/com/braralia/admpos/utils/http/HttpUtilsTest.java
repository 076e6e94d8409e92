/*
 * Exercises HttpUtils against the test backend. A real signed GetMemberStatus request is parsed
 * into MerStatusResponse, and a reply carrying a deviceid other than the one this login received
 * makes the app show the logged-in-elsewhere notice.
 */
package com.braralia.admpos.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.Screen;
import com.braralia.admpos.entity.MerStatusResponse;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;

import app.util.JsonUtil;
import stub.backend.Merchant;

public class HttpUtilsTest extends BackendCase {

    /**
     * Turns the asynchronous upload into a blocking call: the success callback writes the raw
     * reply into a one-element array, and the test waits until that slot is set.
     */
    private static String post(String action, HttpUtils.RequestParam params) throws Exception {
        String[] reply = new String[1];
        HttpUtils.HttpCallback callback = new HttpUtils.HttpCallback() {
            @Override
            public void onHttpSuccess(String result) {
                reply[0] = result;
            }
        };
        HttpUtils.getInstance().setAction(action).setCommonParams(params).upload(callback);
        Screen.await(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void signedReplyIsParsedAndAnotherDevicesLoginLogsThisOneOut() throws Exception {
        Merchant merchant = server.registerMerchant("13800000021", "abc123", null, null);
        HomeTabActivity home = logIn("13800000021", "abc123");
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.put("memberid", merchant.memberid);

        MerStatusResponse status = JsonUtil.fromJson(post("GetMemberStatus", params), MerStatusResponse.class);
        assertEquals("00", status.getStatus());
        assertEquals("13800000021", status.getData().getMobilenumber());
        assertFalse(Screen.texts(home).contains("当前账号已在其他设备登录，请重新登录"));

        // The backend puts the looked-up merchant's deviceid into every reply envelope, so
        // changing it makes the next reply look like a login on another device.
        merchant.deviceid("another-device");
        post("GetMemberStatus", params);
        assertTrue(Screen.texts(home).contains("当前账号已在其他设备登录，请重新登录"));
    }
}
