// Stand-in for the app's backend, which cannot be had here: the merchant-onboarding actions (area and
// MCC lists, the micro and licensed applications, the credit card of the face check's other way,
// the data-service call reports, the QR onboarding picture). It also stands in for the outside
// services of onboarding, served on this server's other paths: the CDP data service (membership
// check, image upload, ID OCR 1985, card OCR 1986, face compare 2061, four-element check 1887) and
// the bank-number lookup. OCR and face compare cannot be done here: they read the text a try put in
// the uploaded picture (picture(..) makes such a picture: the text drawn as black and white cells),
// never a fixed record. The data service answers for the membership keys it is started with
// (the app's own key) and the bank cards added to it.
package stub.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

public final class IdentifyActions {
    /** The membership key the app sends (CDPDataApi.init's apiKey). */
    public static final String APP_MEMBERSHIP = "YOUR_CDP_APP_ID";
    private static final Map<BackendServer, IdentifyActions> BY_SERVER = new WeakHashMap<>();
    private static final int COLS = 64, ROWS = 40, CELL = 10;

    /** province code -> name, city code -> [province code, name], county code -> [city code, name]. */
    private static final String[][] PROVINCES = {{"110000", "北京市"}, {"440000", "广东省"}};
    private static final String[][] CITIES = {{"110100", "110000", "北京市"}, {"440100", "440000", "广州市"},
        {"440300", "440000", "深圳市"}};
    private static final String[][] COUNTIES = {{"110101", "110100", "东城区"}, {"110105", "110100", "朝阳区"},
        {"440106", "440100", "天河区"}, {"440305", "440300", "南山区"}};
    private static final String[][] MCC_TYPES = {{"01", "餐饮"}, {"02", "零售"}};
    private static final String[][] MCCS = {{"5812", "01", "餐馆"}, {"5814", "01", "快餐店"}, {"5411", "02", "超市"}};
    /** Card number prefix -> union number, logo, bank name (the lookup answers by the number's prefix). */
    private static final String[][] BANKS = {{"622848", "103100000026", "ABC", "中国农业银行"},
        {"621700", "105100000017", "CCB", "中国建设银行"}, {"622202", "102100099996", "ICBC", "中国工商银行"},
        {"625807", "308584000013", "CMB", "招商银行"}};

    /** Membership keys the data service answers for. */
    public final Set<String> memberships = new LinkedHashSet<>(Set.of(APP_MEMBERSHIP));
    /** Bank cards the four-element check knows: card number -> {name, idcard, mobile}. */
    public final Map<String, String[]> bankCards = new HashMap<>();
    /** Uploaded pictures by image id. */
    private final Map<String, byte[]> images = new HashMap<>();
    /** Serial numbers the data service gave out, and the reports received: {memberid, flag, serialnum}. */
    private final Set<String> seqNos = new LinkedHashSet<>();
    public final List<String[]> reports = new ArrayList<>();
    private int seq;

    private IdentifyActions() {}

    /** The data service and onboarding state of this server. */
    public static IdentifyActions of(BackendServer s) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(s);
        }
    }

    static void register(BackendServer s) {
        IdentifyActions a = new IdentifyActions();
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, a);
        }
        s.action("GetProvinceInfo", r -> Reply.ok("成功", Map.of("provinceinfo", list(PROVINCES, null, "provincecode", "provincename"))));
        s.action("GetCityInfo", r -> Reply.ok("成功", Map.of("cityinfo", list(CITIES, r.get("provincecode"), "citycode", "cityname"))));
        s.action("GetCountyInfo", r -> Reply.ok("成功", Map.of("countyinfo", list(COUNTIES, r.get("citycode"), "countycode", "countyname"))));
        s.action("GetMccType", r -> Reply.ok("成功", Map.of("mcctypeinfo", list(MCC_TYPES, null, "mcctypecode", "mcctypename"))));
        s.action("GetMccInfo", r -> Reply.ok("成功", Map.of("mccinfo", list(MCCS, r.get("mcctypecode"), "mcccode", "mccname"))));
        s.action("FastIn4Mirco", r -> a.apply(r, false));
        s.action("FastIn4Standard", r -> a.apply(r, true));
        s.action("AddCreditCard", a::addCreditCard);
        s.action("DataInterfaceInvoke", a::dataInterfaceInvoke);
        s.action("GetAuthPic", IdentifyActions::getAuthPic);
        s.service("/checkMembership", a::checkMembership);
        s.service("/img/upload", a::upload);
        s.service("/trade/user/", a::ocr);
        // The card screens' stand-in (CardActions) serves the same upload and card OCR; these answer
        // for both (registered after it), reading its stripe code too, so every upload is in one place.
        s.service("/trade/user/1986", a::ocr);
        s.service("/communication/personal/", a::personal);
        s.service("/lundroid/querybankno", IdentifyActions::bankNo);
    }

    // ---- the picture codec: text as black and white cells ----

    /** A JPEG picture carrying the text (UTF-8, up to 318 bytes), as a try hands it to the camera or liveness. */
    public static byte[] picture(String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        BufferedImage img = new BufferedImage(COLS * CELL, ROWS * CELL, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        byte[] all = new byte[b.length + 2];
        all[0] = (byte) (b.length >> 8);
        all[1] = (byte) b.length;
        System.arraycopy(b, 0, all, 2, b.length);
        for (int i = 0; i < all.length * 8 && i < COLS * ROWS; i++) {
            if ((all[i / 8] >> (7 - i % 8) & 1) == 1) g.fillRect(i % COLS * CELL, i / COLS * CELL, CELL, CELL);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The text a picture carries ("" when it carries none), read at the cells' centres at any scale. */
    static String read(byte[] jpeg) {
        try {
            BufferedImage img = jpeg == null ? null : ImageIO.read(new ByteArrayInputStream(jpeg));
            if (img == null) return "";
            byte[] all = new byte[COLS * ROWS / 8];
            for (int i = 0; i < COLS * ROWS; i++) {
                int x = (int) ((i % COLS + 0.5) * img.getWidth() / COLS), y = (int) ((i / COLS + 0.5) * img.getHeight() / ROWS);
                int rgb = img.getRGB(x, y);
                int lum = ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3;
                if (lum < 128) all[i / 8] |= (byte) (1 << (7 - i % 8));
            }
            int n = (all[0] & 255) << 8 | all[1] & 255;
            return n == 0 || n > all.length - 2 ? "" : new String(all, 2, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** key=value lines of a picture's text. */
    static Map<String, String> fields(byte[] jpeg) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : read(jpeg).split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) m.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
        return m;
    }

    // ---- backend actions ----

    static List<Map<String, String>> list(String[][] rows, String parent, String codeKey, String nameKey) {
        List<Map<String, String>> l = new ArrayList<>();
        for (String[] row : rows) {
            if (parent != null && !row[1].equals(parent)) continue;
            l.add(Map.of(codeKey, row[0], nameKey, row[row.length - 1]));
        }
        return l;
    }

    static boolean isCounty(String city, String county) {
        for (String[] c : COUNTIES) {
            if (!c[2].equals(county)) continue;
            for (String[] ci : CITIES) if (ci[0].equals(c[1]) && ci[2].equals(city)) return true;
        }
        return false;
    }

    /** FastIn4Mirco / FastIn4Standard: checks the application and stores it on the merchant (under review). */
    Reply apply(Req r, boolean standard) {
        Merchant m = AccountActions.member(r);
        if (m == null) return Reply.fail(AccountActions.NO_MERCHANT);
        if ("1".equals(m.get("authstatus"))) return Reply.fail("商户已认证");
        String[] required = standard
            ? new String[]{"merchantmame", "businesslicensecode", "mcccode", "cername", "certificatenumber", "bankcardnumber",
                "branchbankcode", "cardfront", "cardback", "bankcard", "businesslicensephoto", "storeheadphoto", "signimage"}
            : new String[]{"name", "certificatenumber", "cerbegindate", "cerexpdate", "bankcardnumber", "branchbankcode",
                "cardfront", "cardback", "bankcard", "signimage", "reservedmobile"};
        for (String k : required) if (!r.has(k)) return Reply.fail("资料不完整：" + k);
        if (!"1".equals(r.get("faceauthstatus"))) return Reply.fail("人脸识别未通过");
        if (!r.get("cerexpdate").matches("\\d{8}") || !r.get("cerbegindate").matches("\\d{8}")) return Reply.fail("证件有效期格式错误");
        if (!isCounty(r.get("cityname"), r.get("countyname"))) return new Reply("02", "所在地区暂未开通，请重新选择地区", null);
        String name = standard ? r.get("cername") : r.get("name");
        m.set("name", name).set("certificatenumber", r.get("certificatenumber")).set("authstatus", "2")
            .set("bankcardnumber", r.get("bankcardnumber")).set("membertype", standard ? "2" : "1")
            .set("auditmsg", "资料审核中").set("applycity", r.get("cityname")).set("applycounty", r.get("countyname"))
            .set("applyaddress", r.get("address")).set("facepar", r.get("facepar")).set("cerexpdate", r.get("cerexpdate"))
            .set("branchbankcode", r.get("branchbankcode")).set("reservedmobile", r.get("reservedmobile"))
            .set("mcccode", r.get("mcccode")).set("merchantname", r.get("merchantmame"));
        return Reply.ok("资料提交成功，请等待审核");
    }

    Reply addCreditCard(Req r) {
        Merchant m = AccountActions.member(r);
        if (m == null) return Reply.fail(AccountActions.NO_MERCHANT);
        if (!r.get("bankcardnumber").matches("\\d{12,19}")) return Reply.fail("卡号错误");
        if (!AccountActions.isMobile(r.get("mobile"))) return Reply.fail("手机号错误");
        m.set("creditcardnumber", r.get("bankcardnumber")).set("creditcardmobile", r.get("mobile"));
        return Reply.ok("添加成功");
    }

    Reply dataInterfaceInvoke(Req r) {
        if (AccountActions.member(r) == null) return Reply.fail(AccountActions.NO_MERCHANT);
        if (!r.get("flag").matches("1[1-4]")) return Reply.fail("flag错误");
        if (!seqNos.contains(r.get("serialnum"))) return Reply.fail("流水号不存在");
        reports.add(new String[]{r.get("memberid"), r.get("flag"), r.get("serialnum")});
        return Reply.ok("成功");
    }

    /** GetAuthPic(picturetype 1 Alipay, 2 WeChat): the merchant's onboarding QR picture, once the merchant is identified. */
    static Reply getAuthPic(Req r) {
        Merchant m = AccountActions.member(r);
        if (m == null) return Reply.fail(AccountActions.NO_MERCHANT);
        if (!r.get("picturetype").matches("[12]")) return Reply.fail("图片类型错误");
        if (!"1".equals(m.get("authstatus"))) return Reply.fail("请先完成商户认证");
        // The picture (the merchant's code for that payment app) travels in the address itself, as a data: URL.
        byte[] pic = picture((r.get("picturetype").equals("1") ? "alipay" : "wechat") + "=" + m.get("membercode"));
        return Reply.ok("成功", Map.of("pictureurl", "data:image/jpeg;base64," + java.util.Base64.getEncoder().encodeToString(pic)));
    }

    // ---- the data service ----

    private String nextSeq() {
        String s = "CDP" + String.format("%08d", ++seq);
        seqNos.add(s);
        return s;
    }

    private static Reply answer(String code, String message, Object data, String seqNo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("success", "10000".equals(code));
        if (seqNo != null) m.put("seqNo", seqNo);
        if (data != null) m.put("data", data);
        return new Reply("00", "", m);
    }

    /** The appkey issued to a membership for an interface and line. */
    static String key(String membership, int interfaceId, int line) {
        return "K" + interfaceId + "L" + line + "-" + Integer.toHexString(membership.hashCode());
    }

    Reply checkMembership(Req r) {
        String k = r.get("membershipKey");
        if (!memberships.contains(k)) return answer("10001", "卡密无效", null, null);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("apiKey", "AK-" + Integer.toHexString(k.hashCode()));
        d.put("apiSecret", "AS-" + Integer.toHexString(k.hashCode() * 31));
        d.put("interfaceProductOne", List.of(Map.of("interfaceId", 1985, "appkey", key(k, 1985, 1)),
            Map.of("interfaceId", 1882, "appkey", key(k, 1882, 1)), Map.of("interfaceId", 2061, "appkey", key(k, 2061, 1))));
        d.put("interfaceProductTwo", List.of(Map.of("interfaceId", 1882, "appkey", key(k, 1882, 2)),
            Map.of("interfaceId", 2061, "appkey", key(k, 2061, 2))));
        return answer("10000", "成功", d, null);
    }

    Reply upload(Req r) {
        Req.FilePart f = r.files.get("data");
        if (f == null || f.bytes().length == 0) return answer("10001", "请上传图片", "", null);
        String id = "IMG" + String.format("%08d", ++seq);
        images.put(id, f.bytes());
        return answer("10000", "上传成功", id, null);
    }

    /** The membership that was issued this key for the interface, or null. */
    private String issuedTo(String key, int interfaceId) {
        for (String k : memberships) if (key.equals(key(k, interfaceId, 1)) || key.equals(key(k, interfaceId, 2))) return k;
        return null;
    }

    /** /trade/user/1985 (ID card OCR) and /trade/user/1986 (bank card OCR). */
    Reply ocr(Req r) {
        boolean idCard = r.path.endsWith("/1985");
        if (idCard && (issuedTo(r.get("key"), 1985) == null || !memberships.contains(r.get("membershipkey")))) {
            return answer("10004", "key无效", null, null);
        }
        if (!idCard && !r.has("key")) return answer("10004", "key无效", null, null);
        byte[] image = images.get(r.get("imageId"));
        Map<String, String> f = fields(image);
        if (!idCard && !f.containsKey("acc_no") && image != null && CardActions.readStripes(image) != null) {
            f.put("acc_no", CardActions.readStripes(image));
        }
        String seqNo = nextSeq();
        Map<String, String> d = new LinkedHashMap<>();
        for (String k : idCard ? List.of("name", "idcard", "sex", "nation", "birthday", "address", "authority", "timelimit") : List.of("acc_no")) {
            if (f.containsKey(k)) d.put(k, f.get(k));
        }
        return d.isEmpty() ? answer("10010", "识别失败", null, seqNo) : answer("10000", "成功", d, seqNo);
    }

    /** /communication/personal/2061 (face compare) and /communication/personal/1887 (bank card four elements). */
    Reply personal(Req r) {
        String seqNo = nextSeq();
        if (r.path.endsWith("/2061")) {
            if (issuedTo(r.get("key"), 2061) == null || !memberships.contains(r.get("membershipkey"))) {
                return answer("10004", "key无效", null, null);
            }
            byte[] image = images.get(r.get("imageId"));
            if (image == null) return answer("10003", "图片不存在", null, seqNo);
            Map<String, String> face = fields(image);
            boolean same = r.get("idcard").equals(face.get("idcard")) && r.get("name").equals(face.get("name"));
            return answer("10000", "成功", Map.of("score", same ? "0.93" : "0.21"), seqNo);
        }
        if (!r.has("key")) return answer("10004", "key无效", null, null);
        String[] card = bankCards.get(r.get("acc_no"));
        boolean match = card != null && card[0].equals(r.get("name")) && card[1].equals(r.get("idcard")) && card[2].equals(r.get("mobile"));
        return answer("10000", "成功", Map.of("state", match ? "1" : "2"), seqNo);
    }

    /** The bank-number lookup (GET ?bankno=): the bank by the card number's prefix. */
    static Reply bankNo(Req r) {
        String no = r.get("bankno");
        Map<String, Object> m = new LinkedHashMap<>();
        for (String[] b : BANKS) {
            if (no.matches("\\d{12,19}") && no.startsWith(b[0])) {
                m.put("resp", Map.of("RespCode", "200", "RespMsg", "成功"));
                m.put("data", List.of(Map.of("bankcode", b[1], "bankLogo", b[2], "name", b[3])));
                return new Reply("00", "", m);
            }
        }
        m.put("resp", Map.of("RespCode", "404", "RespMsg", "未查询到联行号，请手动输入"));
        return new Reply("00", "", m);
    }
}
