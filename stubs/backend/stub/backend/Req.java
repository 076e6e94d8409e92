// Stand-in for the app's backend, which cannot be had here: one parsed request (query string,
// multipart/form-data or x-www-form-urlencoded body) as the actions see it.
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Req {
    /** A file part (the app sends images as image/jpeg parts with a file name). */
    public record FilePart(String fileName, String contentType, byte[] bytes) {}

    public String action = "";
    public String path = "";
    /** Every text field: query parameters (except action) and body fields; a later one wins. */
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final Map<String, FilePart> files = new LinkedHashMap<>();
    public Store store;

    public Req() {}

    /** Builds a request in-process (used by the start options and by tests). */
    public Req(String action, String... keyValues) {
        this.action = action;
        for (int i = 0; i + 1 < keyValues.length; i += 2) fields.put(keyValues[i], keyValues[i + 1]);
    }

    public String get(String k) {
        String v = fields.get(k);
        return v == null ? "" : v.trim();
    }

    public boolean has(String k) {
        return !get(k).isEmpty();
    }

    static Req parse(String path, String rawQuery, String contentType, InputStream in, Set<String> knownActions) throws Exception {
        Req r = new Req();
        r.path = path;
        parseUrlEncoded(rawQuery, r.fields);
        String a = r.fields.remove("action");
        if (a != null) {
            // The app's GET form glues the first parameter onto the action ("action=GetXmemberid=1");
            // split it off when the value is no known action but starts with one.
            int eq = a.indexOf('=');
            if (eq > 0 && !knownActions.contains(a)) {
                String best = "";
                for (String k : knownActions) if (a.startsWith(k) && k.length() > best.length()) best = k;
                if (!best.isEmpty()) {
                    r.fields.put(a.substring(best.length(), eq), a.substring(eq + 1));
                    a = best;
                }
            }
            r.action = a;
        }
        byte[] body = readAll(in);
        String ct = contentType == null ? "" : contentType;
        if (ct.toLowerCase().startsWith("multipart/")) parseMultipart(body, boundary(ct), r);
        else if (body.length > 0) parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.fields);
        return r;
    }

    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static String boundary(String ct) {
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hdrEnd = indexOf(body, crlf2, start);
            if (hdrEnd < 0 || hdrEnd > next) { pos = next; continue; }
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            String name = null, fileName = null, type = null;
            for (String h : headers.split("\r\n")) {
                String lh = h.toLowerCase();
                if (lh.startsWith("content-disposition:")) {
                    name = attr(h, "name");
                    fileName = attr(h, "filename");
                } else if (lh.startsWith("content-type:")) {
                    type = h.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) r.files.put(name, new FilePart(fileName, type, content));
                else r.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String header, String attr) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(attr + "=")) {
                String v = p.substring(attr.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
