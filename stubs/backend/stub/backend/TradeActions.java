// Stand-in for the app's backend, which cannot be had here: the trade actions (taking a payment
// by the customer's payment code, its status, trade lists and details, limits), the pictures
// (GetPicture, served by this server at /stub/pic/<name>) and the help texts. Each action is one
// method of the instance register() makes; trades live in that instance.
//
// Payment rule (AppMicropay): the code is 18 or 19 digits; 10..15 at its start is WeChat, 25..30
// Alipay, anything else is refused. The amount must be within the merchant's scan limits (per
// trade and what is left of the day). Up to 1000.00 yuan the customer pays at once (11); above,
// the trade waits for the customer's password (31) and PASSWORD_WAIT_MS later (store clock) the
// customer's answer comes by the code's last digit: 0..4 pays (11), 5..8 cancels (14), 9 never
// answers, so the trade stays paying until the order closes (14) ORDER_CLOSE_MS after it began.
// POS terminals report card trades with PosTrade {memberid, money(fen), cardtype 贷记卡|借记卡,
// bankcardnumber}: checked against the card limits, paid at once, queried by GetOrderStatus.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class TradeActions {
    static final long PASSWORD_WAIT_MS = 5_000L;
    static final long ORDER_CLOSE_MS = 5 * 60 * 1000L;
    static final long FREE_PASSWORD_FEN = 100_000L;
    /** Fee rates: scan trades and card trades. */
    static final BigDecimal SCAN_RATE = new BigDecimal("0.0038"), CARD_RATE = new BigDecimal("0.0060");

    /** One trade of a merchant. Money in fen. */
    static final class Trade {
        String orderid, ordernumber, memberid, authcode, cardtype, bankcardnumber = "", referenceno;
        long money, fee, createdAt;
        /** 31 paying, 11 paid, 14 failed. */
        String status;
        /** 1 card trade (GetOrderStatus), 2 scan trade (AppMicropayQuery). */
        String querytype;
        String failMsg = "";
    }

    private final BackendServer server;
    private final List<Trade> trades = new ArrayList<>(); // oldest first
    /** picturetype -> pictures {pictureurl (a name served at /stub/pic/), title, content}. */
    private final Map<String, List<String[]>> pictures = new LinkedHashMap<>();
    /** helptype -> {question, answer} pairs. */
    private final Map<String, List<String[]>> help = new LinkedHashMap<>();
    private int seq;

    private TradeActions(BackendServer server) {
        this.server = server;
        pictures.put("3", new ArrayList<>(List.of(
            new String[]{"banner_settle.png", "结算说明", "settle.html"},
            new String[]{"banner_safe.png", "安全收款", "safe.html"})));
        pictures.put("2", new ArrayList<>(List.<String[]>of(new String[]{"guide.png", "使用指南", ""})));
        pictures.put("7", new ArrayList<>(List.<String[]>of(new String[]{"pp_guide.png", "碰一碰指南", ""})));
        pictures.put("9", new ArrayList<>(List.<String[]>of(new String[]{"rate.png", "特约商户费率标准", ""})));
        help.put("1", new ArrayList<>(List.of(
            new String[]{"如何收款？", "首页点击“收款”，输入金额后扫描顾客的付款码即可。"},
            new String[]{"忘记密码怎么办？", "在登录页点击“忘记密码”，通过短信验证码重设。"})));
        help.put("2", new ArrayList<>(List.<String[]>of(new String[]{"如何绑定POS机？", "在首页“终端管理”中扫描机身背面的SN码绑定。"})));
        help.put("3", new ArrayList<>(List.of(
            new String[]{"顾客显示支付中怎么办？", "请顾客输入支付密码，收款页会自动查询结果，也可在交易详情中点击查询。"},
            new String[]{"手续费怎么算？", "扫码交易按0.38%收取，刷卡交易按0.60%收取。"})));
        help.put("4", new ArrayList<>());
    }

    static void register(BackendServer s) {
        TradeActions t = new TradeActions(s);
        String[][] limits = {
            {"scansingleamount", "5000.00"}, {"scandayamount", "50000.00"},
            {"creditsingleamount", "20000.00"}, {"creditdayamount", "100000.00"},
            {"debitsingleamount", "20000.00"}, {"debitdayamount", "50000.00"}};
        synchronized (s.store()) {
            for (String[] kv : limits) s.store().defaults.putIfAbsent(kv[0], kv[1]);
        }
        s.action("GetPicture", t::getPicture);
        s.action("AppMicropay", t::appMicropay);
        s.action("AppMicropayQuery", t::appMicropayQuery);
        s.action("GetOrderStatus", t::getOrderStatus);
        s.action("GetTradeRecord", t::getTradeRecord);
        s.action("GetNewOrderDetail", t::getNewOrderDetail);
        s.action("GetNewOrderDetail4Self", t::getNewOrderDetail4Self);
        s.action("GetMemberBalance", t::getMemberBalance);
        s.action("GetHelp", t::getHelp);
        s.action("PosTrade", t::posTrade);
        s.page("/stub/pic/", t::servePicture);
    }

    // ---- helpers ----

    static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    static long fen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    private String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private boolean today(Store store, Trade t) {
        return day(t.createdAt).equals(day(store.now()));
    }

    /** Moves a paying trade on by the payment rule, at the store's time. */
    private void settle(Store store, Trade t) {
        if (!"31".equals(t.status)) return;
        long waited = store.now() - t.createdAt;
        char last = t.authcode.charAt(t.authcode.length() - 1);
        if (waited >= PASSWORD_WAIT_MS && last <= '4') {
            t.status = "11";
        } else if (waited >= PASSWORD_WAIT_MS && last <= '8') {
            t.status = "14";
            t.failMsg = "交易失败：顾客已取消支付";
        } else if (waited >= ORDER_CLOSE_MS) {
            t.status = "14";
            t.failMsg = "交易失败：订单已关闭";
        }
    }

    private static String statusChn(Trade t) {
        return switch (t.status) {
            case "11" -> "交易成功";
            case "14" -> "交易失败";
            default -> "支付中";
        };
    }

    private static String statusMsg(Trade t) {
        return switch (t.status) {
            case "11" -> "交易成功，收款" + yuan(t.money) + "元";
            case "14" -> t.failMsg;
            default -> "顾客支付中，请稍后查询";
        };
    }

    private static String wallet(String code) {
        int head = Integer.parseInt(code.substring(0, 2));
        if (head >= 10 && head <= 15) return "微信";
        if (head >= 25 && head <= 30) return "支付宝";
        return null;
    }

    /** The limit field's prefix for a trade: scan, credit or debit. */
    private static String kind(Trade t) {
        if ("2".equals(t.querytype)) return "scan";
        return "贷记卡".equals(t.cardtype) ? "credit" : "debit";
    }

    /** What is left of today's limit of this kind, in fen: paid and paying trades count. */
    private long dayLeft(Store store, Merchant m, String kind) {
        long used = 0;
        for (Trade t : trades) {
            settle(store, t);
            if (t.memberid.equals(m.memberid) && kind.equals(kind(t)) && today(store, t) && !"14".equals(t.status)) used += t.money;
        }
        return Math.max(0, fen(m.get(kind + "dayamount")) - used);
    }

    /** Null when the amount fits the merchant's limits of that kind, otherwise the message. */
    private String checkLimits(Store store, Merchant m, String kind, long money) {
        if (money <= 0) return "请输入正确的金额";
        if (money > fen(m.get(kind + "singleamount"))) return "超过单笔限额" + m.get(kind + "singleamount") + "元";
        if (money > dayLeft(store, m, kind)) return "超过当日可用额度" + yuan(dayLeft(store, m, kind)) + "元";
        return null;
    }

    private Trade newTrade(Store store, Merchant m, long money, String querytype) {
        Trade t = new Trade();
        seq++;
        t.memberid = m.memberid;
        t.money = money;
        t.createdAt = store.now();
        t.querytype = querytype;
        t.orderid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
        t.ordernumber = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(t.createdAt)) + String.format("%06d", seq);
        t.referenceno = String.format("%012d", 100000L * seq + (t.createdAt % 100000));
        t.fee = BigDecimal.valueOf(money).multiply("2".equals(querytype) ? SCAN_RATE : CARD_RATE)
            .setScale(0, RoundingMode.HALF_UP).longValueExact();
        trades.add(t);
        return t;
    }

    private Trade find(Store store, String memberid, String orderid) {
        for (Trade t : trades) {
            if (t.orderid.equals(orderid) && (memberid == null || t.memberid.equals(memberid))) {
                settle(store, t);
                return t;
            }
        }
        return null;
    }

    private Map<String, String> detail(Store store, Trade t) {
        Merchant m = store.byId(t.memberid);
        boolean scan = "2".equals(t.querytype);
        Map<String, String> d = new LinkedHashMap<>();
        d.put("orderid", t.orderid);
        d.put("ordernumber", t.ordernumber);
        d.put("merchantname", m.get("name").isEmpty() ? m.mobile() : m.get("name"));
        d.put("merchantcode", m.get("membercode"));
        d.put("terminalcode", m.get("terminalsn").isEmpty() ? "--" : m.get("terminalsn"));
        d.put("operatornumber", "01");
        d.put("bankname", scan ? t.cardtype : "银联");
        d.put("authcode", scan ? "" : t.referenceno.substring(6));
        d.put("acquirer", "银联商务");
        d.put("bankcardnumber", t.bankcardnumber);
        d.put("validdate", "--");
        d.put("batchno", day(t.createdAt).replace("-", "").substring(2));
        d.put("referenceno", t.referenceno);
        d.put("tradetime", time(t.createdAt));
        d.put("tradetype", (scan ? t.cardtype + "扫码" : t.cardtype) + "消费（" + statusChn(t) + "）");
        d.put("trademoney", yuan(t.money) + "元");
        d.put("remark", "手续费" + yuan(t.fee) + "元，实际到账" + yuan(t.money - t.fee) + "元");
        d.put("querytype", t.querytype);
        d.put("img", Base64.getEncoder().encodeToString(png(t.ordernumber + "  " + yuan(t.money), 600, 200)));
        return d;
    }

    /** A small PNG standing for the text (pictures and receipts). */
    static byte[] png(String text, int w, int h) {
        try {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x27A4FF));
            g.fillRect(0, 0, w, h);
            // Stripes from the text's bytes (no fonts needed), so each picture and receipt differs.
            g.setColor(Color.WHITE);
            byte[] b = text.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < b.length && 20 + i * 12 < w; i++) g.fillRect(20 + i * 12, h / 4, 6, (b[i] & 0xff) * h / 512 + 4);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private String picUrl(String name) {
        return "http://127.0.0.1:" + server.port() + "/stub/pic/" + name;
    }

    // ---- actions ----

    /** GetPicture {picturetype} -> [{pictureurl, title, content}]. */
    Reply getPicture(Req r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] p : pictures.getOrDefault(r.get("picturetype"), List.of())) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("pictureurl", picUrl(p[0]));
            m.put("title", p[1]);
            m.put("content", p[2].isEmpty() ? "" : picUrl(p[2]));
            list.add(m);
        }
        return Reply.ok("查询成功", list);
    }

    /** AppMicropay {memberid, authcode, money(fen)} -> {orderid, orderstatus, responsetime}. */
    Reply appMicropay(Req r) {
        Merchant m = AccountActions.member(r);
        if (m == null) return Reply.fail(AccountActions.NO_MERCHANT);
        String code = r.get("authcode");
        if (!code.matches("\\d{18,19}") || wallet(code) == null) return Reply.fail("无效的付款码");
        if (!r.get("money").matches("\\d{1,12}")) return Reply.fail("请输入正确的金额");
        long money = Long.parseLong(r.get("money"));
        String bad = checkLimits(r.store, m, "scan", money);
        if (bad != null) return Reply.fail(bad);
        Trade t = newTrade(r.store, m, money, "2");
        t.authcode = code;
        t.cardtype = wallet(code);
        t.status = money <= FREE_PASSWORD_FEN ? "11" : "31";
        return Reply.ok(t.status.equals("11") ? statusMsg(t) : "等待顾客输入支付密码", micropayData(t));
    }

    private Map<String, String> micropayData(Trade t) {
        Map<String, String> d = new LinkedHashMap<>();
        d.put("orderid", t.orderid);
        d.put("orderstatus", t.status);
        d.put("responsetime", time(System.currentTimeMillis()));
        return d;
    }

    /** AppMicropayQuery {memberid, orderid, istoday} -> {orderid, orderstatus, responsetime}, msg. */
    Reply appMicropayQuery(Req r) {
        Trade t = find(r.store, r.get("memberid"), r.get("orderid"));
        if (t == null || !"2".equals(t.querytype)) return Reply.fail("订单不存在");
        return Reply.ok(statusMsg(t), micropayData(t));
    }

    /** GetOrderStatus {memberid, orderid, istoday} -> msg (card trades). */
    Reply getOrderStatus(Req r) {
        Trade t = find(r.store, r.get("memberid"), r.get("orderid"));
        if (t == null) return Reply.fail("订单不存在");
        return Reply.ok(statusMsg(t));
    }

    /** GetTradeRecord {memberid, istoday 1|0, pagesize, startpage} -> newest first, one page. */
    Reply getTradeRecord(Req r) {
        Merchant m = AccountActions.member(r);
        if (m == null) return Reply.fail(AccountActions.NO_MERCHANT);
        boolean wantToday = "1".equals(r.get("istoday"));
        int size = r.get("pagesize").matches("\\d{1,4}") ? Math.max(1, Integer.parseInt(r.get("pagesize"))) : 20;
        int page = r.get("startpage").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(r.get("startpage"))) : 1;
        List<Trade> mine = new ArrayList<>();
        for (int i = trades.size() - 1; i >= 0; i--) {
            Trade t = trades.get(i);
            if (t.memberid.equals(m.memberid) && today(r.store, t) == wantToday) mine.add(t);
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Trade t = mine.get(i);
            settle(r.store, t);
            Map<String, String> d = new LinkedHashMap<>();
            d.put("orderid", t.orderid);
            d.put("ordermoney", yuan(t.money));
            d.put("actualmoney", yuan(t.money - t.fee));
            d.put("fee", yuan(t.fee));
            d.put("orderstatus", t.status);
            d.put("orderstatuschn", statusChn(t));
            d.put("createtime", time(t.createdAt));
            d.put("cardtype", t.cardtype);
            list.add(d);
        }
        return Reply.ok("查询成功", list);
    }

    /** GetNewOrderDetail {memberid, orderid, istoday} -> the receipt. */
    Reply getNewOrderDetail(Req r) {
        Trade t = find(r.store, r.get("memberid"), r.get("orderid"));
        if (t == null) return Reply.fail("订单不存在");
        return Reply.ok("查询成功", detail(r.store, t));
    }

    /** GetNewOrderDetail4Self {ordernumber} -> the receipt of that platform order number. */
    Reply getNewOrderDetail4Self(Req r) {
        for (Trade t : trades) {
            if (t.ordernumber.equals(r.get("ordernumber"))) {
                settle(r.store, t);
                return Reply.ok("查询成功", detail(r.store, t));
            }
        }
        return Reply.fail("订单不存在");
    }

    /** GetMemberBalance {memberid} -> per-trade, daily and left-today limits for scan, credit, debit. */
    Reply getMemberBalance(Req r) {
        Merchant m = AccountActions.member(r);
        if (m == null) return Reply.fail(AccountActions.NO_MERCHANT);
        Map<String, String> d = new LinkedHashMap<>();
        for (String k : List.of("scan", "credit", "debit")) {
            d.put(k + "singleamount", m.get(k + "singleamount"));
            d.put(k + "dayamount", m.get(k + "dayamount"));
            d.put(k + "daybalanceamount", yuan(dayLeft(r.store, m, k)));
        }
        return Reply.ok("查询成功", d);
    }

    /** GetHelp {helptype} -> {helpinfo: [{question, answer}]}. */
    Reply getHelp(Req r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] qa : help.getOrDefault(r.get("helptype"), List.of())) {
            list.add(Map.of("question", qa[0], "answer", qa[1]));
        }
        return Reply.ok("查询成功", Map.of("helpinfo", list));
    }

    /** PosTrade {memberid, money(fen), cardtype 贷记卡|借记卡, bankcardnumber}: a card trade a POS terminal reports. */
    Reply posTrade(Req r) {
        Merchant m = AccountActions.member(r);
        if (m == null) return Reply.fail(AccountActions.NO_MERCHANT);
        String cardtype = r.get("cardtype");
        if (!cardtype.equals("贷记卡") && !cardtype.equals("借记卡")) return Reply.fail("卡类型错误");
        if (!r.get("money").matches("\\d{1,12}")) return Reply.fail("请输入正确的金额");
        long money = Long.parseLong(r.get("money"));
        String bad = checkLimits(r.store, m, cardtype.equals("贷记卡") ? "credit" : "debit", money);
        if (bad != null) return Reply.fail(bad);
        Trade t = newTrade(r.store, m, money, "1");
        t.cardtype = cardtype;
        String card = r.get("bankcardnumber");
        t.bankcardnumber = card.length() > 8 ? card.substring(0, 4) + "****" + card.substring(card.length() - 4) : card;
        t.authcode = "0";
        t.status = "11";
        return Reply.ok(statusMsg(t), Map.of("orderid", t.orderid, "ordernumber", t.ordernumber));
    }

    // ---- pictures ----

    /** GET /stub/pic/NAME: a PNG for *.png, else the banner's page (its title). */
    void servePicture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/stub/pic/".length());
        byte[] body;
        String type;
        if (name.endsWith(".png")) {
            body = png(name, 720, 240);
            type = "image/png";
        } else {
            String title = name.replaceAll("[<>&\"]", "");
            synchronized (server.store()) {
                for (List<String[]> l : pictures.values()) for (String[] p : l) if (p[2].equals(name)) title = p[1];
            }
            body = ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + title
                + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
