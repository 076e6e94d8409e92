// Stand-in for the app's backend, which cannot be had here: the actions of the other version's own
// screens. Notices (GetInformAffiche), the NFC payment cards on /api/touchpay.ashx (CreateTag makes
// a tag for a card serial, UpdateTag activates it with the id of the tag it was written to,
// GetCardInfo lists the active cards, GetCardTradeInfo a card's trades of one month), the
// promotion picture (GetGeneralizePicture: a QR code of the member's invitation link, served at
// /stub/generalize/), the fast-to-micro upgrade (FastToMicro) and the old member-info screen
// (GetMemberInfo). Notices come from the operator and card trades from customers tapping a card:
// tests and tries add them with notice(..) and cardTrade(..) on of(server).
package stub.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

public final class OtherActions {
    static final String NO_MERCHANT = "商户不存在";
    /** The /api/touchpay.ashx actions are registered under this prefix (its GetCardInfo is not member.ashx's). */
    static final String TOUCHPAY = "touchpay.ashx:";
    /** Rates a merchant has unless its own fields say otherwise (GetMemberInfo's feeinfo). */
    static final String[][] FEES = {{"creditfee", "0.60%"}, {"debitfee", "0.50%"}, {"debittop", "20.00"},
        {"wxfee", "0.38%"}, {"alifee", "0.38%"}, {"microcreditfee", "0.55%"}, {"microdebitfee", "0.45%"}};
    private static final Map<BackendServer, OtherActions> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** A notice: informtype "1" system notice (to one merchant, or to all when memberid is null), "2" announcement. */
    public record Notice(String id, String type, String memberid, String title, String content, String time) {}

    /** A card's tag: made by CreateTag, active once UpdateTag gives it the written tag's id. */
    public static final class Tag {
        public String id, memberid, sn, province, city, mcc, tabdata, tagid = "", updateid = "";
    }

    /** A customer's payment on a card; time "yyyy-MM-dd HH:mm:ss". */
    public record CardTrade(String sn, String name, String money, String time) {}

    private final Store store;
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    private final List<CardTrade> trades = new ArrayList<>();
    /** FastToMicro requests by memberid: littlemerchantname, address and the three pictures' sizes. */
    private final Map<String, Map<String, String>> microRequests = new LinkedHashMap<>();
    private int seq;

    private OtherActions(Store store) {
        this.store = store;
    }

    static void register(BackendServer s) {
        OtherActions a = new OtherActions(s.store());
        BY_SERVER.put(s, a);
        s.action("GetInformAffiche", a::informAffiche);
        s.action(TOUCHPAY + "GetCardInfo", a::cardInfo);
        s.action(TOUCHPAY + "GetCardTradeInfo", a::cardTradeInfo);
        s.action(TOUCHPAY + "CreateTag", a::createTag);
        s.action(TOUCHPAY + "UpdateTag", a::updateTag);
        s.action("GetGeneralizePicture", a::generalizePicture);
        s.page("/stub/generalize/", a::servePoster);
        s.action("FastToMicro", a::fastToMicro);
        s.action("GetMemberInfo", a::memberInfo);
    }

    /** This server's part (for tests and tries). */
    public static OtherActions of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    // ---- Java API ----

    /** The operator publishes a notice; memberid null sends a system notice to every merchant. */
    public Notice notice(String informtype, String memberid, String title, String content) {
        synchronized (store) {
            Notice n = new Notice(String.valueOf(++seq), informtype, memberid, title, content, time(store.now()));
            notices.add(n);
            return n;
        }
    }

    /** A customer pays on an active card; refused (false) for a serial no active card has. */
    public boolean cardTrade(String sn, String name, String money, String time) {
        synchronized (store) {
            if (activeBySn(sn) == null) return false;
            trades.add(new CardTrade(sn, name, money, time));
            return true;
        }
    }

    public Tag tag(String touchgeneratetabid) {
        synchronized (store) {
            return tags.get(touchgeneratetabid);
        }
    }

    public Map<String, String> microRequest(String memberid) {
        synchronized (store) {
            return microRequests.get(memberid);
        }
    }

    // ---- helpers ----

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static int number(Req r, String k, int def) {
        try {
            return Integer.parseInt(r.get(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One page (startpage from 1) of a list. */
    static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, number(r, "pagesize", 10)), start = Math.max(1, number(r, "startpage", 1));
        int from = Math.min(all.size(), (start - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    Tag activeBySn(String sn) {
        for (Tag t : tags.values()) if (!t.tagid.isEmpty() && t.sn.equalsIgnoreCase(sn)) return t;
        return null;
    }

    /** The base address the server listens on (what listen() gives the other stand-ins). */
    String base() {
        return store.defaults.getOrDefault("ocrurl", "");
    }

    // ---- notices ----

    /** GetInformAffiche {memberid, informtype, pagesize, startpage} -> data[{informafficheid, informtitle, informcontent, createtime}], newest first. */
    Reply informAffiche(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        if (!r.get("informtype").equals("1") && !r.get("informtype").equals("2")) return Reply.fail("消息类型错误");
        List<Map<String, String>> l = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (!n.type().equals(r.get("informtype")) || (n.memberid() != null && !n.memberid().equals(m.memberid))) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("informafficheid", n.id());
            row.put("informtitle", n.title());
            row.put("informcontent", n.content());
            row.put("createtime", n.time());
            l.add(row);
        }
        return Reply.ok("查询成功", page(l, r));
    }

    // ---- NFC payment cards (touchpay.ashx) ----

    /** CreateTag {memberid, residentprovincecode, residentcitycode, mcc, sn} -> data{tabdata, touchgeneratetabid}. */
    Reply createTag(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        if (!r.has("residentprovincecode")) return Reply.fail("请选择商户地区");
        if (!r.has("mcc")) return Reply.fail("请选择商户类型");
        String sn = r.get("sn").toUpperCase();
        if (!sn.matches("[0-9A-Z]{6,32}")) return Reply.fail("卡片SN号格式不正确");
        Tag active = activeBySn(sn);
        if (active != null) return Reply.fail(active.memberid.equals(m.memberid) ? "该卡片已激活" : "该卡片已被其他商户激活");
        Tag t = new Tag();
        t.id = "TG" + String.format("%08d", ++seq);
        t.memberid = m.memberid;
        t.sn = sn;
        t.province = r.get("residentprovincecode");
        t.city = r.get("residentcitycode");
        t.mcc = r.get("mcc");
        // What the phone writes on the tag: the payment page a customer's phone opens on touching it.
        t.tabdata = base() + "/touchpay/pay?tab=" + t.id;
        tags.put(t.id, t);
        Map<String, String> d = new LinkedHashMap<>();
        d.put("tabdata", t.tabdata);
        d.put("touchgeneratetabid", t.id);
        return Reply.ok("生成标签成功", d);
    }

    /** UpdateTag {memberid, touchgeneratetabid, tagid} -> data{tabid, touchupdatetabid}: the card is active. */
    Reply updateTag(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        Tag t = tags.get(r.get("touchgeneratetabid"));
        if (t == null || !t.memberid.equals(m.memberid)) return Reply.fail("标签不存在");
        if (!t.tagid.isEmpty()) return Reply.fail("该卡片已激活");
        if (!r.has("tagid")) return Reply.fail("标签ID不能为空");
        for (Tag o : tags.values()) if (o.tagid.equalsIgnoreCase(r.get("tagid"))) return Reply.fail("该标签已被使用");
        if (activeBySn(t.sn) != null) return Reply.fail("该卡片已被其他商户激活");
        t.tagid = r.get("tagid");
        t.updateid = "TU" + String.format("%08d", ++seq);
        Map<String, String> d = new LinkedHashMap<>();
        d.put("tabid", t.tagid);
        d.put("touchupdatetabid", t.updateid);
        return Reply.ok("激活成功", d);
    }

    /** GetCardInfo {memberid} -> data[{poolsmerchantname, touchmerchantid, memberid, terminalid, terminalsn, touchgeneratetabid}] of the active cards. */
    Reply cardInfo(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        List<Map<String, String>> l = new ArrayList<>();
        for (Tag t : tags.values()) {
            if (!t.memberid.equals(m.memberid) || t.tagid.isEmpty()) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("poolsmerchantname", m.get("name").isEmpty() ? m.get("membercode") : m.get("name"));
            row.put("touchmerchantid", "TM" + m.get("membercode"));
            row.put("memberid", m.memberid);
            row.put("terminalid", t.tagid);
            row.put("terminalsn", t.sn);
            row.put("touchgeneratetabid", t.id);
            l.add(row);
        }
        return Reply.ok("查询成功", l);
    }

    /** GetCardTradeInfo {memberid, sn, trademonth (yyyy-MM), pagesize, startpage} -> data{sumtrademoney, tradeinfo[{tradename, trademoney, tradetime}]}. */
    Reply cardTradeInfo(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        Tag t = activeBySn(r.get("sn"));
        if (t == null || !t.memberid.equals(m.memberid)) return Reply.fail("卡片不存在");
        if (!r.get("trademonth").matches("\\d{4}-\\d{2}")) return Reply.fail("请选择交易月份");
        List<Map<String, String>> l = new ArrayList<>();
        long cents = 0;
        for (int i = trades.size() - 1; i >= 0; i--) {
            CardTrade c = trades.get(i);
            if (!c.sn().equalsIgnoreCase(t.sn) || !c.time().startsWith(r.get("trademonth"))) continue;
            cents += new java.math.BigDecimal(c.money()).movePointRight(2).longValue();
            l.add(Map.of("tradename", c.name(), "trademoney", c.money(), "tradetime", c.time()));
        }
        l.sort((a, b) -> b.get("tradetime").compareTo(a.get("tradetime")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sumtrademoney", java.math.BigDecimal.valueOf(cents, 2).toPlainString());
        d.put("tradeinfo", page(l, r));
        return Reply.ok("查询成功", d);
    }

    // ---- promotion picture ----

    /** GetGeneralizePicture {memberid} -> data[{pictureurl}]: the member's poster. */
    Reply generalizePicture(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        return Reply.ok("查询成功", List.of(Map.of("pictureurl", base() + "/stub/generalize/" + m.get("membercode") + ".png")));
    }

    /** The link a member's poster invites to. */
    public String inviteLink(String membercode) {
        return base() + "/register?invite=" + membercode;
    }

    /** GET /stub/generalize/MEMBERCODE.png: the poster, a QR code of the member's invitation link. */
    void servePoster(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        String name = ex.getRequestURI().getPath().substring("/stub/generalize/".length());
        String code = name.endsWith(".png") ? name.substring(0, name.length() - 4) : "";
        boolean known = false;
        for (Merchant m : store.merchants()) known |= m.get("membercode").equals(code);
        byte[] png = new byte[0];
        if (known) {
            try {
                BitMatrix qr = new QRCodeWriter().encode(inviteLink(code), BarcodeFormat.QR_CODE, 400, 400);
                BufferedImage img = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < qr.getHeight(); y++)
                    for (int x = 0; x < qr.getWidth(); x++) img.setRGB(x, y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
            } catch (Exception e) {
                known = false;
            }
        }
        ex.getResponseHeaders().set("Content-Type", known ? "image/png" : "text/plain");
        ex.sendResponseHeaders(known ? 200 : 404, png.length == 0 ? -1 : png.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(png);
        }
    }

    // ---- fast merchant to micro merchant ----

    /** FastToMicro {memberid, littlemerchantname, address; handinidcardpic, bankcardfrontpic, doorpic as Base64 pictures}. */
    Reply fastToMicro(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        if (!r.has("littlemerchantname")) return Reply.fail("请输入商户名称");
        if (!r.has("address")) return Reply.fail("请输入详细地址");
        String[][] pics = {{"handinidcardpic", "手持证件照"}, {"bankcardfrontpic", "银行卡正面照"}, {"doorpic", "门头照"}};
        Map<String, String> req = new LinkedHashMap<>();
        req.put("littlemerchantname", r.get("littlemerchantname"));
        req.put("address", r.get("address"));
        for (String[] p : pics) {
            BufferedImage img = null;
            try {
                img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(r.get(p[0]))));
            } catch (Exception ignored) {
            }
            if (img == null) return Reply.fail("请上传" + p[1]);
            req.put(p[0], img.getWidth() + "x" + img.getHeight());
        }
        Map<String, String> old = microRequests.get(m.memberid);
        if (old != null && "0".equals(old.get("status"))) return Reply.fail("您已提交申请，请等待审核");
        req.put("status", "0");
        microRequests.put(m.memberid, req);
        return Reply.ok("提交成功，请等待审核");
    }

    // ---- old member info ----

    /** GetMemberInfo {memberid} -> data{membername, membercode, memberinfo{..}, feeinfo{..}}. */
    Reply memberInfo(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        Map<String, String> info = new LinkedHashMap<>();
        info.put("contactname", m.get("name"));
        info.put("mobile", m.mobile());
        info.put("idcardnumber", m.get("certificatenumber"));
        info.put("resgistertime", m.get("registertime") == null ? "" : m.get("registertime"));
        info.put("membertype", m.get("memberlevelname"));
        Map<String, String> fee = new LinkedHashMap<>();
        for (String[] f : FEES) fee.put(f[0], m.get(f[0]) == null ? f[1] : m.get(f[0]));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("membername", m.get("name"));
        d.put("membercode", m.get("membercode"));
        d.put("memberinfo", info);
        d.put("feeinfo", fee);
        return Reply.ok("查询成功", d);
    }
}
