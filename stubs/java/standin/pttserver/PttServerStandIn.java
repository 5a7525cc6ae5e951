package standin.pttserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the push-to-talk provisioning, configuration and list web service (the real
 * server is not rebuilt). It listens on loopback only, on a port the system picks, and speaks
 * the client's own formats as the client code defines them:
 *
 * <ul>
 * <li>{@code POST /provision/handset.php} (form {@code page=configUpdateConsumer},
 * {@code ActivationCode=...}, as ActivationCodeProvision sends it): a known code gets
 * {@code {"provisionInfo": {"configUrl", "deviceToken"}}}, an unknown one a web-service failure
 * ({@code {"failure": {"code": 60, ...}}}).</li>
 * <li>{@code /config} (with the device token): the Configuration JSON (the field names of
 * core.common.Configuration) pointing the client at this stand-in on loopback: serverName
 * 127.0.0.1, the signalling port, no TLS, serverUrl and listUrl at {@code /ws}.</li>
 * <li>{@code POST /ws}: web-service requests ({@code {"auth", "request": {"method", ...}}} as
 * RealJsonParser packs core.webservice requests); "getList" answers
 * {@code {"success": <list>}} with the contacts (type 0), groups (type 1) or a group's members
 * (type 3) from the data file, with presence.</li>
 * </ul>
 *
 * The users, groups and presence come from a small data file (stubs/server/ptt-standin.json).
 * The client finds the stand-in through its provisioning URL setting (the application
 * meta-data "provisionUrl"), see {@link #provisionUrl()}; nothing in the client names it.
 */
public final class PttServerStandIn implements AutoCloseable {
    /** The error code the client reports for a bad activation code. */
    public static final int ERROR_BAD_ACTIVATION_CODE = 60;

    private final JsonObject data;
    private final HttpServer http;
    private final Gson gson = new Gson();
    /** Device token to the user it was given to. */
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** Signalling port the configuration names (0 until the signalling side is started). */
    private volatile int signallingPort;

    public PttServerStandIn(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/provision/handset.php", this::provision);
        http.createContext("/config", this::config);
        http.createContext("/ws", this::webservice);
    }

    /**
     * The data file: the system property "ptt.standin.data" when set, else
     * stubs/server/ptt-standin.json in the working folder or the nearest folder above it.
     */
    public static Path defaultDataFile() {
        String set = System.getProperty("ptt.standin.data");
        if (set != null) {
            return java.nio.file.Paths.get(set);
        }
        Path dir = java.nio.file.Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path candidate = d.resolve("stubs/server/ptt-standin.json");
            if (Files.exists(candidate)) {
                return candidate;
            }
        }
        return dir.resolve("stubs/server/ptt-standin.json");
    }

    public PttServerStandIn start() {
        http.start();
        return this;
    }

    @Override
    public void close() {
        http.stop(0);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public void setSignallingPort(int port) {
        signallingPort = port;
    }

    /** The URL to give the client as its provisioning URL setting. */
    public String provisionUrl() {
        return base() + "/provision/handset.php";
    }

    private String base() {
        return "http://127.0.0.1:" + httpPort();
    }

    // --- provisioning -----------------------------------------------------------------------

    private void provision(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String code = form.get("ActivationCode");
        JsonObject user = code != null ? userForCode(code) : null;
        if (user == null || !"configUpdateConsumer".equals(form.get("page"))) {
            reply(ex, failure(ERROR_BAD_ACTIVATION_CODE, "invalid activation code"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        devices.put(token, user);
        JsonObject info = new JsonObject();
        info.addProperty("configUrl", base() + "/config");
        info.addProperty("deviceToken", token);
        JsonObject out = new JsonObject();
        out.add("provisionInfo", info);
        reply(ex, out);
    }

    private JsonObject userForCode(String code) {
        JsonObject codes = data.getAsJsonObject("activationCodes");
        for (Map.Entry<String, JsonElement> e : codes.entrySet()) {
            if (e.getKey().equalsIgnoreCase(code)) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    // --- configuration ----------------------------------------------------------------------

    private void config(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String token = form.get("DeviceToken");
        if (token == null) {
            token = ex.getRequestHeaders().getFirst("DeviceToken");
        }
        JsonObject user = token != null ? devices.get(token) : null;
        if (user == null) {
            reply(ex, failure(5, "unknown device"));
            return;
        }
        reply(ex, configuration(user));
    }

    /** The configuration of {@code user}, in the field names of core.common.Configuration. */
    JsonObject configuration(JsonObject user) {
        JsonObject c = new JsonObject();
        c.addProperty("encoding", "UTF-8");
        c.addProperty("userId", user.get("userId").getAsInt());
        c.addProperty("username", user.get("username").getAsString());
        c.addProperty("firstname", user.get("firstname").getAsString());
        c.addProperty("lastname", user.get("lastname").getAsString());
        c.addProperty("customer", data.get("customer").getAsString());
        c.addProperty("userToken", 1);
        c.addProperty("globalToken", 1);
        c.addProperty("serverName", "127.0.0.1");
        c.addProperty("serverPort", signallingPort);
        c.addProperty("tlsServerPort", 0);
        c.addProperty("serverUrl", base() + "/ws");
        c.addProperty("listUrl", base() + "/ws");
        JsonArray keys = new JsonArray();
        // Feature keys by FeatureKey index: map, contacts, groups, recent, settings, channels,
        // messaging and location reporting on.
        boolean[] on = new boolean[30];
        for (int k : new int[] {1, 7, 11, 12, 13, 14, 17, 18, 19, 23, 26, 27}) {
            on[k] = true;
        }
        for (boolean b : on) {
            keys.add(b);
        }
        c.add("featureKeys", keys);
        return c;
    }

    // --- web service ------------------------------------------------------------------------

    private void webservice(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        // A signed body starts with an HMAC line; the JSON follows it.
        int start = body.indexOf('{');
        JsonObject req;
        try {
            req = JsonParser.parseString(start >= 0 ? body.substring(start).trim() : body).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(ex, failure(32767, "bad request"));
            return;
        }
        JsonObject request = req.has("request") ? req.getAsJsonObject("request") : new JsonObject();
        String method = request.has("method") ? request.get("method").getAsString() : "";
        if ("getList".equals(method)) {
            JsonObject list = list(request.has("list") ? request.get("list").getAsString() : "",
                    request.has("id") ? request.get("id").getAsInt() : 0);
            if (list == null) {
                reply(ex, failure(2, "no such list"));
                return;
            }
            JsonObject out = new JsonObject();
            out.add("success", list);
            reply(ex, out);
            return;
        }
        reply(ex, failure(3, "unsupported method " + method));
    }

    /** A list in the JSON the client's ListParser reads: type, id, version, entries. */
    JsonObject list(String name, int id) {
        JsonObject presence = data.getAsJsonObject("presence");
        JsonObject list = new JsonObject();
        list.addProperty("version", 1);
        JsonArray entries = new JsonArray();
        switch (name) {
            case "contacts":
                list.addProperty("type", 0);
                for (JsonElement e : data.getAsJsonArray("contacts")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    int uid = c.get("id").getAsInt();
                    c.addProperty("name", c.get("username").getAsString());
                    c.addProperty("presence", presence.has(String.valueOf(uid)) ? presence.get(String.valueOf(uid)).getAsInt() : 0);
                    c.addProperty("hasLocationIdle", c.has("hasLocation") && c.get("hasLocation").getAsBoolean());
                    c.addProperty("hasLocationCall", c.has("hasLocation") && c.get("hasLocation").getAsBoolean());
                    entries.add(c);
                }
                break;
            case "groups":
                list.addProperty("type", 1);
                for (JsonElement e : data.getAsJsonArray("groups")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.remove("members");
                    g.addProperty("presence", 2);
                    entries.add(g);
                }
                break;
            case "members":
                list.addProperty("type", 3);
                list.addProperty("id", id);
                JsonObject group = group(id);
                if (group == null) {
                    return null;
                }
                for (JsonElement m : group.getAsJsonArray("members")) {
                    JsonObject contact = contact(m.getAsInt());
                    if (contact == null) {
                        continue;
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", m.getAsInt());
                    entry.addProperty("userId", m.getAsInt());
                    entry.addProperty("username", contact.get("username").getAsString());
                    entry.addProperty("firstName", contact.get("firstName").getAsString());
                    entry.addProperty("lastName", contact.get("lastName").getAsString());
                    entry.addProperty("presence", presence.has(m.getAsString()) ? presence.get(m.getAsString()).getAsInt() : 0);
                    entries.add(entry);
                }
                break;
            default:
                return null;
        }
        list.add("entries", entries);
        return list;
    }

    private JsonObject group(int gid) {
        for (JsonElement e : data.getAsJsonArray("groups")) {
            if (e.getAsJsonObject().get("id").getAsInt() == gid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject contact(int uid) {
        for (JsonElement e : data.getAsJsonArray("contacts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == uid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // --- plumbing ---------------------------------------------------------------------------

    private static JsonObject failure(int code, String details) {
        JsonObject d = new JsonObject();
        d.addProperty("value", details);
        JsonObject f = new JsonObject();
        f.addProperty("code", code);
        f.add("details", d);
        JsonObject out = new JsonObject();
        out.add("failure", f);
        return out;
    }

    private void reply(HttpExchange ex, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query and form parameters of a request. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), out);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), out);
        }
        return out;
    }

    private static void parse(String encoded, Map<String, String> out) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "PttServerStandIn{http=%d, signalling=%d}", httpPort(), signallingPort);
    }
}
