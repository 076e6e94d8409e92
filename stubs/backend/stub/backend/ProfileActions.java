// Stand-in for the app's backend, which cannot be had here: the profile and document actions. The
// member's profile (NewGetMemberInfo), the place of residence (GetResidence, ChangeResidence, checked
// against the region table that GetProvinceInfo/GetCityInfo/GetCountyInfo serve), feedback
// (FeedBack, kept per merchant), rejected documents sent again (AddInformation: one photo for each
// unpass* flag, which it then clears) and expired documents replenished (ReplenishData: the photos
// of the merchant's replenishtype, after which the status no longer asks for them). Also the
// customer-service chat page (/webim/im.html), an outside service the app's web view opens.
package stub.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ProfileActions {
    static final String NO_MERCHANT = "商户不存在";
    /** unpass* flag, AddInformation field, message when it is missing. */
    static final String[][] DOCUMENTS = {
        {"unpassfrontidcard", "frontidcard", "请上传身份证正面照片"},
        {"unpassbackidcard", "backidcard", "请上传身份证国徽面照片"},
        {"unpasshandincard", "handidcard", "请上传手持身份证照片"},
        {"unpassbankcard", "bankcard", "请上传银行卡正面照片"},
        {"unpassbusiness", "businesslicensephoto", "请上传营业执照"},
        {"unpassstorehall", "storehallphoto", "请上传场景照"},
        {"unpassstorehead", "storeheadphoto", "请上传门头照"},
        {"unpassstorestreet", "storestreetphoto", "请上传街景照"}};
    /** OtherActions.FEES keys as the profile's rate rows name them. */
    static final Map<String, String> FEE_NAMES = Map.of("creditfee", "贷记卡费率", "debitfee", "借记卡费率",
        "debittop", "借记卡封顶(元)", "wxfee", "微信费率", "alifee", "支付宝费率", "microcreditfee", "小微贷记卡费率",
        "microdebitfee", "小微借记卡费率");
    private static final Map<BackendServer, ProfileActions> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendServer server;
    /** Feedback messages by memberid, oldest first. */
    private final Map<String, List<String>> feedback = new LinkedHashMap<>();
    /** Documents received by memberid: field -> decoded bytes. */
    private final Map<String, Map<String, byte[]>> documents = new LinkedHashMap<>();

    private ProfileActions(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer s) {
        ProfileActions a = new ProfileActions(s);
        BY_SERVER.put(s, a);
        s.action("NewGetMemberInfo", a::memberInfo);
        s.action("GetResidence", a::residence);
        s.action("ChangeResidence", a::changeResidence);
        s.action("FeedBack", a::feedBack);
        s.action("AddInformation", a::addInformation);
        s.action("ReplenishData", a::replenishData);
        s.page("/webim/", ProfileActions::serveChat);
    }

    /** This server's part (for tests and tries). */
    public static ProfileActions of(BackendServer s) {
        return BY_SERVER.get(s);
    }

    // ---- Java API ----

    public List<String> feedback(String memberid) {
        synchronized (server.store()) {
            return new ArrayList<>(feedback.getOrDefault(memberid, List.of()));
        }
    }

    /** The documents last received for the merchant: field name -> bytes. */
    public Map<String, byte[]> documents(String memberid) {
        synchronized (server.store()) {
            return new LinkedHashMap<>(documents.getOrDefault(memberid, Map.of()));
        }
    }

    // ---- helpers ----

    private static Map<String, String> row(String key, String value) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("value", value == null ? "" : value);
        return m;
    }

    /** The name of code in the region list the action answers (e.g. GetCityInfo with provincecode), or null. */
    @SuppressWarnings("unchecked")
    private String regionName(String action, String listKey, String codeKey, String nameKey, String code, String... parent) {
        Reply rep = server.call(new Req(action, parent));
        if (!"00".equals(rep.status) || !(rep.data instanceof Map)) return null;
        Object list = ((Map<String, Object>) rep.data).get(listKey);
        if (!(list instanceof List)) return null;
        for (Map<String, String> e : (List<Map<String, String>>) list) if (code.equals(e.get(codeKey))) return e.get(nameKey);
        return null;
    }

    private static byte[] photo(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** GET /webim/im.html?configId=..: the customer-service chat page (an outside service), naming the configuration asked for. */
    static void serveChat(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        Map<String, String> q = new LinkedHashMap<>();
        Req.parseUrlEncoded(ex.getRequestURI().getRawQuery(), q);
        String config = q.getOrDefault("configId", q.getOrDefault("tenantId", ""));
        byte[] b = ("<html><head><meta charset=\"utf-8\"><title>在线客服</title></head><body><h3>在线客服</h3><p>客服配置："
            + config.replace("<", "&lt;") + "</p><p>您好，请问有什么可以帮您？</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (java.io.OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    // ---- actions ----

    /** NewGetMemberInfo {memberid} -> {membername, baseinfo[{key,value}], rateinfo[{key,value}]}. */
    Reply memberInfo(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        List<Map<String, String>> base = new ArrayList<>();
        base.add(row("商户编号", m.get("membercode")));
        base.add(row("联系人", m.get("name")));
        base.add(row("手机号", m.mobile()));
        base.add(row("身份证号", m.get("certificatenumber")));
        base.add(row("用户类型", m.get("memberlevelname")));
        base.add(row("结算方式", m.get("accountmodestr")));
        List<Map<String, String>> rates = new ArrayList<>();
        for (String[] f : OtherActions.FEES) rates.add(row(FEE_NAMES.get(f[0]), m.get(f[0]) == null ? f[1] : m.get(f[0])));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("membername", m.get("name"));
        d.put("baseinfo", base);
        d.put("rateinfo", rates);
        return Reply.ok("查询成功", d);
    }

    private static Map<String, String> residenceOf(Merchant m) {
        Map<String, String> d = new LinkedHashMap<>();
        d.put("provincename", m.get("residenceprovincename"));
        d.put("cityname", m.get("residencecityname"));
        d.put("countyname", m.get("residencecountyname"));
        return d;
    }

    /** GetResidence {memberid} -> {provincename, cityname, countyname}. */
    Reply residence(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        if (m.get("residencecountycode") == null) return Reply.fail("尚未设置常住地址");
        return Reply.ok("查询成功", residenceOf(m));
    }

    /** ChangeResidence {memberid, provincecode, citycode, countycode}: the county must lie in the city, the city in the province. */
    Reply changeResidence(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        String p = r.get("provincecode"), c = r.get("citycode"), k = r.get("countycode");
        if (p.isEmpty() || c.isEmpty() || k.isEmpty()) return Reply.fail("请选择省市区");
        String pn = regionName("GetProvinceInfo", "provinceinfo", "provincecode", "provincename", p);
        String cn = pn == null ? null : regionName("GetCityInfo", "cityinfo", "citycode", "cityname", c, "provincecode", p);
        String kn = cn == null ? null : regionName("GetCountyInfo", "countyinfo", "countycode", "countyname", k, "citycode", c);
        if (kn == null) return Reply.fail("所选地区不存在");
        m.set("residenceprovincecode", p).set("residenceprovincename", pn).set("residencecitycode", c)
            .set("residencecityname", cn).set("residencecountycode", k).set("residencecountyname", kn);
        return Reply.ok("修改成功", residenceOf(m));
    }

    /** FeedBack {memberid, content}: keeps the message. */
    Reply feedBack(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        if (!r.has("content")) return Reply.fail("请输入意见内容");
        feedback.computeIfAbsent(m.memberid, x -> new ArrayList<>()).add(r.get("content"));
        return Reply.ok("提交成功，感谢您的反馈");
    }

    /** AddInformation {memberid, frontidcard, ..., storestreetphoto} (Base64): a photo for each unpass* flag of 1. */
    Reply addInformation(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        if (!"1".equals(m.get("isaddinformation"))) return Reply.fail("当前无需补充资料");
        Map<String, byte[]> got = new LinkedHashMap<>();
        for (String[] d : DOCUMENTS) {
            if (!"1".equals(m.get(d[0]))) continue;
            byte[] b = photo(r.get(d[1]));
            if (b == null) return Reply.fail(d[2]);
            got.put(d[1], b);
        }
        documents.put(m.memberid, got);
        for (String[] d : DOCUMENTS) m.set(d[0], "0");
        m.set("isaddinformation", "0").set("auditmsg", "");
        return Reply.ok("资料已提交，请耐心等待审核");
    }

    /** ReplenishData {memberid, replenishtype, cardfront, cardback, businesslicensephoto}: type 1 ID card, 2 licence, 3 both. */
    Reply replenishData(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        String type = m.get("replenishtype");
        if (!"1".equals(m.get("needreplenishdata")) && !"1".equals(m.get("needmy"))) return Reply.fail("当前无需补充资料");
        if (!type.equals(r.get("replenishtype"))) return Reply.fail("补充资料类型不符");
        List<String[]> need = new ArrayList<>();
        if (type.equals("1") || type.equals("3")) {
            need.add(new String[]{"cardfront", "请上传身份证正面照片"});
            need.add(new String[]{"cardback", "请上传身份证国徽面照片"});
        }
        if (type.equals("2") || type.equals("3")) need.add(new String[]{"businesslicensephoto", "请上传营业执照"});
        if (need.isEmpty()) return Reply.fail("补充资料类型不符");
        Map<String, byte[]> got = new LinkedHashMap<>();
        for (String[] n : need) {
            byte[] b = photo(r.get(n[0]));
            if (b == null) return Reply.fail(n[1]);
            got.put(n[0], b);
        }
        documents.put(m.memberid, got);
        m.set("needreplenishdata", "0").set("needmy", "0").set("replenishpop", "0").set("replenishstatus", "审核中");
        return Reply.ok("提交成功");
    }
}
