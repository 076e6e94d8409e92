// Stand-in for the app's backend, which cannot be had here: one merchant account kept in memory.
// Its reply fields (the names the app's LoginResponse/MerStatusResponse read) live in a map, with
// the store's defaults filling any field not set here, so tests can set e.g. replenishpop=1.
package stub.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Merchant {
    private final Store store;
    public final String memberid;
    private final Map<String, String> fields = new LinkedHashMap<>();
    String password;
    /** The deviceid issued at the last Login/CutMember; "" when logged out. */
    String deviceid = "";
    /** What the app sent as its own device id and model at the last login. */
    String appDeviceId = "", terminalModel = "";
    /** When ConfirmNameAndIDCard last succeeded (store clock), -1 if never. */
    long identityConfirmedAt = -1;

    Merchant(Store store, String memberid, String password) {
        this.store = store;
        this.memberid = memberid;
        this.password = password;
        fields.put("memberid", memberid);
    }

    /** A reply field: the merchant's own value, else the store default, else null. */
    public String get(String key) {
        synchronized (store) {
            String v = fields.get(key);
            return v != null ? v : store.defaults.get(key);
        }
    }

    /** Sets a reply field for this merchant only (null removes it, so the store default applies). */
    public Merchant set(String key, String value) {
        synchronized (store) {
            if (value == null) fields.remove(key);
            else fields.put(key, value);
            return this;
        }
    }

    public String mobile() {
        return get("mobilenumber");
    }

    public String password() {
        synchronized (store) { return password; }
    }

    public Merchant password(String p) {
        synchronized (store) { password = p; return this; }
    }

    public String deviceid() {
        synchronized (store) { return deviceid; }
    }

    public Merchant deviceid(String d) {
        synchronized (store) { deviceid = d == null ? "" : d; return this; }
    }

    public String appDeviceId() {
        synchronized (store) { return appDeviceId; }
    }

    /** The given fields that have a value, in order, as a JSON object for a reply's data. */
    public Map<String, String> pick(List<String> keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            String v = get(k);
            if (v != null) m.put(k, v);
        }
        return m;
    }

    /** Every field this merchant has, defaults included. */
    public Map<String, String> all() {
        synchronized (store) {
            Map<String, String> m = new LinkedHashMap<>(store.defaults);
            m.putAll(fields);
            m.put("deviceid", deviceid);
            return m;
        }
    }

    @Override
    public String toString() {
        return "Merchant[" + memberid + " " + mobile() + " " + get("membercode") + "]";
    }
}
