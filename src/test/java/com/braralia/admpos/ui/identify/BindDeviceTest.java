/*
 * Binds a terminal serial from each way into the bind screen: from the home prompt of an unbound
 * merchant with a camera scan, and from the device list, which opens it for a result. Blank
 * serials and a serial already bound to another merchant are refused. confirmSn types a serial,
 * taps confirm and accepts the tip dialog, and pauses are put between taps so that each one comes
 * a moment after the last.
 */
package com.braralia.admpos.ui.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.devices.DeviceManageActivity;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefsHelper;
import cn.bertsir.zbar.QrManager;
import com.huawei.hms.hmsscankit.ScanUtil;
import stub.backend.Merchant;
import stub.backend.Req;

public class BindDeviceTest extends BackendCase {

    /**
     * Takes the serial straight into the input field without a scan; callers wait on the screen
     * for the outcome.
     */
    static void confirmSn(BindDeviceActivity bind, String sn) throws Exception {
        ((EditText) bind.findViewById(R.id.et_bind_terminal_sn)).setText(sn);
        Thread.sleep(750);
        bind.findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
    }

    @Test
    public void unboundMerchantBindsAScannedSerialFromTheHomePromptAndTheListShowsIt() throws Exception {
        Merchant m = server.registerMerchant("13800000921", "abc123", "张三", "110101199003071234");
        HomeTabActivity home = logIn("13800000921", "abc123");
        Screen.await(() -> PrefsHelper.getMerStatusResponse() != null);
        // Waits until the merchant status is stored and a moment has passed before tapping the
        // device entry.
        Thread.sleep(750);
        home.findViewById(R.id.tv_device).performClick();
        // With no terminal bound, the device entry raises a prompt, and its confirm button opens
        // the bind screen instead of the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        BindDeviceActivity bind = (BindDeviceActivity) Screen.next(home);

        // The permissions are granted before the scan choice, so choosing the camera scans at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera scan path takes its result from QrManager; the scan gun path in the last test
        // uses ScanUtil.
        QrManager.setNextResult("PX2000001");
        Thread.sleep(750);
        bind.findViewById(R.id.scan_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_scan_camera).performClick();
        Screen.idle(0);
        assertEquals("PX2000001", ((EditText) bind.findViewById(R.id.et_bind_terminal_sn)).getText().toString());
        Thread.sleep(750);
        bind.findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        // Binding finishes the bind screen, and since it was not opened for a result it starts the
        // device list, which shows the new serial.
        Screen.await(bind::isFinishing);

        Activity list = Screen.next(bind);
        Screen.await(() -> Screen.texts(list).contains("SN：PX2000001"));
        // Binding sets the merchant's bindstatus to "1".
        assertEquals("1", m.get("bindstatus"));
    }

    @Test
    public void fromTheListABindReturnsOkAndTheListReloadsInsteadOfOpeningASecond() throws Exception {
        Merchant m = server.registerMerchant("13800000922", "abc123", "张三", "110101199003071234");
        server.call(new Req("BindTerminalAllTime", "memberid", m.memberid, "terminalsn", "PX3000001"));
        logIn("13800000922", "abc123");
        DeviceManageActivity list = Screen.start(DeviceManageActivity.class, null);
        Screen.await(() -> Screen.texts(list).contains("SN：PX3000001"));
        Thread.sleep(750);
        list.findViewById(R.id.bindLayout).performClick();
        // The list starts the bind screen for a result; the intent is kept so that the result can
        // be handed back to the list below.
        Intent started = shadowOf(list).peekNextStartedActivityForResult().intent;
        BindDeviceActivity bind = (BindDeviceActivity) Screen.next(list);
        // Robolectric does not set a caller by itself, so without this the bind screen would not
        // see that it was opened for a result.
        shadowOf(bind).setCallingActivity(list.getComponentName());

        confirmSn(bind, "PX3000002");
        Screen.await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // With a caller, the bind screen returns RESULT_OK and starts no second list.
        assertNull(shadowOf(bind).getNextStartedActivity());
        // Delivering the result to the list makes it reload and show the new serial next to the
        // first.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null);
        Screen.await(() -> Screen.texts(list).contains("SN：PX3000002"));
    }

    @Test
    public void emptySerialAndAScannedSerialBoundElsewhereAreRefused() throws Exception {
        // Binds PX4000001 to another merchant first, so this merchant's scan of it is refused.
        Merchant other = server.registerMerchant("13800000923", "abc123", null, null);
        server.call(new Req("BindTerminalAllTime", "memberid", other.memberid, "terminalsn", "PX4000001"));
        Merchant m = server.registerMerchant("13800000924", "abc123", "张三", "110101199003071234");
        logIn("13800000924", "abc123");
        BindDeviceActivity bind = Screen.start(BindDeviceActivity.class, null);

        ((EditText) bind.findViewById(R.id.et_bind_terminal_sn)).setText("   ");
        Thread.sleep(750);
        bind.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Screen.toasts().contains("请扫描或输入设备号！"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanUtil.setNextResult("PX4000001");
        Thread.sleep(750);
        bind.findViewById(R.id.scan_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_scan_gun).performClick();
        Screen.idle(0);
        assertEquals("PX4000001", ((EditText) bind.findViewById(R.id.et_bind_terminal_sn)).getText().toString());
        Thread.sleep(750);
        bind.findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm).performClick();
        Screen.await(() -> Screen.toasts().contains("该机具已被其他商户绑定"));
        // Lets time pass after the refusal to show that the screen does not close later on, and
        // the merchant stays unbound.
        Screen.idle(1500);
        assertFalse(bind.isFinishing());
        assertEquals("0", m.get("bindstatus"));
    }
}
