/*
 * Follows a merchant from the home tab's device entry to the list of bound terminals, then unbinds
 * the only terminal. It checks the serial and model shown, the confirm tip, the empty view
 * afterwards, the success toast and that the backend record's bindstatus falls back to "0".
 */
package com.braralia.admpos.ui.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefsHelper;
import stub.backend.Merchant;
import stub.backend.Req;

public class DeviceManageTest extends BackendCase {

    @Test
    public void homeEntryListsTheBoundTerminalsAndARowUnbindsAfterTheTip() throws Exception {
        Merchant m = server.registerMerchant("13800000911", "abc123", "张三", "110101199003071234");
        // Binds the terminal through the stub backend before login, so the list has a row on its
        // first load.
        server.call(new Req("BindTerminalAllTime", "memberid", m.memberid, "terminalsn", "PX1000001"));
        HomeTabActivity home = logIn("13800000911", "abc123");
        // Waits for the stored merchant status before tapping the entry.
        Screen.await(() -> PrefsHelper.getMerStatusResponse() != null);
        // Lets real time pass so the tap comes a moment after the login taps.
        Thread.sleep(750);
        home.findViewById(R.id.tv_device).performClick();
        DeviceManageActivity list = (DeviceManageActivity) Screen.next(home);
        Screen.await(() -> Screen.texts(list).contains("SN：PX1000001"));
        assertTrue(Screen.texts(list).contains("产品型号：PX型智能POS"));

        // With a single terminal, the screen's one unbindButton belongs to that row.
        list.findViewById(R.id.unbindButton).performClick();
        assertTrue(Screen.texts(list).contains("确认解绑当前设备吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        // The list reloads after unbinding and, with no terminals left, shows its empty text.
        Screen.await(() -> Screen.texts(list).contains("暂无绑定的终端"));
        assertTrue(Screen.toasts().contains("解绑成功"));
        assertEquals("0", m.get("bindstatus"));
    }
}
