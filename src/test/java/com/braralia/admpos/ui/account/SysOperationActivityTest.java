/*
 * Checks the system operation screen, reached through settings and the user operation screen. Its
 * sync row fetches the merchant status again, so a settlement mode text changed on the server
 * shows up in the stored status. Its export row deletes receipt.jpg from the files directory but
 * leaves xsdpos.apk there.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import app.util.PrefsHelper;

public class SysOperationActivityTest extends BackendCase {

    @Test
    public void syncFetchesTheStatusAndClearRemovesTradeFiles() throws Exception {
        server.registerMerchant("13800000671", "pwd671", null, null);
        UserOperationActivity operation = (UserOperationActivity) SettingsActivityTest.fromSettings("13800000671", "pwd671", R.id.video_tutorial);
        operation.sysOperationLayout.performClick();
        SysOperationActivity sys = (SysOperationActivity) Screen.next(operation);
        // Changed after login, so only a fresh sync can bring this text into the stored status.
        server.store().byMobile("13800000671").set("accountmodestr", "特别结算");
        sys.syncRow.performClick();
        Screen.await(() -> Screen.toasts().contains("数据同步完成"));
        assertEquals("特别结算", PrefsHelper.getMerStatusResponse().getData().getAccountmodestr());
        File receipt = new File(sys.getFilesDir(), "receipt.jpg"), apk = new File(sys.getFilesDir(), "xsdpos.apk");
        Files.write(receipt.toPath(), new byte[8]);
        // Both files exist before the clear; afterwards receipt.jpg must be gone while xsdpos.apk
        // remains.
        Files.write(apk.toPath(), new byte[8]);
        sys.exportRow.performClick();
        Screen.await(() -> Screen.toasts().contains("交易数据已清除"));
        assertFalse(receipt.exists());
        assertTrue(apk.exists());
    }
}
