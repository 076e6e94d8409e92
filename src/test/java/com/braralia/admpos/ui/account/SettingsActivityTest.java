/*
 * Exercises the settings screen and the routes into it. fromMineTab logs in, switches to the mine
 * tab and drains Robolectric's record of screens started so far, then taps a row, so that the next
 * started screen belongs to that row. fromSettings takes one more step, through a settings row.
 * The tests cover password change, logout, clearing cached and stored files, and the update check
 * that downloads a newer package.
 */
package com.braralia.admpos.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.home.HomeTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.util.PrefsHelper;

public class SettingsActivityTest extends BackendCase {

    /** Logs in, opens the mine tab and taps one of its rows; returns the screen that row opens. */
    public static Activity fromMineTab(String mobile, String pwd, int row) throws Exception {
        // Clears toasts left over from earlier steps of the same test.
        ShadowToast.reset();
        app.util.ClickThrottle.lastClickTime = 0;
        HomeTabActivity home = logIn(mobile, pwd);
        Screen.await(() -> PrefsHelper.getMerStatusResponse() != null);
        home.selectMineTab();
        Screen.idle(100);
        while (org.robolectric.Shadows.shadowOf(home).getNextStartedActivity() != null) ;
        RegisterActivityTest.tap(home.mineFragment.getView().findViewById(row));
        // Clears toasts raised on the way in, so later checks see only toasts from the screen that
        // was opened.
        ShadowToast.reset();
        return Screen.next(home);
    }

    /** The settings screen, from the mine tab; then the settings row given. */
    public static Activity fromSettings(String mobile, String pwd, int row) throws Exception {
        SettingsActivity settings = (SettingsActivity) fromMineTab(mobile, pwd, R.id.h_setup_lay);
        RegisterActivityTest.tap(settings.findViewById(row));
        // The logout, update-check and clear-cache rows act on settings itself in these tests, so
        // settings is returned instead of a next screen.
        return row == R.id.quit_login_row || row == R.id.exit_row || row == R.id.clear_cache_row ? settings : Screen.next(settings);
    }

    @Test
    public void changePasswordClearsTheLoginAndTheNewOneLogsIn() throws Exception {
        server.registerMerchant("13800000621", "old621", null, null);
        ChangePassWordActivity change = (ChangePassWordActivity) fromSettings("13800000621", "old621", R.id.change_pwd_row);
        change.oldPwdEdit.setText("old621");
        change.newPwdEdit.setText("new621");
        change.confirmPwdEdit.setText("new621");
        RegisterActivityTest.tap(change.submitView);
        Screen.await(change::isFinishing);
        assertTrue(Screen.next(change) instanceof LoginActivity);
        // Changing the password also clears the stored login response.
        assertNull(PrefsHelper.getLoginResponse());
        assertTrue(RegisterActivityTest.logsIn("13800000621", "new621"));
    }

    @Test
    public void changePasswordMistakesKeepTheScreen() throws Exception {
        server.registerMerchant("13800000622", "old622", null, null);
        ChangePassWordActivity change = (ChangePassWordActivity) fromSettings("13800000622", "old622", R.id.change_pwd_row);
        // The first tap, with every field empty, raises the missing old-password toast.
        RegisterActivityTest.tap(change.submitView);
        change.oldPwdEdit.setText("old622");
        change.newPwdEdit.setText("new622");
        // The new passwords differ, which is refused locally.
        change.confirmPwdEdit.setText("new623");
        RegisterActivityTest.tap(change.submitView);
        // Now the new passwords match but the old one is wrong, so only the server can refuse it.
        change.oldPwdEdit.setText("bad622");
        change.confirmPwdEdit.setText("new622");
        RegisterActivityTest.tap(change.submitView);
        Screen.await(() -> Screen.toasts().contains("原密码错误"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().containsAll(java.util.List.of("请输入原始密码", "新密码输入不一致")));
        assertFalse(change.isFinishing());
        assertEquals("old622", server.store().byMobile("13800000622").password());
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() throws Exception {
        server.registerMerchant("13800000623", "pwd623", null, null);
        SettingsActivity settings = (SettingsActivity) fromSettings("13800000623", "pwd623", R.id.quit_login_row);
        Screen.await(settings::isFinishing);
        assertTrue(Screen.next(settings) instanceof LoginActivity);
        assertNull(PrefsHelper.getLoginResponse());
        // Logging out blanks the device id on the server record.
        assertEquals("", server.store().byMobile("13800000623").deviceid());
    }

    @Test
    public void clearCacheDeletesTheCachedAndStoredFiles() throws Exception {
        server.registerMerchant("13800000624", "pwd624", null, null);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "pic.jpg"), stored = new File(app.getFilesDir(), "receipt.jpg");
        // Writes 4096 bytes into the cache directory before settings opens; the size text then
        // reads 4.00KB, since 4096 / 1024 = 4.
        Files.write(cached.toPath(), new byte[4096]);
        SettingsActivity settings = (SettingsActivity) fromMineTab("13800000624", "pwd624", R.id.h_setup_lay);
        // Written after the screen opened, so it is not counted in the size shown, yet clearing
        // must still delete it.
        Files.write(stored.toPath(), new byte[10]);
        assertEquals("4.00KB", settings.cacheSizeText.getText().toString());
        RegisterActivityTest.tap(settings.clearCacheRow);
        // After clearing, the size text reads 0K, a different format from the 4.00KB shown before.
        Screen.await(() -> "0K".equals(settings.cacheSizeText.getText().toString()));
        assertFalse(cached.exists() || stored.exists());
    }

    @Test
    public void updateCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        server.registerMerchant("13800000625", "pwd625", null, null);
        // exit_row is the update-check row. With no newer version registered, the server answers
        // that this is already the latest version.
        SettingsActivity settings = (SettingsActivity) fromSettings("13800000625", "pwd625", R.id.exit_row);
        Screen.await(() -> Screen.toasts().contains("当前已是最新版本"));
        assertTrue(Screen.toasts().toString(), Screen.toasts().contains("当前已是最新版本"));
        // Registers version 2 with its notes, so the next check offers the update dialog.
        server.appVersion(2, "修复若干问题");
        RegisterActivityTest.tap(settings.exitRow);
        Screen.await(() -> Screen.texts(settings).contains("修复若干问题"));
        assertTrue(Screen.texts(settings).toString(), Screen.texts(settings).contains("版本更新"));
        File apk = new File(settings.getFilesDir(), "xsdpos.apk");
        RegisterActivityTest.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_b));
        Screen.await(apk::exists);
        // The downloaded file holds exactly the bytes the server serves for version 2.
        assertEquals("stand-in package of version 2", new String(Files.readAllBytes(apk.toPath())));
    }
}
