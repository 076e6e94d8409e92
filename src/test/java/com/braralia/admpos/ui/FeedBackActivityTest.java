/*
 * Tests the feedback screen opened from the member menu. Typed content updates a character
 * counter. Submitting stores the content and contact joined by a dash on the server, and a success
 * text is shown. The second test covers the empty-content toast, the over-length warning that also
 * resets the counter, and the missing-contact toast.
 */
package com.braralia.admpos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.braralia.admpos.ui.account.NewMemberInfoActivityTest;

import org.junit.Test;

import java.util.List;

import app.util.ClickThrottle;
import stub.backend.Merchant;
import stub.backend.ProfileActions;

public class FeedBackActivityTest extends BackendCase {

    @Test
    public void messageAndContactAreKeptAndTheReplyShown() throws Exception {
        Merchant m = server.registerMerchant("13800000721", "abc123", null, null);
        Activity screen = NewMemberInfoActivityTest.openFromMine("13800000721", R.id.h_feedback_lay);
        ((EditText) screen.findViewById(R.id.etFeedContent)).setText("扫码太慢 ");
        // The counter ignores the trailing space, so four characters plus a space give 4/200.
        assertEquals("4/200字", ((TextView) screen.findViewById(R.id.tvCountTip)).getText().toString());
        ((EditText) screen.findViewById(R.id.etContact)).setText("13800000721");
        screen.findViewById(R.id.tvConfirmSubmit).performClick();
        Screen.await(() -> Screen.texts(screen).contains("提交成功，感谢您的反馈"));
        // The stored entry is the content, a dash, then the contact, and the content keeps its
        // trailing space.
        assertEquals(List.of("扫码太慢 -13800000721"), ProfileActions.of(server).feedback(m.memberid));
    }

    @Test
    public void overLongTextWarnsAndMissingFieldsAreAskedFor() throws Exception {
        server.registerMerchant("13800000722", "abc123", null, null);
        Activity screen = NewMemberInfoActivityTest.openFromMine("13800000722", R.id.h_feedback_lay);
        screen.findViewById(R.id.tvConfirmSubmit).performClick();
        assertTrue(Screen.toasts().contains("请输入意见内容"));
        ((EditText) screen.findViewById(R.id.etFeedContent)).setText("好".repeat(201));
        assertTrue(Screen.toasts().contains("限制最大输入200字数"));
        assertEquals("0/200字", ((TextView) screen.findViewById(R.id.tvCountTip)).getText().toString());
        // The first submit set the click time, so it is reset before the second submit.
        ClickThrottle.lastClickTime = 0;
        screen.findViewById(R.id.tvConfirmSubmit).performClick();
        assertTrue(Screen.toasts().contains("请输入联系方式"));
    }
}
