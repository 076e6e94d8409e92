// Stand-in for the app-update service (fir.im's GET <versionurl>/latest/<app id>?api_token=..., where
// versionurl comes with the merchant status), which cannot be had here. It answers the version it is
// given at start (BackendServer --app-version CODE[:CHANGELOG], or appVersion(..)) and serves that
// version's package at <versionurl>/download/<CODE>.apk.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class UpdateService {
    private final BackendServer server;

    private UpdateService(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer s) {
        UpdateService u = new UpdateService(s);
        s.service("/apps/latest/", u::latest);
        s.page("/apps/download/", u::download);
    }

    /** {version (the version code), changelog, installUrl}: the fields utils.firim.VersionResponse reads. */
    Reply latest(Req r) {
        String code = server.appVersion;
        Map<String, String> data = new LinkedHashMap<>();
        data.put("version", code);
        data.put("changelog", server.appChangelog);
        data.put("installUrl", r.store.defaults.get("versionurl") + "/download/" + code + ".apk");
        return Reply.ok("", data);
    }

    /** The package of the offered version; any other version is not found. */
    void download(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/apps/download/".length());
        byte[] body = ("stand-in package of version " + server.appVersion).getBytes(StandardCharsets.UTF_8);
        boolean found = name.equals(server.appVersion + ".apk");
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream o = ex.getResponseBody()) {
            if (found) o.write(body);
        }
    }
}
