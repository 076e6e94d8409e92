/*
 * Tests the tap-to-pay card screens: the card list, the activation form, writing to an NFC tag,
 * and monthly trade totals. inDialogs and collect search the view trees of the dialogs on screen,
 * newest first. pick taps the nearest clickable ancestor of a matching label. The tests create and
 * bind tags and add trades straight through server calls. They then check the form's toasts, the
 * stored card fields, the data written on the tag, and the totals before and after moving the
 * month picker back a year.
 */
package com.braralia.admpos.ui.nfcpyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.admpos.BackendCase;
import com.braralia.admpos.R;
import com.braralia.admpos.Screen;
import com.dianyin.datepick.LoopView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.util.ClickThrottle;
import nfctag.UnionpayTag;
import stub.backend.OtherActions;
import stub.backend.Req;

public class DyPPActivityTest extends BackendCase {

    /** The views of this type (showing this text, unless null) in the dialogs on screen, the latest dialog's first. */
    static <T extends View> List<T> inDialogs(Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the newest down and skips any that are no longer showing,
        // so get(0) on the result favours the latest dialog.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) collect(shown.get(i).getWindow().getDecorView(), type, text, found);
        return found;
    }

    static <T extends View> void collect(View v, Class<T> type, String text, List<T> found) {
        // The cast to TextView runs only when a text is given, so a search for LoopView with null
        // text never casts.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) found.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, text, found);
    }

    /** Taps the row of a shown dialog that shows this text, once the backend's list has come. */
    static void pick(String text) throws Exception {
        Screen.await(() -> !inDialogs(TextView.class, text).isEmpty());
        View row = inDialogs(TextView.class, text).get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // Clears the double-tap guard so rapid picks in a row are all taken.
        ClickThrottle.lastClickTime = 0;
        row.performClick();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void activatesACardFromTheEmptyCardPage() throws Exception {
        String id = server.registerMerchant("13800001221", "abc123", "张三", "110101199003071234").memberid;
        logIn("13800001221", "abc123");
        DyPPActivity cards = Screen.start(DyPPActivity.class, null);
        // With no card, the title count reads zero cards and the banner's first page shows the
        // add-card image.
        Screen.await(() -> text(cards, R.id.tvTitleCount).equals("(0张)"));
        View page = ((ViewGroup) cards.findViewById(R.id.bannerView)).getChildAt(0);
        assertTrue(page.findViewById(R.id.pageImagePP).isShown());
        // The banner page is tapped with a raw down and up pair at the same point rather than with
        // performClick.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        DyPPActiveActivity active = (DyPPActiveActivity) Screen.next(cards);
        active.findViewById(R.id.tvAddressContent).performClick();
        pick("广东省");
        pick("深圳市");
        active.findViewById(R.id.tvMcc).performClick();
        pick("餐饮");
        pick("餐馆");
        ((EditText) active.findViewById(R.id.etCardSN)).setText("pp20240001");
        active.findViewById(R.id.tvConfirm).performClick();
        Screen.await(active::isFinishing);
        ActivePPActivity write = (ActivePPActivity) Screen.next(active);

        // The tag that is present on the phone has this ID, which the server later stores as
        // terminalid.
        UnionpayTag.present("04A1B2C3D4E5");
        write.findViewById(R.id.tvConfirm).performClick();
        Screen.await(write::isFinishing);
        assertTrue(Screen.next(write) instanceof ActiveSuccessActivity);
        // The card is read back straight from the server, and the first listed card is the one
        // just activated.
        List<?> listed = (List<?>) server.call(new Req("touchpay.ashx:GetCardInfo", "memberid", id)).data;
        Map<?, ?> card = (Map<?, ?>) listed.get(0);
        assertEquals("PP20240001", card.get("terminalsn"));
        assertEquals("04A1B2C3D4E5", card.get("terminalid"));
        OtherActions.Tag tag = OtherActions.of(server).tag((String) card.get("touchgeneratetabid"));
        // The picked province, city and category reach the tag as codes, joined here with spaces
        // for one comparison.
        assertEquals("440000 440300 5812", tag.province + " " + tag.city + " " + tag.mcc);
        // Reading the tag back gives the tabdata that the server generated for it.
        assertEquals(tag.tabdata, new UnionpayTag(write).readTagData());
    }

    @Test
    public void cardTradesOfTheChosenMonth() throws Exception {
        String id = server.registerMerchant("13800001222", "abc123", "李四", "110101199003071234").memberid;
        // CreateTag returns the new touchgeneratetabid, and UpdateTag then binds the tag ID
        // "04FFEE" to it.
        String tab = ((Map<?, ?>) server.call(new Req("touchpay.ashx:CreateTag", "memberid", id, "residentprovincecode", "440000",
            "residentcitycode", "440300", "mcc", "5812", "sn", "PP20240002")).data).get("touchgeneratetabid").toString();
        server.call(new Req("touchpay.ashx:UpdateTag", "memberid", id, "touchgeneratetabid", tab, "tagid", "04FFEE"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        OtherActions ops = OtherActions.of(server);
        // Two trades this month make 10.50 + 2.25 = 12.75; the 99.00 trade is dated a year earlier
        // and counts only for that month.
        ops.cardTrade("PP20240002", "碰一碰收款", "10.50", f.format(c.getTime()));
        ops.cardTrade("PP20240002", "碰一碰收款", "2.25", f.format(c.getTime()));
        c.add(Calendar.YEAR, -1);
        ops.cardTrade("PP20240002", "碰一碰收款", "99.00", f.format(c.getTime()));
        logIn("13800001222", "abc123");

        DyPPActivity cards = Screen.start(DyPPActivity.class, null);
        Screen.await(() -> text(cards, R.id.tvTradeTotal).equals("总额：12.75元"));
        assertEquals("(1/1)", text(cards, R.id.tvTitleCount));
        assertEquals("总额：12.75元", text(cards, R.id.tvTradeTotal));
        assertTrue(Screen.texts(cards).contains("NO. PP20240002"));
        assertTrue(cards.findViewById(R.id.rlAddDypp).isShown());

        cards.findViewById(R.id.llTvTime).performClick();
        LoopView year = inDialogs(LoopView.class, null).get(0);
        // Resets the year wheel's items with the selected index one lower, moving it back one year
        // before confirming.
        year.setItems(year.items, LoopView.getSelectedItem(year) - 1);
        inDialogs(TextView.class, "确定").get(0).performClick();
        Screen.await(() -> text(cards, R.id.tvTradeTotal).equals("总额：99.00元"));
        // The time label shows the year and month of the date one year back.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(c.getTime()), text(cards, R.id.tvTime));
        assertEquals("总额：99.00元", text(cards, R.id.tvTradeTotal));
    }

    @Test
    public void activationFormChecksInOrderAndShowsARefusal() throws Exception {
        String other = server.registerMerchant("13800001224", "abc123", null, null).memberid;
        String tab = ((Map<?, ?>) server.call(new Req("touchpay.ashx:CreateTag", "memberid", other, "residentprovincecode", "440000",
            "residentcitycode", "440300", "mcc", "5812", "sn", "PP20240004")).data).get("touchgeneratetabid").toString();
        server.call(new Req("touchpay.ashx:UpdateTag", "memberid", other, "touchgeneratetabid", tab, "tagid", "04AA"));
        server.registerMerchant("13800001223", "abc123", null, null);
        logIn("13800001223", "abc123");
        DyPPActiveActivity form = Screen.start(DyPPActiveActivity.class, null);
        // The first submit fails on the area; the fields are then set directly, so each later
        // submit fails on the next missing item.
        form.findViewById(R.id.tvConfirm).performClick();
        form.residentprovincecode = "440000";
        form.residentcitycode = "440300";
        form.findViewById(R.id.tvConfirm).performClick();
        form.mcc = "5812";
        form.findViewById(R.id.tvConfirm).performClick();
        // Exactly three toasts, in form order: area, type, then card SN.
        assertEquals(List.of("请选择商户地区", "请选择商户类型", "请输入卡片SN号"), Screen.toasts());
        ((EditText) form.findViewById(R.id.etCardSN)).setText("PP20240004");
        form.findViewById(R.id.tvConfirm).performClick();
        Screen.await(() -> Screen.toasts().size() > 3);
        // This SN belongs to a card that another merchant has already bound to a tag, so the
        // server refuses it and the form stays open.
        assertEquals("该卡片已被其他商户激活", Screen.toasts().get(3));
        assertTrue(!form.isFinishing());
    }

    @Test
    public void withNoTagOnThePhoneTheCardStaysInactive() throws Exception {
        String id = server.registerMerchant("13800001225", "abc123", null, null).memberid;
        Map<?, ?> made = (Map<?, ?>) server.call(new Req("touchpay.ashx:CreateTag", "memberid", id, "residentprovincecode", "440000",
            "residentcitycode", "440300", "mcc", "5812", "sn", "PP20240005")).data;
        logIn("13800001225", "abc123");
        // No tag is present on the phone, so the write cannot connect.
        UnionpayTag.remove();
        ActivePPActivity write = Screen.start(ActivePPActivity.class, new android.content.Intent()
            .putExtra("tabdata", made.get("tabdata").toString()).putExtra("touchgeneratetabid", made.get("touchgeneratetabid").toString()));
        write.findViewById(R.id.tvConfirm).performClick();
        Screen.await(() -> Screen.texts(write).contains("卡片连接失败,请将手机放到卡片上面"));
        // Runs the app 3000 ms further, so that any delayed step has its chance to run before the
        // checks.
        Screen.idle(3000);
        assertTrue(!write.isFinishing());
        // The tag's tagid is still empty on the server, so the card was not activated.
        assertEquals("", OtherActions.of(server).tag(made.get("touchgeneratetabid").toString()).tagid);
    }
}
