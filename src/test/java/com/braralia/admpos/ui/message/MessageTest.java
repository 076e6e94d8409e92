/*
 * Checks the system notice list. Only notices of type "1" addressed to this merchant or to nobody
 * are listed, ten to a page, with the next page loaded on scrolling. The server holds eleven
 * notices for this merchant, one for all merchants, one for another merchant and one of type "2".
 * The first page shows ten rows, with the all-merchants notice at the top. Scrolling to the end
 * brings the count to twelve.
 */
package com.braralia.admpos.ui.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;

import org.junit.Test;

import app.util.ClickThrottle;
import stub.backend.OtherActions;

public class MessageTest extends BackendCase {

    /** The list inside a SuperRefreshRecyclerView. */
    static RecyclerView list(Activity a, int id) {
        // The RecyclerView sits three levels down inside the refresh view, each time as the first
        // child, so any change in that nesting breaks this lookup.
        android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(id)).getChildAt(0)).getChildAt(0);
        return (RecyclerView) frame.getChildAt(0);
    }

    @Test
    public void systemNoticesOfThisMerchantTenAPageThenMore() throws Exception {
        String me = server.registerMerchant("13800001201", "abc123", null, null).memberid;
        String other = server.registerMerchant("13800001202", "abc123", null, null).memberid;
        OtherActions ops = OtherActions.of(server);
        // Eleven own notices plus the one for all merchants make the twelve expected later; the
        // other merchant's notice and the type "2" one must not appear.
        for (int i = 1; i <= 11; i++) ops.notice("1", me, "通知" + i, "内容" + i);
        ops.notice("1", null, "全体通知", "致所有商户");
        ops.notice("1", other, "别人的通知", "-");
        ops.notice("2", null, "公告一", "-");
        logIn("13800001201", "abc123");

        MessageActivity messages = Screen.start(MessageActivity.class, null);
        // Clears the double-tap guard so the tap below is not ignored.
        ClickThrottle.lastClickTime = 0;
        messages.findViewById(R.id.llSystem).performClick();
        NoteActivity notes = (NoteActivity) Screen.next(messages);
        RecyclerView rv = list(notes, R.id.msgRecycle);
        Screen.await(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("系统通知", ((TextView) notes.findViewById(R.id.tvMsgType)).getText().toString());
        assertEquals("全体通知", ((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvTitle)).getText().toString());

        // Scrolling far past the end makes the list load the next page.
        rv.scrollBy(0, 100000);
        Screen.await(() -> rv.getAdapter().getItemCount() > 10);
        assertEquals(12, rv.getAdapter().getItemCount());
    }
}
