// Stand-in for the app's backend, which cannot be had here: the in-memory data (merchants, SMS
// codes; later cards, terminals, trades, messages) and the stand-in's clock.
package stub.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {
    public static final long CODE_TTL_MS = 5 * 60 * 1000L;

    /** A code "sent" by SMS for one mobile and use (useobject: 1 register, 2 forgot password, 4 card, 5 change mobile). */
    public static final class SmsCode {
        public final String code;
        public final long sentAt;
        public boolean used;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** Reply fields a merchant has unless set on the merchant itself (a freshly registered merchant). */
    public final Map<String, String> defaults = new LinkedHashMap<>();
    private final Map<String, Merchant> merchants = new LinkedHashMap<>(); // by memberid, oldest first
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long clockOffset;
    private int seq;

    public Store() {
        String[][] d = {
            {"name", ""}, {"certificatenumber", ""}, {"sex", "0"},
            {"authstatus", "0"}, {"bindstatus", "0"}, {"terminalsn", ""},
            {"memberstatus", "1"}, {"membertype", "0"}, {"membership", "0"},
            {"memberlevel", "1"}, {"memberlevelname", "普通商户"},
            {"balance", "0.00"}, {"withdrawtaxpoint", "0"}, {"bankcardnumber", ""}, {"settlecardmsg", ""},
            {"accountmode", "0"}, {"accountmodestr", "普通结算"},
            {"isaddinformation", "0"}, {"auditmsg", ""},
            {"unpassfrontidcard", "0"}, {"unpassbackidcard", "0"}, {"unpasshandincard", "0"}, {"unpassbankcard", "0"},
            {"unpassbusiness", "0"}, {"unpassstorestreet", "0"}, {"unpassstorehead", "0"}, {"unpassstorehall", "0"},
            {"ispopnote", "0"}, {"noteid", ""}, {"noetcontent", ""}, {"openmsg", ""},
            {"needmy", "0"}, {"needreplenishdata", "0"}, {"replenishpop", "0"}, {"replenishmsg", ""},
            {"replenishstatus", ""}, {"replenishtype", ""},
            {"serverphone", "400-123-4567"}, {"consultphone", "400-123-4567"},
        };
        for (String[] kv : d) defaults.put(kv[0], kv[1]);
    }

    // ---- clock (tests move it forward to make codes stale) ----

    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    // ---- merchants ----

    /** Adds a merchant directly, without the Register checks (a mobile may own several merchants). */
    public synchronized Merchant addMerchant(String mobile, String password) {
        seq++;
        Merchant m = new Merchant(this, UUID.randomUUID().toString().replace("-", "").toUpperCase(), password);
        m.set("mobilenumber", mobile);
        m.set("membercode", "849581" + String.format("%09d", seq));
        merchants.put(m.memberid, m);
        return m;
    }

    public synchronized Merchant byId(String memberid) {
        return memberid == null ? null : merchants.get(memberid);
    }

    /** The first-registered merchant of this mobile (the one Login opens), or null. */
    public synchronized Merchant byMobile(String mobile) {
        List<Merchant> l = allByMobile(mobile);
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized List<Merchant> allByMobile(String mobile) {
        List<Merchant> l = new ArrayList<>();
        for (Merchant m : merchants.values()) if (m.mobile().equals(mobile)) l.add(m);
        return l;
    }

    public synchronized List<Merchant> merchants() {
        return new ArrayList<>(merchants.values());
    }

    public synchronized boolean remove(Merchant m) {
        return merchants.remove(m.memberid) != null;
    }

    public synchronized String newDeviceId() {
        return "DV" + Long.toHexString(now()).toUpperCase() + String.format("%06d", random.nextInt(1_000_000));
    }

    // ---- SMS codes ----

    /** Makes and "sends" a fresh 6-digit code for this mobile and use; an older one is replaced. */
    public synchronized String newCode(String mobile, String useobject) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile + "|" + useobject, new SmsCode(code, now()));
        return code;
    }

    /** The last code sent to this mobile for this use, as the user reads it in the SMS; null if none. */
    public synchronized String smsCode(String mobile, String useobject) {
        SmsCode c = codes.get(mobile + "|" + useobject);
        return c == null ? null : c.code;
    }

    public synchronized SmsCode smsCodeRecord(String mobile, String useobject) {
        return codes.get(mobile + "|" + useobject);
    }

    /** Null when the code is right, fresh and unused (it is then used up); otherwise the message to show. */
    public synchronized String useCode(String mobile, String useobject, String code) {
        SmsCode c = codes.get(mobile + "|" + useobject);
        if (code == null || code.isEmpty()) return "请输入验证码";
        if (c == null) return "请先获取验证码";
        if (c.used) return "验证码已使用，请重新获取";
        if (now() - c.sentAt > CODE_TTL_MS) return "验证码已过期，请重新获取";
        if (!c.code.equals(code)) return "验证码错误";
        c.used = true;
        return null;
    }
}
