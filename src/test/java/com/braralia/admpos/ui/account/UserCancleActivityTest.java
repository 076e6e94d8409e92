/*
 * Checks account cancellation behind a password dialog. typePassword goes from settings through
 * user operation to the cancel screen, opens the confirm dialog, types a password and confirms. It
 * returns the cancel screen without waiting, so each test waits for its own outcome. The right
 * password removes the merchant, hands over to LoginActivity and makes later logins fail; a wrong
 * one shows the toast and keeps the account.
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

public class UserCancleActivityTest extends BackendCase {

    static UserCancleActivity typePassword(String mobile, String pwd, String typed) throws Exception {
        // video_tutorial is the settings row that opens UserOperationActivity here.
        UserOperationActivity operation = (UserOperationActivity) SettingsActivityTest.fromSettings(mobile, pwd, R.id.video_tutorial);
        operation.cancelUserLayout.performClick();
        UserCancleActivity cancel = (UserCancleActivity) Screen.next(operation);
        // Tapping this layout on the cancel screen opens confirmDialog, whose fields are filled
        // next.
        cancel.cancelUserLayout.performClick();
        cancel.confirmDialog.passwordInput.setText(typed);
        cancel.confirmDialog.confirmView.performClick();
        return cancel;
    }

    @Test
    public void cancelRemovesTheMerchantWhoseLoginIsThenRefused() throws Exception {
        server.registerMerchant("13800000641", "pwd641", null, null);
        UserCancleActivity cancel = typePassword("13800000641", "pwd641", "pwd641");
        Screen.await(cancel::isFinishing);
        assertTrue(Screen.next(cancel) instanceof LoginActivity);
        assertNull(server.store().byMobile("13800000641"));
        assertFalse(RegisterActivityTest.logsIn("13800000641", "pwd641"));
    }

    @Test
    public void wrongPasswordKeepsTheAccount() throws Exception {
        server.registerMerchant("13800000642", "pwd642", null, null);
        UserCancleActivity cancel = typePassword("13800000642", "pwd642", "bad642");
        // Lets 500 ms pass for the server's reply before the toast is checked.
        Screen.idle(500);
        assertTrue(Screen.toasts().contains("登录密码输入错误"));
        assertFalse(cancel.isFinishing());
        assertNotNull(server.store().byMobile("13800000642"));
    }
}
