// Stand-in for the app's backend (http://HOST:18081/api/member.ashx?action=..., also
// /api/touchpay.ashx), which cannot be had here. A small JDK HTTP server: it parses the form
// fields, checks `sign` as the app computes it, runs one registered action per name on the
// in-memory Store, and answers {"status","msg","deviceid","data"}.
//
//   java -cp <test classpath> stub.backend.BackendServer --port 18081 --merchant 13800000000:123456[:NAME:IDNUMBER]
//
// Helper endpoints (unsigned, for tries and tests): GET /stub/sms?mobile=..&useobject=.. -> the code
// as plain text; GET /stub/state?mobile=..(or memberid=..)[&key=..&value=..] -> the merchant's
// fields as JSON, after setting one.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** One action: reads the request's fields, works on r.store, answers a Reply. */
    public interface Action {
        Reply handle(Req r) throws Exception;
    }

    public static final int DEFAULT_PORT = 18081;
    private static volatile BackendServer current;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Action> actions = new LinkedHashMap<>();
    /** Per action, the fields the app sends outside the signature (RequestParam.addRawParam / addNotSignString / putImage). */
    private final Map<String, Set<String>> unsigned = new HashMap<>();
    private final Store store = new Store();
    /** Extra pages of the action areas (e.g. /stub/pic/), served once the server listens. */
    private final Map<String, com.sun.net.httpserver.HttpHandler> pages = new LinkedHashMap<>();
    /** Outside services on other paths of this server (image upload, OCR, ...): path -> handler whose Reply.data is the whole JSON answer. */
    private final Map<String, Action> services = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    public volatile boolean checkSign = true;
    public volatile String signKey = Sign.DEFAULT_KEY;
    public volatile boolean log = false;
    /** The app version (versionCode) and its notes that the update-check stand-in (UpdateService) offers. */
    volatile String appVersion = "1", appChangelog = "";

    public BackendServer() {
        unsigned("FastIn4Mirco", "cityname", "countyname", "address", "cardfront", "cardback", "bankcard",
            "facepic", "signimage", "reservedmobile");
        unsigned("FastIn4Standard", "mcccode", "cityname", "countyname", "address", "cardfront", "cardback",
            "bankcard", "storestreetphoto", "storeheadphoto", "storehallphoto", "businesslicensephoto", "facepic",
            "signimage", "reservedmobile");
        unsigned("FastToMicro", "handinidcardpic", "bankcardfrontpic", "doorpic");
        unsigned("ReplenishData", "cardfront", "cardback", "businesslicensephoto");
        AccountActions.register(this);
        TradeActions.register(this);
        CardActions.register(this);
        OtherActions.register(this);
        IdentifyActions.register(this); // after CardActions: it serves the shared image upload and card OCR
        CardAuthActions.register(this);
        UpdateService.register(this);
        ProfileActions.register(this);
    }

    // ---- Java API ----

    /** Sets the version the update check offers (the app's own versionCode is 1). */
    public BackendServer appVersion(int versionCode, String changelog) {
        appVersion = String.valueOf(versionCode);
        appChangelog = changelog == null ? "" : changelog;
        return this;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer().listen(port, null);
    }

    /** The server started last (what the static smsCode reads). */
    public static BackendServer current() {
        return current;
    }

    /** The last code sent to this mobile for this use by the server started last, as read from the SMS. */
    public static String smsCode(String mobile, String useobject) {
        BackendServer s = current;
        return s == null ? null : s.store.smsCode(mobile, useobject);
    }

    /** Binds and starts. publicUrl (null = http://127.0.0.1:port) is what ocrurl/sjburl/versionurl point at. */
    public synchronized BackendServer listen(int port, String publicUrl) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serveApi);
        http.createContext("/stub/sms", this::serveSms);
        http.createContext("/stub/state", this::serveState);
        for (Map.Entry<String, com.sun.net.httpserver.HttpHandler> p : pages.entrySet()) http.createContext(p.getKey(), p.getValue());
        synchronized (services) {
            for (Map.Entry<String, Action> e : services.entrySet()) http.createContext(e.getKey(), ex -> serveService(ex, e.getValue()));
        }
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        String base = publicUrl != null ? publicUrl : "http://127.0.0.1:" + port();
        synchronized (store) {
            // The OCR/face data service, the web pages and the update check are other stand-ins on this server.
            store.defaults.put("ocrurl", base);
            store.defaults.put("sjburl", base);
            store.defaults.put("versionurl", base + "/apps");
        }
        current = this;
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base the app's setting should name, e.g. http://127.0.0.1:18081/api/member.ashx?action= */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/member.ashx?action=";
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (current == this) current = null;
    }

    public Store store() {
        return store;
    }

    /** Registers (or replaces) an action; unsignedFields are left out of its sign check. */
    public BackendServer action(String name, Action a, String... unsignedFields) {
        synchronized (actions) {
            actions.put(name, a);
        }
        if (unsignedFields.length > 0) unsigned(name, unsignedFields);
        return this;
    }

    /** Registers an outside service's stand-in on a path of this server (before listen); it answers its Reply.data as JSON, unsigned. */
    public BackendServer service(String path, Action a) {
        synchronized (services) {
            services.put(path, a);
        }
        return this;
    }

    /** Adds a page (path prefix) that the server serves besides the API, e.g. pictures. */
    public BackendServer page(String path, com.sun.net.httpserver.HttpHandler handler) {
        pages.put(path, handler);
        return this;
    }

    public BackendServer unsigned(String action, String... fields) {
        synchronized (unsigned) {
            unsigned.computeIfAbsent(action, k -> new java.util.HashSet<>()).addAll(Set.of(fields));
        }
        return this;
    }

    /** Runs an action in-process, without the sign check (start options, tests). */
    public Reply call(Req r) {
        return dispatch(r, false);
    }

    /** Makes a merchant as a user would (GetCheckCode + Register); a NAME and IDNUMBER also make it identified (authstatus 1). */
    public Merchant registerMerchant(String mobile, String password, String name, String idNumber) {
        Reply c = call(new Req("GetCheckCode", "mobilenumber", mobile, "useobject", "1"));
        if (!"00".equals(c.status)) throw new IllegalArgumentException(mobile + ": " + c.msg);
        Reply reg = call(new Req("Register", "mobilenumber", mobile, "password", password,
            "verifycode", store.smsCode(mobile, "1")));
        if (!"00".equals(reg.status)) throw new IllegalArgumentException(mobile + ": " + reg.msg);
        Merchant m = store.byMobile(mobile);
        if (name != null && !name.isEmpty()) {
            m.set("name", name).set("certificatenumber", idNumber == null ? "" : idNumber).set("authstatus", "1");
        }
        return m;
    }

    // ---- dispatch ----

    Reply dispatch(Req r, boolean verifySign) {
        r.store = store;
        Action a;
        synchronized (actions) {
            // /api/touchpay.ashx has actions of its own (its GetCardInfo is not member.ashx's): "touchpay.ashx:<action>".
            a = r.path.endsWith("/touchpay.ashx") && actions.containsKey("touchpay.ashx:" + r.action)
                ? actions.get("touchpay.ashx:" + r.action) : actions.get(r.action);
        }
        Reply rep;
        synchronized (store) {
            if (verifySign && checkSign && !signOk(r)) rep = Reply.fail("签名错误");
            else if (a == null) rep = Reply.fail("未知的接口：" + r.action);
            else {
                try {
                    rep = a.handle(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    rep = Reply.fail("服务器错误：" + e);
                }
            }
            if (rep.merchant == null) rep.merchant = store.byId(r.get("memberid"));
        }
        return rep;
    }

    boolean signOk(Req r) {
        String given = r.fields.get("sign");
        if (given == null || given.isEmpty()) return false;
        Map<String, String> signed = new HashMap<>(r.fields);
        signed.remove("sign");
        synchronized (unsigned) {
            for (String k : unsigned.getOrDefault(r.action, Set.of())) signed.remove(k);
        }
        return Sign.sign(signed, signKey).equalsIgnoreCase(given);
    }

    static String envelope(Reply rep) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("status", rep.status);
        env.put("msg", rep.msg == null ? "" : rep.msg);
        env.put("deviceid", rep.merchant == null ? "" : rep.merchant.deviceid());
        if (rep.data != null) env.put("data", rep.data);
        return GSON.toJson(env);
    }

    // ---- HTTP ----

    private void serveApi(HttpExchange ex) throws IOException {
        try {
            Set<String> known;
            synchronized (actions) {
                known = Set.copyOf(actions.keySet());
            }
            Req r = Req.parse(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody(), known);
            Reply rep = dispatch(r, true);
            String json = envelope(rep);
            if (log) System.out.println("[backend] " + r.action + " " + r.fields.keySet() + " -> " + rep.status + " " + rep.msg);
            send(ex, 200, "application/json; charset=utf-8", json);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private void serveService(HttpExchange ex, Action a) throws IOException {
        try {
            Req r = Req.parse(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody(), Set.of());
            r.store = store;
            Reply rep;
            synchronized (store) {
                rep = a.handle(r);
            }
            if (log) System.out.println("[service] " + r.path + " " + r.fields.keySet() + r.files.keySet());
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(rep.data));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private void serveSms(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        Req.parseUrlEncoded(ex.getRequestURI().getRawQuery(), q);
        String code = store.smsCode(q.getOrDefault("mobile", ""), q.getOrDefault("useobject", "1"));
        if (code == null) send(ex, 404, "text/plain; charset=utf-8", "");
        else send(ex, 200, "text/plain; charset=utf-8", code);
    }

    private void serveState(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        Req.parseUrlEncoded(ex.getRequestURI().getRawQuery(), q);
        Merchant m = q.containsKey("memberid") ? store.byId(q.get("memberid")) : store.byMobile(q.getOrDefault("mobile", ""));
        if (m == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no such merchant");
            return;
        }
        if (q.containsKey("key")) m.set(q.get("key"), q.get("value"));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(m.all()));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    // ---- command line ----

    /** --port N (default 18081), --merchant MOBILE:PASSWORD[:NAME:IDNUMBER] (repeatable),
     *  --extra-merchant MOBILE (repeatable: one more merchant under that registered mobile, same password,
     *  for the switch-merchant screen), --state MOBILE:key=value (repeatable, on the mobile's first
     *  merchant), --public-url URL, --app-version CODE[:CHANGELOG] (what the update check offers; default 1),
     *  --quiet. */
    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        String publicUrl = null;
        boolean quiet = false;
        int appVersion = 1;
        String appNotes = "";
        java.util.List<String> merchants = new java.util.ArrayList<>(), states = new java.util.ArrayList<>(),
            extras = new java.util.ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--merchant" -> merchants.add(args[++i]);
                case "--extra-merchant" -> extras.add(args[++i]);
                case "--state" -> states.add(args[++i]);
                case "--public-url" -> publicUrl = args[++i];
                case "--app-version" -> {
                    String[] v = args[++i].split(":", 2);
                    appVersion = Integer.parseInt(v[0]);
                    appNotes = v.length > 1 ? v[1] : "";
                }
                case "--quiet" -> quiet = true;
                default -> {
                    System.err.println("unknown option " + args[i]
                        + "\nusage: BackendServer [--port N] [--merchant MOBILE:PASSWORD[:NAME:IDNUMBER]]... [--extra-merchant MOBILE]... [--state MOBILE:key=value]... [--public-url URL] [--app-version CODE[:CHANGELOG]] [--quiet]");
                    System.exit(2);
                }
            }
        }
        BackendServer s = new BackendServer();
        s.log = !quiet;
        s.appVersion(appVersion, appNotes);
        for (String spec : merchants) {
            String[] p = spec.split(":", -1);
            if (p.length != 2 && p.length != 4) throw new IllegalArgumentException("--merchant MOBILE:PASSWORD[:NAME:IDNUMBER], got " + spec);
            Merchant m = s.registerMerchant(p[0], p[1], p.length == 4 ? p[2] : null, p.length == 4 ? p[3] : null);
            System.out.println("[backend] merchant " + m);
        }
        for (String mobile : extras) {
            Merchant first = s.store.byMobile(mobile);
            if (first == null) throw new IllegalArgumentException("--extra-merchant needs a registered mobile, got " + mobile);
            System.out.println("[backend] merchant " + s.store.addMerchant(mobile, first.password()));
        }
        for (String spec : states) {
            int c = spec.indexOf(':'), eq = spec.indexOf('=', c);
            Merchant m = c < 0 || eq < 0 ? null : s.store.byMobile(spec.substring(0, c));
            if (m == null) throw new IllegalArgumentException("--state MOBILE:key=value for a known merchant, got " + spec);
            m.set(spec.substring(c + 1, eq), spec.substring(eq + 1));
        }
        s.listen(port, publicUrl);
        System.out.println("[backend] listening on " + s.baseUrl());
    }
}
