// Stand-in for the app's backend, which cannot be had here: the settlement card, the debit-card
// list and the terminals (bind, list, unbind), with the bank catalogue the pickers read (provinces,
// cities, banks, branches). The image upload and card OCR (<ocrurl>/trade/user/1986) that the card
// screen calls are IdentifyActions' stand-ins; no OCR can be done here, so the card OCR also reads
// a card number painted in the photo as a stripe code (one band per digit, bands alternating red
// and blue, the digit in the green level): cardPhoto makes such a photo, readStripes reads it.
package stub.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CardActions {
    static final String NO_MERCHANT = "商户不存在";

    /** Provinces and their cities: {code, name}. */
    static final String[][] PROVINCES = {{"110000", "北京市"}, {"310000", "上海市"}, {"330000", "浙江省"}, {"440000", "广东省"}};
    static final String[][] CITIES = {{"110000", "110100", "北京市"}, {"310000", "310100", "上海市"},
        {"330000", "330100", "杭州市"}, {"330000", "330200", "宁波市"},
        {"440000", "440100", "广州市"}, {"440000", "440300", "深圳市"}};
    static final String[][] BANKS = {{"102", "中国工商银行"}, {"103", "中国农业银行"}, {"104", "中国银行"},
        {"105", "中国建设银行"}, {"308", "招商银行"}};
    static final String[] BRANCH_KINDS = {"分行营业部", "城区支行"};

    /** A branch of the catalogue. */
    record Branch(String code, String name, String bankcode, String provincecode, String citycode) {}

    /** A debit card of a merchant. */
    static final class Card {
        String number, branchcode, mobile;
    }

    private final List<Branch> branches = new ArrayList<>();
    /** Cards a merchant had as settlement card before, by memberid (the current one lives in the merchant's fields). */
    private final Map<String, List<Card>> oldCards = new HashMap<>();
    /** Bound terminals: serial -> {memberid, terminalnumber, modelname}. */
    private final Map<String, String[]> terminals = new LinkedHashMap<>();
    private int seq;
    private final BackendServer server;

    private CardActions(BackendServer server) {
        this.server = server;
        for (String[] b : BANKS)
            for (String[] c : CITIES)
                for (int i = 0; i < BRANCH_KINDS.length; i++)
                    branches.add(new Branch(b[0] + c[1].substring(0, 4) + String.format("%04d", i + 1) + "1",
                        b[1] + c[2].replace("市", "") + BRANCH_KINDS[i], b[0], c[0], c[1]));
    }

    static void register(BackendServer s) {
        CardActions a = new CardActions(s);
        s.action("GetProvinceInfo4Bank", a::provinces);
        s.action("GetCityInfo4Bank", a::cities);
        s.action("GetBankInfo", a::banks);
        s.action("GetBranchBankInfo", a::branchBanks);
        s.action("NewChangeSettleCardInfo", a::changeSettleCard);
        s.action("GetSettleCardInfo", a::settleCard);
        s.action("GetCardInfo", a::cardList);
        s.action("UnBindCard", a::unbindCard);
        s.action("GetMyTerminal", a::myTerminals);
        s.action("BindTerminalAllTime", a::bindTerminal);
        s.action("UnBindTerminal", a::unbindTerminal);
        s.page("/stub/bankicon/", CardActions::serveIcon);
    }

    // ---- helpers ----

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    static String bankName(String bankcode) {
        for (String[] b : BANKS) if (b[0].equals(bankcode)) return b[1];
        return "";
    }

    Branch branch(String code) {
        for (Branch b : branches) if (b.code.equals(code)) return b;
        return null;
    }

    static String nameOf(String[][] table, int codeCol, String code) {
        for (String[] row : table) if (row[codeCol].equals(code)) return row[row.length - 1];
        return null;
    }

    /** A card as GetCardInfo's rows read it. */
    Map<String, String> cardRow(Merchant m, String number, String branchcode, boolean settle) {
        Branch b = branch(branchcode);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("bankicon", b == null ? "" : "http://127.0.0.1:" + server.port() + "/stub/bankicon/" + b.bankcode + ".png");
        row.put("bankname", b == null ? "" : bankName(b.bankcode));
        row.put("accountname", m.get("name"));
        row.put("bankcode", b == null ? "" : b.bankcode);
        row.put("bankcardnumber", number);
        row.put("isdefaultcard", settle ? "1" : "0");
        return row;
    }

    /** GET /stub/bankicon/CODE.png: the bank's icon, a square in a colour of its code. */
    static void serveIcon(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        String code = ex.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, code.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        try (java.io.OutputStream o = ex.getResponseBody()) {
            o.write(out.toByteArray());
        }
    }

    // ---- bank catalogue ----

    /** GetProvinceInfo4Bank {memberid} -> data.provinceinfo[{provincecode, provincename}]. */
    Reply provinces(Req r) {
        if (r.store.byId(r.get("memberid")) == null) return Reply.fail(NO_MERCHANT);
        List<Map<String, String>> l = new ArrayList<>();
        for (String[] p : PROVINCES) l.add(Map.of("provincecode", p[0], "provincename", p[1]));
        return Reply.ok("查询成功", one("provinceinfo", l));
    }

    /** GetCityInfo4Bank {memberid, provincecode} -> data.cityinfo[{citycode, cityname}]. */
    Reply cities(Req r) {
        if (r.store.byId(r.get("memberid")) == null) return Reply.fail(NO_MERCHANT);
        if (nameOf(PROVINCES, 0, r.get("provincecode")) == null) return Reply.fail("请选择省份");
        List<Map<String, String>> l = new ArrayList<>();
        for (String[] c : CITIES) if (c[0].equals(r.get("provincecode"))) l.add(Map.of("citycode", c[1], "cityname", c[2]));
        return Reply.ok("查询成功", one("cityinfo", l));
    }

    /** GetBankInfo {memberid, keyword} -> data.bankinfo[{bankname, bankcode}] ("01" with an empty list when none matches). */
    Reply banks(Req r) {
        if (r.store.byId(r.get("memberid")) == null) return Reply.fail(NO_MERCHANT);
        List<Map<String, String>> l = new ArrayList<>();
        for (String[] b : BANKS) if (b[1].contains(r.get("keyword"))) l.add(Map.of("bankname", b[1], "bankcode", b[0]));
        return new Reply(l.isEmpty() ? "01" : "00", l.isEmpty() ? "未找到相关银行" : "查询成功", one("bankinfo", l));
    }

    /** GetBranchBankInfo {memberid, bankcode, provincecode, citycode[, keyword]} -> data.merchantbranchinfo[{branchbankcode, branchbankname}]. */
    Reply branchBanks(Req r) {
        if (r.store.byId(r.get("memberid")) == null) return Reply.fail(NO_MERCHANT);
        List<Map<String, String>> l = new ArrayList<>();
        for (Branch b : branches)
            if (b.bankcode.equals(r.get("bankcode")) && b.provincecode.equals(r.get("provincecode"))
                && (!r.has("citycode") || b.citycode.equals(r.get("citycode"))) && b.name.contains(r.get("keyword")))
                l.add(Map.of("branchbankcode", b.code, "branchbankname", b.name));
        return new Reply(l.isEmpty() ? "01" : "00", l.isEmpty() ? "未找到相关支行" : "查询成功", one("merchantbranchinfo", l));
    }

    // ---- settlement card and debit cards ----

    /** NewChangeSettleCardInfo {memberid, bankcardnumber, bankprovincecode, bankcitycode, branchbankcode, mobile, cardpic}. */
    Reply changeSettleCard(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        String number = r.get("bankcardnumber");
        if (!number.matches("\\d{15,19}")) return Reply.fail("请输入正确的银行卡号");
        Branch b = branch(r.get("branchbankcode"));
        if (b == null) return Reply.fail("请选择结算支行");
        if (!b.provincecode.equals(r.get("bankprovincecode")) || (r.has("bankcitycode") && !b.citycode.equals(r.get("bankcitycode"))))
            return Reply.fail("支行与所选联行省市不符");
        if (!AccountActions.isMobile(r.get("mobile"))) return Reply.fail("请输入正确的银行预留手机号码");
        if (!r.has("cardpic")) return Reply.fail("请上传银行卡正面照");
        if (number.equals(m.get("bankcardnumber"))) return Reply.fail("该卡已是当前结算卡");
        List<Card> old = oldCards.computeIfAbsent(m.memberid, k -> new ArrayList<>());
        old.removeIf(c -> c.number.equals(number));
        if (!m.get("bankcardnumber").isEmpty()) {
            Card c = new Card();
            c.number = m.get("bankcardnumber");
            c.branchcode = m.get("branchbankcode");
            c.mobile = m.get("reservedmobile");
            old.add(0, c);
        }
        m.set("bankcardnumber", number).set("branchbankcode", b.code).set("reservedmobile", r.get("mobile"));
        return Reply.ok("结算卡变更成功");
    }

    /** GetSettleCardInfo {memberid} -> data{bankname, bankbranchname, bankcardnumber}. */
    Reply settleCard(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        if (m.get("bankcardnumber").isEmpty()) return Reply.fail("尚未绑定结算卡");
        Branch b = branch(m.get("branchbankcode"));
        Map<String, String> d = new LinkedHashMap<>();
        d.put("bankname", b == null ? "" : bankName(b.bankcode));
        d.put("bankbranchname", b == null ? "" : b.name);
        d.put("bankcardnumber", m.get("bankcardnumber"));
        return Reply.ok("查询成功", d);
    }

    /** GetCardInfo {memberid} -> data[] of the settlement card (default) and the merchant's other cards. */
    Reply cardList(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        List<Map<String, String>> l = new ArrayList<>();
        if (!m.get("bankcardnumber").isEmpty()) l.add(cardRow(m, m.get("bankcardnumber"), m.get("branchbankcode"), true));
        for (Card c : oldCards.getOrDefault(m.memberid, List.of())) l.add(cardRow(m, c.number, c.branchcode, false));
        return Reply.ok("查询成功", l);
    }

    /** UnBindCard {memberid, bankcardnumber}: the settlement card stays until another replaces it. */
    Reply unbindCard(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        String number = r.get("bankcardnumber");
        if (!number.isEmpty() && number.equals(m.get("bankcardnumber"))) return Reply.fail("结算卡不能解绑，请先更换结算卡");
        if (!oldCards.getOrDefault(m.memberid, new ArrayList<>()).removeIf(c -> c.number.equals(number)))
            return Reply.fail("未找到该银行卡");
        return Reply.ok("解绑成功");
    }

    // ---- terminals ----

    /** GetMyTerminal {memberid} -> data.terminalInfo[{terminalsn, terminalnumber, modelname}]. */
    Reply myTerminals(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        List<Map<String, String>> l = new ArrayList<>();
        for (Map.Entry<String, String[]> e : terminals.entrySet())
            if (e.getValue()[0].equals(m.memberid))
                l.add(Map.of("terminalsn", e.getKey(), "terminalnumber", e.getValue()[1], "modelname", e.getValue()[2]));
        return Reply.ok("查询成功", one("terminalInfo", l));
    }

    /** BindTerminalAllTime {memberid, terminalsn}: a serial bound to another merchant is refused. */
    Reply bindTerminal(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        String sn = r.get("terminalsn").toUpperCase();
        if (!sn.matches("[0-9A-Z]{6,32}")) return Reply.fail("机具SN号格式不正确");
        String[] t = terminals.get(sn);
        if (t != null) return Reply.fail(t[0].equals(m.memberid) ? "该机具已绑定" : "该机具已被其他商户绑定");
        seq++;
        // The model is named by the serial's letter prefix, as the makers' serials carry it.
        String prefix = sn.replaceAll("[0-9].*$", "");
        terminals.put(sn, new String[] {m.memberid, String.format("%08d", 10000000 + seq),
            prefix.isEmpty() ? "智能POS" : prefix + "型智能POS"});
        m.set("bindstatus", "1").set("terminalsn", sn);
        return Reply.ok("绑定成功");
    }

    /** UnBindTerminal {memberid, terminalsn}. */
    Reply unbindTerminal(Req r) {
        Merchant m = r.store.byId(r.get("memberid"));
        if (m == null) return Reply.fail(NO_MERCHANT);
        String sn = r.get("terminalsn").toUpperCase();
        String[] t = terminals.get(sn);
        if (t == null || !t[0].equals(m.memberid)) return Reply.fail("该机具未绑定在本商户");
        terminals.remove(sn);
        String left = "";
        for (Map.Entry<String, String[]> e : terminals.entrySet()) if (e.getValue()[0].equals(m.memberid)) left = e.getKey();
        m.set("bindstatus", left.isEmpty() ? "0" : "1").set("terminalsn", left);
        return Reply.ok("解绑成功");
    }

    // ---- the card photo the OCR stand-in reads ----

    /** A card photo (JPEG) as the OCR stand-in reads it: the number as a stripe code. For tests and tries. */
    public static byte[] cardPhoto(String number) throws java.io.IOException {
        int w = 40, h = 240;
        BufferedImage img = new BufferedImage(w * number.length(), h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < number.length(); i++) {
            int g = 15 + 25 * (number.charAt(i) - '0');
            int rgb = i % 2 == 0 ? (200 << 16 | g << 8 | 40) : (40 << 16 | g << 8 | 200);
            for (int x = i * w; x < (i + 1) * w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** Reads the stripe code along the middle row; null when the photo holds none (fewer than 12 bands). */
    static String readStripes(byte[] jpeg) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(jpeg));
        } catch (Exception e) {
            return null;
        }
        if (img == null) return null;
        int y = img.getHeight() / 2, minRun = Math.max(3, img.getWidth() / 100);
        StringBuilder digits = new StringBuilder();
        List<Integer> greens = new ArrayList<>();
        int parity = 0;
        for (int x = 0; x <= img.getWidth(); x++) {
            int p = 0, g = 0;
            if (x < img.getWidth()) {
                int rgb = img.getRGB(x, y), red = rgb >> 16 & 255, blue = rgb & 255;
                g = rgb >> 8 & 255;
                p = red - blue > 80 ? 1 : blue - red > 80 ? 2 : 0;
                if (p == 0 && Math.abs(red - blue) > 30) continue; // a blurred edge between two bands
            }
            if (p != parity) {
                if (parity != 0 && greens.size() >= minRun) {
                    Integer[] s = greens.toArray(new Integer[0]);
                    Arrays.sort(s);
                    digits.append(Math.max(0, Math.min(9, Math.round((s[s.length / 2] - 15) / 25f))));
                }
                greens.clear();
                parity = p;
            }
            if (p != 0) greens.add(g);
        }
        return digits.length() >= 12 ? digits.toString() : null;
    }
}
