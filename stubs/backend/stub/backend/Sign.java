// Stand-in for the app's backend, which cannot be had here: the request signature as
// app.util.SignUtil computes it (the server side of the check, also handy for tests that post).
package stub.backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public final class Sign {
    /** The salt the app signs with (SignUtil.buildSignature(map, urlEncode) uses this placeholder). */
    public static final String DEFAULT_KEY = "YOUR_SIGN_KEY";

    private Sign() {}

    /** UPPER(MD5hex(UPPER(MD5hex(key)) + k1=urlenc(v1)&k2=...)), keys sorted, empty keys/values skipped. */
    public static String sign(Map<String, String> fields, String key) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getKey() == null || e.getKey().isEmpty() || e.getValue() == null || e.getValue().isEmpty()) continue;
            if (b.length() > 0) b.append('&');
            b.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        if (b.length() == 0) return ""; // SignUtil fails on an empty map and returns ""
        return md5(md5(key).toUpperCase() + b).toUpperCase();
    }

    public static String sign(Map<String, String> fields) {
        return sign(fields, DEFAULT_KEY);
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder h = new StringBuilder();
            for (byte x : d) h.append(String.format("%02x", x));
            return h.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
