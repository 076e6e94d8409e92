/*
 * Checks the prompts the home tabs raise from the merchant status: the replenish message that
 * confirming clears on both sides, the notice that shows once per noteid, and the expired
 * documents prompt that leads to the upload screen. Each test sets flags on the stub merchant
 * before login, and resume() makes the screen fetch and store the status again.
 */
package com.braralia.admpos.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.account.AddInfoActivity2;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import app.util.PrefsHelper;
import stub.backend.Merchant;

public class HomeTabTest extends BackendCase {

    @Test
    public void replenishPopRaisesItsPromptAndConfirmClearsIt() throws Exception {
        // replenishpop "1" asks the home screen to raise replenishmsg in its confirm dialog after
        // login.
        Merchant m = server.registerMerchant("13800000501", "abc123", null, null)
                .set("replenishpop", "1").set("replenishmsg", "您的补充资料已审核通过");
        HomeTabActivity home = logIn("13800000501", "abc123");
        Screen.await(() -> home.confirmDialog != null && home.confirmDialog.isShowing());
        assertEquals("您的补充资料已审核通过", home.confirmDialog.messageView.getText().toString());
        home.confirmDialog.findViewById(R.id.view_confirm).performClick();
        // Confirming sends the clear to the backend, and the stored status is refreshed from it,
        // so both the stored copy and the backend field end up "0".
        Screen.await(() -> "0".equals(PrefsHelper.getMerStatusResponse().getData().getReplenishpop()));
        assertEquals("0", m.get("replenishpop"));
        assertFalse(home.confirmDialog.isShowing());
    }

    @Test
    public void statusIsStoredOnResumeAndANewNoticeShowsOnce() throws Exception {
        Merchant m = server.registerMerchant("13800000502", "abc123", null, null)
                .set("ispopnote", "1").set("noteid", "7").set("noetcontent", "系统维护通知");
        HomeTabActivity home = logIn("13800000502", "abc123");
        Screen.await(() -> home.popNoticeDialog != null && home.popNoticeDialog.isShowing());
        assertEquals(m.memberid, PrefsHelper.getMerStatusResponse().getData().getMemberid());
        assertEquals("系统维护通知", home.popNoticeDialog.messageView.getText().toString());
        home.popNoticeDialog.findViewById(R.id.view_action).performClick();
        // Changing the merchant code on the backend between resumes shows that resuming fetches
        // the status again and shows the new value.
        m.set("membercode", "849581999999999");
        resume(home);
        Screen.await(() -> Screen.texts(home).contains("商户号：849581999999999"));
        assertTrue(Screen.texts(home).contains("商户号：849581999999999"));
        // Although the status was fetched again, the notice with the same noteid 7 is not raised a
        // second time.
        assertFalse("same noteid: no second notice", home.popNoticeDialog.isShowing());
        // A new noteid makes the next resume raise the notice again.
        m.set("noteid", "8");
        resume(home);
        Screen.await(() -> home.popNoticeDialog.isShowing());
        assertTrue(home.popNoticeDialog.isShowing());
    }

    @Test
    public void expiredDocumentsPromptOpensTheUploadScreen() throws Exception {
        server.registerMerchant("13800000504", "abc123", null, null)
                .set("needreplenishdata", "1").set("replenishmsg", "您的身份证已过期，请重新上传");
        HomeTabActivity home = logIn("13800000504", "abc123");
        Screen.await(() -> home.uploadTipDialog != null && home.uploadTipDialog.isShowing());
        assertEquals("您的身份证已过期，请重新上传", home.uploadTipDialog.messageView.getText().toString());
        home.uploadTipDialog.findViewById(R.id.view_confirm).performClick();
        assertTrue(Screen.next(home) instanceof AddInfoActivity2);
    }

    /** The user leaves the home tabs and comes back. */
    private static void resume(HomeTabActivity home) {
        // Pausing before resuming follows the order the system uses, so the screen's resume work
        // runs as it does when the user comes back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
    }
}
