// Stand-in for the app's backend, which cannot be had here: the card authentication actions
// (debit-card real name, credit-card authentication that raises the credit-card limits, the VIP
// upgrade by credit card) and their records. Each action is one method, registered by name in
// register(); the records live in the instance that register() makes for one server.
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CardAuthActions {
    /**
     * Merchant fields (Merchant.set) that hold the credit-card limits, named as the limits reply
     * (GetMemberBalance in TradeActions, entity TradeRule2Respone) names them; GetMemberBalance reads
     * them from the merchant (store defaults 20000.00 a trade, 100000.00 a day). NewMerAmountUp
     * raises them to at least RAISED_CREDIT_SINGLE / RAISED_CREDIT_DAY.
     */
    static final String CREDIT_SINGLE = "creditsingleamount", CREDIT_DAY = "creditdayamount";
    static final String RAISED_CREDIT_SINGLE = "50000.00", RAISED_CREDIT_DAY = "200000.00";
    /** useobject under which GetSms4Upgrade's code is kept (BackendServer.smsCode(mobile, "upgrade")). */
    static final String UPGRADE_SMS = "upgrade";
    /** useobject of GetCheckCode for the debit-card real name (the app sends 4). */
    static final String CARD_SMS = "4";

    /** Banks offered for the VIP upgrade, with the first digits (BIN) of their credit cards. */
    static final String[][] BANKS = {
        {"102", "中国工商银行", "625330", "427020"},
        {"103", "中国农业银行", "622836", "625996"},
        {"104", "中国银行", "625907", "438088"},
        {"105", "中国建设银行", "436742", "625362"},
        {"301", "交通银行", "622260", "458123"},
        {"308", "招商银行", "622575", "439225"},
    };

    /** A code sent by GetSms4Upgrade, waiting for OpenUpgrade. */
    private record Upgrade(String memberid, String cardno, String mobile, String bankcode) {}

    private final Map<String, List<Map<String, String>>> debitCards = new HashMap<>();
    private final Map<String, List<Map<String, String>>> creditCards = new HashMap<>();
    private final Map<String, List<Map<String, String>>> vipCards = new HashMap<>();
    private final Map<String, Upgrade> upgrades = new HashMap<>();
    private int serialSeq;

    private CardAuthActions() {}

    static void register(BackendServer s) {
        CardAuthActions a = new CardAuthActions();
        s.action("AuthCard", a::authCard);
        s.action("GetAuthedmagneticCard", r -> a.list(r, a.debitCards, "magenticinfo"));
        s.action("NewMerAmountUp", a::newMerAmountUp);
        s.action("GetAuthedCreditCard", r -> a.list(r, a.creditCards, "authcardinfo"));
        s.action("GetBankInfo4Vip", CardAuthActions::getBankInfo4Vip);
        s.action("GetSms4Upgrade", a::getSms4Upgrade);
        s.action("OpenUpgrade", a::openUpgrade);
        s.action("GetAuthedVipCard", r -> a.list(r, a.vipCards, "magenticinfo"));
    }

    // ---- helpers ----

    /** 13 to 19 digits with a right Luhn check digit. */
    static boolean isCardNumber(String s) {
        if (!s.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(s.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The bank row whose credit-card BIN starts the number, or null. */
    static String[] creditBank(String cardno) {
        for (String[] b : BANKS) for (int i = 2; i < b.length; i++) if (cardno.startsWith(b[i])) return b;
        return null;
    }

    /** The identified merchant of the request; null, with the failure in fail[0], otherwise. */
    static Merchant identified(Req r, Reply[] fail) {
        Merchant m = AccountActions.member(r);
        if (m == null) fail[0] = Reply.fail(AccountActions.NO_MERCHANT);
        else if (m.get("name").isEmpty() || m.get("certificatenumber").isEmpty()) fail[0] = Reply.fail("商户尚未实名认证");
        return fail[0] == null ? m : null;
    }

    static String now(Req r) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(r.store.now()));
    }

    static boolean has(List<Map<String, String>> cards, String cardno) {
        for (Map<String, String> c : cards) if (cardno.equals(c.get("bankcardnumber"))) return true;
        return false;
    }

    static Map<String, String> record(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static String atLeast(String current, String floor) {
        try {
            return Double.parseDouble(current) >= Double.parseDouble(floor) ? current : floor;
        } catch (RuntimeException e) {
            return floor;
        }
    }

    // ---- actions ----

    /** AuthCard {memberid, bankcardnumber, accountname, idcardnumber, mobile, verifycode (GetCheckCode useobject 4)}. */
    Reply authCard(Req r) {
        Reply[] fail = {null};
        Merchant m = identified(r, fail);
        if (m == null) return fail[0];
        String card = r.get("bankcardnumber"), mobile = r.get("mobile");
        if (!isCardNumber(card)) return Reply.fail("银行卡号不正确");
        if (!m.get("name").equals(r.get("accountname")) || !m.get("certificatenumber").equalsIgnoreCase(r.get("idcardnumber")))
            return Reply.fail("姓名或身份证号与商户实名信息不一致");
        if (!AccountActions.isMobile(mobile)) return Reply.fail("请输入正确的手机号");
        List<Map<String, String>> cards = debitCards.computeIfAbsent(m.memberid, k -> new ArrayList<>());
        if (has(cards, card)) return Reply.fail("该银行卡已认证");
        String bad = r.store.useCode(mobile, CARD_SMS, r.get("verifycode"));
        if (bad != null) return Reply.fail(bad);
        cards.add(0, record("bankcardnumber", card, "reservedmobile", mobile, "authtime", now(r)));
        return Reply.ok("银行卡实名认证成功");
    }

    /** The merchant's records, newest first, under data.<key>; a "00" with none says so. */
    Reply list(Req r, Map<String, List<Map<String, String>>> records, String key) {
        Merchant m = AccountActions.member(r);
        if (m == null) return Reply.fail(AccountActions.NO_MERCHANT);
        List<Map<String, String>> l = new ArrayList<>(records.getOrDefault(m.memberid, List.of()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, l);
        return Reply.ok(l.isEmpty() ? "暂无认证记录" : "查询成功", data);
    }

    /** NewMerAmountUp {memberid, bankcardnumber, mobile, userip}: a credit card of the merchant raises its credit-card limits. */
    Reply newMerAmountUp(Req r) {
        Reply[] fail = {null};
        Merchant m = identified(r, fail);
        if (m == null) return fail[0];
        String card = r.get("bankcardnumber"), mobile = r.get("mobile");
        if (!isCardNumber(card)) return Reply.fail("信用卡卡号不正确");
        String[] bank = creditBank(card);
        if (bank == null) return Reply.fail("该卡不是可认证的信用卡");
        if (!AccountActions.isMobile(mobile)) return Reply.fail("请输入正确的手机号");
        List<Map<String, String>> cards = creditCards.computeIfAbsent(m.memberid, k -> new ArrayList<>());
        if (has(cards, card)) return Reply.fail("该信用卡已认证");
        cards.add(0, record("membername", m.get("name"), "reservedmobile", mobile, "bankcardnumber", card,
            "authtime", now(r), "authway", "信用卡认证", "cardbelong", bank[1]));
        m.set(CREDIT_SINGLE, atLeast(m.get(CREDIT_SINGLE), RAISED_CREDIT_SINGLE));
        m.set(CREDIT_DAY, atLeast(m.get(CREDIT_DAY), RAISED_CREDIT_DAY));
        return Reply.ok("信用卡认证成功，贷记卡额度已提升");
    }

    /** GetBankInfo4Vip {memberid} -> data.bankinfo[{bankname, bankcode}]. */
    static Reply getBankInfo4Vip(Req r) {
        if (AccountActions.member(r) == null) return Reply.fail(AccountActions.NO_MERCHANT);
        List<Map<String, String>> l = new ArrayList<>();
        for (String[] b : BANKS) l.add(record("bankname", b[1], "bankcode", b[0]));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bankinfo", l);
        return Reply.ok("查询成功", data);
    }

    /** GetSms4Upgrade {memberid, userip, bankcode, cardno, mobilenumber} -> data.serialnumber; sends a code (use "upgrade"). */
    Reply getSms4Upgrade(Req r) {
        Reply[] fail = {null};
        Merchant m = identified(r, fail);
        if (m == null) return fail[0];
        String card = r.get("cardno"), mobile = r.get("mobilenumber");
        if (!isCardNumber(card)) return Reply.fail("信用卡卡号不正确");
        String[] bank = creditBank(card);
        if (bank == null || !bank[0].equals(r.get("bankcode"))) return Reply.fail("卡号与所选开户银行不符");
        if (!AccountActions.isMobile(mobile)) return Reply.fail("请输入正确的手机号");
        if (has(vipCards.getOrDefault(m.memberid, List.of()), card)) return Reply.fail("该卡已开通升级");
        String serial = "UP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(r.store.now())) + String.format("%04d", ++serialSeq);
        upgrades.put(serial, new Upgrade(m.memberid, card, mobile, bank[0]));
        r.store.newCode(mobile, UPGRADE_SMS);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("serialnumber", serial);
        return Reply.ok("发送成功", data);
    }

    /** OpenUpgrade {memberid, cardno, mobilenumber, cvv2, validdate (YYMM), smscode, serialnumber, userip}: the merchant becomes VIP. */
    Reply openUpgrade(Req r) {
        Reply[] fail = {null};
        Merchant m = identified(r, fail);
        if (m == null) return fail[0];
        Upgrade u = upgrades.get(r.get("serialnumber"));
        if (u == null || !u.memberid().equals(m.memberid)) return Reply.fail("请先获取验证码");
        if (!u.cardno().equals(r.get("cardno")) || !u.mobile().equals(r.get("mobilenumber")))
            return Reply.fail("卡号或手机号与获取验证码时不一致");
        if (!r.get("cvv2").matches("\\d{3}")) return Reply.fail("CVV2应为卡背面3位数字");
        String valid = r.get("validdate");
        int month = valid.matches("\\d{4}") ? Integer.parseInt(valid.substring(2)) : 0;
        if (month < 1 || month > 12) return Reply.fail("信用卡有效期不正确");
        if (valid.compareTo(new SimpleDateFormat("yyMM").format(new Date(r.store.now()))) < 0) return Reply.fail("信用卡已过有效期");
        String bad = r.store.useCode(u.mobile(), UPGRADE_SMS, r.get("smscode"));
        if (bad != null) return Reply.fail(bad);
        upgrades.remove(r.get("serialnumber"));
        vipCards.computeIfAbsent(m.memberid, k -> new ArrayList<>())
            .add(0, record("bankcardnumber", u.cardno(), "reservedmobile", u.mobile(), "authtime", now(r)));
        m.set("memberlevel", "2").set("memberlevelname", "VIP商户");
        return Reply.ok("升级成功");
    }
}
