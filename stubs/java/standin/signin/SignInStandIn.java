package standin.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import standin.pttserver.PttServerStandIn;

/**
 * A plain stand-in for the OAuth sign-in service (the identity provider a push-to-talk server
 * sends its OAuth users to; the real one is not rebuilt). It listens on loopback only, on a port
 * the system picks, and speaks OAuth 2.0's authorisation code grant (RFC 6749, 4.1) as the
 * client's OauthFragment and GrantCodeTask use it:
 *
 * <ul>
 * <li>{@code GET /authorize?response_type=code&client_id=...&redirect_uri=...}: the sign-in page.
 * The user counts as signed in at once (no account check); for a registered client and the
 * redirect it answers 302 with {@code Location: <redirect_uri>?code=<code>}, a fresh code bound to
 * that client and redirect; anything else gets 400.</li>
 * <li>{@code POST /token} (form {@code grant_type=authorization_code, code, redirect_uri,
 * client_id}): a code this service issued, not used before, for the same client and redirect, is
 * exchanged for {@code {"access_token", "token_type": "Bearer", "expires_in"}}; else 400
 * {@code {"error": "invalid_grant"}} (or {@code invalid_request}).</li>
 * </ul>
 *
 * The server that accepts its users' access tokens asks {@link #accepts} (in place of the
 * provider's token check), which records the token as used. The client learns the two URLs from
 * the configuration the server stand-in gives it (oauthConfig); nothing in the client names them.
 */
public final class SignInStandIn implements AutoCloseable {
    /** How long an access token is valid, in seconds (as the token reply says). */
    public static final int TOKEN_SECONDS = 3600;

    private final HttpServer http;
    private final String clientId;
    private final SecureRandom random = new SecureRandom();
    /** Codes issued and not yet exchanged: code to "client_id redirect_uri". */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Access tokens issued. */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Access tokens a server has seen used. */
    private final Set<String> used = ConcurrentHashMap.newKeySet();

    /** A sign-in service with one registered client, {@code clientId}. */
    public SignInStandIn(String clientId) throws IOException {
        this.clientId = clientId;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/authorize", this::authorize);
        http.createContext("/token", this::token);
    }

    public SignInStandIn start() {
        http.start();
        return this;
    }

    @Override
    public void close() {
        http.stop(0);
    }

    /** The sign-in (authorisation) page. */
    public String authorizeUrl() {
        return base() + "/authorize";
    }

    /** The token endpoint, where a code is exchanged for an access token. */
    public String tokenUrl() {
        return base() + "/token";
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Whether the access token is one this service issued; records it as used. */
    public boolean accepts(String accessToken) {
        if (accessToken == null || !tokens.contains(accessToken)) {
            return false;
        }
        used.add(accessToken);
        return true;
    }

    /** How many of the access tokens issued have been used at a server. */
    public int usedTokens() {
        return used.size();
    }

    private void authorize(HttpExchange ex) throws IOException {
        Map<String, String> q = PttServerStandIn.form(ex);
        String redirect = q.get("redirect_uri");
        if (!"code".equals(q.get("response_type")) || !clientId.equals(q.get("client_id"))
                || redirect == null || redirect.isEmpty()) {
            send(ex, 400, "text/plain", "invalid_request");
            return;
        }
        String code = fresh();
        codes.put(code, clientId + " " + redirect);
        ex.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?")
                + "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8));
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> f = PttServerStandIn.form(ex);
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod()) || !"authorization_code".equals(f.get("grant_type"))) {
            send(ex, 400, "application/json", "{\"error\":\"invalid_request\"}");
            return;
        }
        String code = f.get("code");
        // A code is good once, for the client and redirect it was issued to.
        String issuedTo = code != null ? codes.remove(code) : null;
        if (issuedTo == null || !issuedTo.equals(f.get("client_id") + " " + f.get("redirect_uri"))) {
            send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        String token = fresh();
        tokens.add(token);
        send(ex, 200, "application/json", "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\",\"expires_in\":"
                + TOKEN_SECONDS + "}");
    }

    private String fresh() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xFF));
        }
        return s.toString();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
