package standin.pttserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import standin.signin.SignInStandIn;
import standin.vplib.VoicePrivacyStandIn;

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
 * 127.0.0.1, the signalling port, no TLS, serverUrl at {@code /ws} and listUrl at
 * {@code /ws/list.php} (the client makes its message, list-management and location service
 * URLs from the list page's name; all reach {@code /ws}). For a user who signs in (the data
 * file's "useSignIn") it is the OAuth configuration alone (oauthConfig: the sign-in stand-in's
 * page and token endpoint, and this page) until the request carries an access token the sign-in
 * stand-in issued.</li>
 * <li>{@code POST /provision/debugUpload.php?sendEmail=true}: a handset's email support report,
 * its debug archive as the body; kept (see {@link #supportMessage}).</li>
 * <li>{@code POST /ws}: web-service transactions (HttpTransaction2's envelope around
 * {@code {"auth", "request": {"method", ...}}} as RealJsonParser packs core.webservice requests,
 * see {@link #webservice}); "getList" answers
 * {@code {"success": <list>}} with the contacts (type 0), groups (type 1) or a group's members
 * (type 3) from the data file, with presence; "sendMessage" keeps a message, "getMessageList"
 * and "getMessage" answer the headers and the content of the messages a user sent or
 * received.</li>
 * <li>Signalling: a TCP listener on loopback (port picked by the system, named as serverPort in
 * the configuration) speaking the client's signalling protocol as app.signaling and
 * com.milalia.eptt.jcommon frame and pack it: frames of 0xFE 0xFE, a 2-byte length (MSB first)
 * and the message, whose byte 0 is the message id and byte 1 the sequence. It answers the
 * register request (58) with a register acknowledgement (58, same sequence: protocol version,
 * status, session id, lifetime in minutes, flags, redundancy type), then names the list versions
 * (23) so that the client fetches its lists from {@code /ws}; keep-alives (44), service states
 * (49) and locations (50) are acknowledged by echoing their id and sequence; the stand-in keeps
 * each user's last reported position ({@link #position}).</li>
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

    // --- signalling: message ids as the client packs them (app.signaling.PacketSender) --------
    /** Register request (client) and its acknowledgement (server), same sequence. */
    public static final int MSG_REGISTER = 58;
    /** Keep-alive (client), echoed by the server. */
    public static final int MSG_PING = 44;
    public static final int MSG_SERVICE_STATES = 49;
    public static final int MSG_LOCATION = 50;
    /** List versions (server): the version of the contact list, then of the group list. */
    public static final int MSG_LIST_VERSION = 23;
    /** The client's presence request; the answer carries the lists' presence (see presence()). */
    public static final int MSG_PRESENCE = 16;
    /** The client's group member presence request; the answer carries the members' presence (see memberPresence()). */
    public static final int MSG_MEMBER_PRESENCE = 56;
    /** A new message (server): its message id (4 bytes); the receiver's client fetches its message list. */
    public static final int MSG_NEW_MESSAGE = 24;
    /** The protocol version the stand-in speaks at most (the client's register asks for 14). */
    public static final int PROTOCOL_VERSION = 14;
    /** The session id of a client that holds none (PacketSender.NO_SESSION). */
    public static final int NO_SESSION = 65535;
    /** Register status: registered; the user id is unknown (the client stops registering). */
    public static final int STATUS_OK = 0;
    public static final int STATUS_UNKNOWN_USER = 2;
    /** Registration lifetime the acknowledgement grants, in minutes. */
    public static final int LIFETIME_MINUTES = 30;
    /** The version every list the stand-in serves starts with. */
    public static final int LIST_VERSION = 1;
    /** The versions of the contact list and of the group list now (a change to a list raises its version). */
    private volatile int contactsVersion = LIST_VERSION;
    private volatile int groupsVersion = LIST_VERSION;

    /** Location report elements (LocationSession.sendLocation): the location and the report time. */
    public static final int IE_LOCATION = 20;
    public static final int IE_TIME = 32;

    /** Signature element type the client checks (SignalingClient.verifySignature): DSA. */
    public static final int IE_DSA_SIGNATURE = 13;

    /** The intermediate (CA) and the server certificate the configuration carries, PEM. */
    private final String caCertificate;
    private final String serverCertificate;
    /** The server certificate's key: it signs the register acknowledgements. */
    private final java.security.PrivateKey signingKey;
    /** The key of the web service transactions' HMAC (see VoicePrivacyStandIn.transactionKey). */
    private final byte[] transactionKey;
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    /** The signalling listener (a new one once connections are taken again, see refuseConnections). */
    private volatile ServerSocket signalling;
    private final AtomicInteger nextSession = new AtomicInteger(1);
    private final java.util.List<Socket> clients = new CopyOnWriteArrayList<>();
    /** The signalling connections (their streams) of the users registered now. */
    private final Map<Integer, OutputStream> connections = new ConcurrentHashMap<>();
    /** Session ids of the users registered now. */
    private final Map<Integer, Integer> sessions = new ConcurrentHashMap<>();
    /** The sequences of the location requests the stand-in sent (see requestLocations). */
    private final java.util.Set<Integer> locationRequests = ConcurrentHashMap.newKeySet();
    private final java.util.concurrent.atomic.AtomicInteger locationRequestSequence = new java.util.concurrent.atomic.AtomicInteger(128);
    /** The location reports (50) the stand-in has received: the clients' own and their answers. */
    private final java.util.concurrent.atomic.AtomicInteger locationReports = new java.util.concurrent.atomic.AtomicInteger();
    /** The users' last reported positions. */
    private final Map<Integer, Position> positions = new ConcurrentHashMap<>();
    /** The service states each user's client last reported (49), by kind. */
    private final Map<Integer, Map<Integer, Integer>> serviceStates = new ConcurrentHashMap<>();
    /** The calls, their voice path and floor (started with the signalling). */
    private CallStandIn calls;

    public PttServerStandIn(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        Path dir = dataFile.toAbsolutePath().getParent();
        caCertificate = Files.readString(dir.resolve("standin-ca.pem"), StandardCharsets.US_ASCII);
        serverCertificate = Files.readString(dir.resolve("standin-server.pem"), StandardCharsets.US_ASCII);
        try {
            String pem = Files.readString(dir.resolve("standin-server.key"), StandardCharsets.US_ASCII)
                    .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            signingKey = java.security.KeyFactory.getInstance("EC")
                    .generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(pem)));
            transactionKey = VoicePrivacyStandIn.transactionKey((java.security.cert.X509Certificate)
                    java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(
                            new java.io.ByteArrayInputStream(serverCertificate.getBytes(StandardCharsets.US_ASCII))));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("stand-in server key", e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/provision/handset.php", this::provision);
        http.createContext("/config", this::config);
        http.createContext("/ws", this::webservice);
        http.createContext("/provision/debugUpload.php", this::debugUpload);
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

    /** Starts the web service and the signalling listener; the configuration names the latter. */
    public PttServerStandIn start() throws IOException {
        http.start();
        signalling = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        setSignallingPort(signalling.getLocalPort());
        calls = new CallStandIn(this::groupMemberIds, uid -> userById(uid) != null);
        Thread accept = new Thread(this::acceptLoop, "PttStandIn-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    @Override
    public void close() {
        http.stop(0);
        if (calls != null) {
            calls.close();
        }
        try {
            if (signalling != null) {
                signalling.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /**
     * Another user's handset takes the floor of a group's call (see CallStandIn.takeFloor: the
     * members in the call hear the floor taken with the user's name): false when the floor is held.
     */
    public boolean takeFloor(int groupId, int userId) throws IOException {
        JsonObject user = contact(userId);
        return calls.takeFloor(groupId, userId, user != null ? user.get("username").getAsString() : "");
    }

    /**
     * Another member's handset (user {@code userId}) declares an emergency in a group's call: the
     * members in the call hear it (see CallStandIn.emergency). False when no member is connected.
     */
    public boolean emergency(int groupId, int userId) throws IOException {
        return calls.emergency(groupId, userId);
    }

    /**
     * Another member's handset talks in a group's call for about {@code millis} (see
     * CallStandIn.talk: it takes the floor, its voice goes to the members, then the floor is
     * idle): false when the floor is held.
     */
    public boolean talk(int groupId, int userId, int millis) throws IOException {
        JsonObject user = contact(userId);
        return calls.talk(groupId, userId, user != null ? user.get("username").getAsString() : "", millis);
    }

    /**
     * Another user's handset (user {@code fromUserId}) calls user {@code toUserId} privately: the
     * callee's client gets the call offer (see CallStandIn.offer). False when the callee holds no
     * registration.
     */
    public boolean call(int fromUserId, int toUserId) throws IOException {
        OutputStream out = connections.get(toUserId);
        if (out == null) {
            return false;
        }
        writeFrame(out, calls.offer(fromUserId, toUserId, 0));
        return true;
    }

    /**
     * Another member's handset (user {@code fromUserId}) starts a call on group {@code groupId}:
     * every other member that holds a registration gets the call offer. False when none does.
     */
    public boolean callGroup(int groupId, int fromUserId) throws IOException {
        boolean offered = false;
        for (int member : groupMemberIds(groupId)) {
            OutputStream out = connections.get(member);
            if (member != fromUserId && out != null) {
                writeFrame(out, calls.offer(fromUserId, member, groupId));
                offered = true;
            }
        }
        return offered;
    }

    /**
     * The server asks every connected client for its location (50 with a sequence of its own, no
     * elements); a client's answer is a location report with that sequence, which the stand-in
     * keeps as it keeps the others (position) and does not acknowledge (it answers a request).
     */
    public void requestLocations() throws IOException {
        int seq = locationRequestSequence.getAndIncrement() & 0xFF;
        locationRequests.add(seq);
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        put8(request, MSG_LOCATION);
        put8(request, seq);
        for (Socket s : clients) {
            writeFrame(s.getOutputStream(), request);
        }
    }

    /** The location reports (50) the stand-in has received so far. */
    public int locationReports() {
        return locationReports.get();
    }

    /** The floor requests the stand-in's calls have received so far. */
    public int floorRequests() {
        return calls.floorRequests.get();
    }

    /** The calls that have ended so far (the last member left). */
    public int endedCalls() {
        return calls.endedCalls.get();
    }

    /** The reason of the last bye of a connected call the stand-in has received (-1: none yet). */
    public int byeReason() {
        return calls.byeReason.get();
    }

    /** True while someone holds the floor of the group's call (a client's floor request granted). */
    public boolean floorHeld(int groupId) {
        return calls.floorHeld(groupId);
    }

    /** The parties of the private or adhoc call with this call id (null when there is none). */
    public int[] callParties(int callId) {
        CallStandIn.Call call = calls.call(callId);
        return call != null ? call.parties : null;
    }

    /** True while the group has a call at the stand-in (a client's call setup, not yet ended). */
    public boolean hasCall(int groupId) {
        return calls.hasCall(groupId);
    }

    /** The notify acknowledgements the stand-in has received so far (the clients' call supervision renewed). */
    public int notifyAcks() {
        return calls.notifyAcks.get();
    }

    /** The emergency calls the stand-in has set up so far (call setups with the emergency element). */
    public int emergencyCalls() {
        return calls.emergencyCalls.get();
    }

    /** True while the group's call is in emergency (set up as one, or a member's emergency state). */
    public boolean inEmergency(int groupId) {
        return calls.inEmergency(groupId);
    }

    /** The voice packets the stand-in's calls have received from their floor holders so far. */
    public int voicePackets() {
        return calls.voicePackets.get();
    }

    /**
     * The server loses the group's call (the call drops): its members hear no more of it (no
     * notify) and what they send for it is dropped; a call setup to the group starts a new call.
     */
    public void dropCall(int groupId) {
        calls.dropCall(groupId);
    }

    /** The positions the users' handsets have uploaded so far (their location tracking, see uploadLocations). */
    public int uploadedLocations() {
        return uploadedLocations.get();
    }

    /** A user's position as the user's client last reported it (microdegrees, metres, epoch seconds). */
    public static final class Position {
        public final int latitude;
        public final int longitude;
        public final int accuracy;
        public final long time;

        Position(int latitude, int longitude, int accuracy, long time) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.time = time;
        }

        /** Latitude and longitude in degrees (the start's server:position prints it). */
        @Override
        public String toString() {
            return latitude / 1e6 + "," + longitude / 1e6;
        }
    }

    /** The user's last reported position, null when the user's client has reported none. */
    public Position position(int userId) {
        return positions.get(userId);
    }

    /** Whether the user holds a registration now. */
    public boolean isRegistered(int userId) {
        return sessions.containsKey(userId);
    }

    /** While set, register requests wait for their answer (see holdRegistrations). */
    private volatile boolean holdingRegistrations;
    /** The register requests waiting for their answer: the message, its connection's stream and user. */
    private final java.util.List<Object[]> heldRegistrations = new CopyOnWriteArrayList<>();

    /**
     * The server is slow to register: from now on a register request gets no answer until
     * {@link #releaseRegistrations} (the client waits for it, not registered meanwhile).
     */
    public void holdRegistrations() {
        holdingRegistrations = true;
    }

    /** The waiting register requests get their answers, and later ones are answered at once again. */
    public void releaseRegistrations() {
        holdingRegistrations = false;
        for (Object[] held : heldRegistrations) {
            heldRegistrations.remove(held);
            try {
                onRegister((byte[]) held[0], ((byte[]) held[0])[1] & 0xFF, (OutputStream) held[1], (int[]) held[2]);
            } catch (IOException e) {
                // the client has closed that connection meanwhile
            }
        }
    }

    /**
     * The server takes no signalling connections (refuse: its listener is closed, a client's
     * connect is refused) or takes them again, on the same port.
     */
    public void refuseConnections(boolean refuse) throws IOException {
        if (refuse) {
            signalling.close();
            return;
        }
        ServerSocket listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), signallingPort), 8);
        signalling = listener;
        Thread accept = new Thread(this::acceptLoop, "PttStandIn-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * The server closes every established signalling connection (as a server that restarts does):
     * the clients' registrations end with their connections.
     */
    public void dropConnections() {
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /**
     * Another user's presence changes (as their handset tells the server): the stand-in's data
     * takes it and every connected client gets the lists' presence (16) as the presence request's
     * answer carries it.
     */
    public void setPresence(int userId, int presence) throws IOException {
        synchronized (data) {
            data.getAsJsonObject("presence").addProperty(String.valueOf(userId), presence);
        }
        for (Socket s : clients) {
            writeFrame(s.getOutputStream(), presence(0));
        }
    }

    /**
     * The administrator adds a user to the contact list: the stand-in's data takes the contact
     * (with its presence), the contact list's version goes up and every connected client is told
     * the lists' versions (23), as after registration, and fetches the list it does not hold.
     */
    public void addContact(int userId, String username, String firstName, String lastName, int presence) throws IOException {
        JsonObject contact = new JsonObject();
        contact.addProperty("id", userId);
        contact.addProperty("username", username);
        contact.addProperty("firstName", firstName);
        contact.addProperty("lastName", lastName);
        contact.addProperty("hasPresence", true);
        contact.addProperty("rxMessages", true);
        synchronized (data) {
            data.getAsJsonArray("contacts").add(contact);
            data.getAsJsonObject("presence").addProperty(String.valueOf(userId), presence);
            contactsVersion++;
        }
        tellListVersions();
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
        // A user who signs in at the sign-in service ("useSignIn" in the data file: STANDIN12)
        // gets the OAuth configuration alone until the request carries an access token that
        // service issued (Authorization: Bearer, as ConfigUpdater.fetchWithAccessToken sends it).
        if (user.has("useSignIn") && user.get("useSignIn").getAsBoolean()) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String accessToken = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            if (accessToken == null) {
                JsonObject c = new JsonObject();
                c.addProperty("encoding", "UTF-8");
                c.add("oauthConfig", oauthConfig());
                reply(ex, c);
                return;
            }
            if (signIn == null || !signIn.accepts(accessToken)) {
                reply(ex, failure(5, "access token not accepted"));
                return;
            }
            JsonObject c = configuration(user);
            // The user's configuration keeps the OAuth settings: the session is an OAuth one.
            c.add("oauthConfig", oauthConfig());
            reply(ex, c);
            return;
        }
        reply(ex, configuration(user));
    }

    /** The sign-in service the OAuth users sign in at (see useSignIn). */
    private volatile SignInStandIn signIn;

    /** Names the sign-in service whose access tokens this server accepts. */
    public void setSignIn(SignInStandIn signIn) {
        this.signIn = signIn;
    }

    /**
     * Configuration.OauthConfig: the sign-in page, the token endpoint (a code grant: the client
     * exchanges the page's code there) and where the configuration is fetched with the token.
     */
    private JsonObject oauthConfig() {
        JsonObject o = new JsonObject();
        o.addProperty("oauthUrl", signIn != null ? signIn.authorizeUrl() : "");
        o.addProperty("accessUrl", signIn != null ? signIn.tokenUrl() : "");
        o.addProperty("configUrl", base() + "/config");
        return o;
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
        c.addProperty("department", user.get("department").getAsString());
        c.addProperty("userToken", 1);
        c.addProperty("globalToken", 1);
        c.addProperty("serverName", "127.0.0.1");
        c.addProperty("serverPort", signallingPort);
        c.addProperty("tlsServerPort", 0);
        c.addProperty("certBundle", caCertificate);
        c.addProperty("certificate", serverCertificate);
        c.addProperty("serverUrl", base() + "/ws");
        // The client names its list, message and location services after the list page
        // (CoreManager: "list.php" becomes "msgmanager.php", "listmanager.php", "locmanager.php");
        // all of them are this web service (/ws and below).
        c.addProperty("listUrl", base() + "/ws/list.php");
        JsonArray keys = new JsonArray();
        // Feature keys by FeatureKey index: map, contacts, groups, recent, settings, messaging
        // and location reporting on, and blocking contacts and groups (22). Channels (23, the
        // channel mode) stay off: the tab screen shows groups or channels in the one tab slot,
        // not both.
        boolean[] on = new boolean[30];
        for (int k : new int[] {1, 7, 11, 12, 13, 14, 17, 18, 19, 22, 26, 27}) {
            on[k] = true;
        }
        // A user with "channelMode" in the data file (STANDIN03) has the channel mode on (23)
        // and the group list off (12): the tab screen's slot shows the groups as channels (each
        // group's channelNumber).
        if (user.has("channelMode") && user.get("channelMode").getAsBoolean()) {
            on[23] = true;
            on[12] = false;
        }
        // A user with "contactsManagement" (STANDIN05) may edit the contact list (3: the core's
        // list manager sends addContacts/deleteContacts).
        if (user.has("contactsManagement") && user.get("contactsManagement").getAsBoolean()) {
            on[3] = true;
        }
        // A user with "manageGroups" in the data file (STANDIN03) may manage groups (4,
        // FK_ALLOW_LM_GROUPS): the list offers to create a group, which the server makes.
        if (user.has("manageGroups") && user.get("manageGroups").getAsBoolean()) {
            on[4] = true;
        }
        // A user with "userDeactivate" (STANDIN13: alice's account) may sign out of the handset
        // (2, FK_ALLOW_USER_DEACTIVATE: the d-pad drawer's Sign out).
        if (user.has("userDeactivate") && user.get("userDeactivate").getAsBoolean()) {
            on[2] = true;
        }
        for (boolean b : on) {
            keys.add(b);
        }
        c.add("featureKeys", keys);
        // A user with "callRecording" in the data file (STANDIN07: alice's account, with her
        // group memberships, on a handset that records calls) has the calls recorded on the
        // handset (FeatureKeyInt 6, FKI_CALL_RECORDING: the hours a recording is kept).
        // A user with "defaultView" (STANDIN10: alice's account, 5 "the last viewed screen") has
        // it as the default screen (FeatureKeyInt 0, FKI_DEFAULT_PARTICIPANT_VIEW; otherwise 0, the
        // contacts).
        if (user.has("callRecording") || user.has("defaultView")) {
            JsonArray ints = new JsonArray();
            for (int i = 0; i < 7; i++) {
                ints.add(i == 6 && user.has("callRecording") ? user.get("callRecording").getAsInt()
                        : i == 0 && user.has("defaultView") ? user.get("defaultView").getAsInt() : 0);
            }
            c.add("featureKeyInts", ints);
        }
        // A user with "headsetType" (STANDIN11: alice's account on a handset with the BLE PTT
        // button, 4) has it as the headset sound profile's type (the PTT button setting's).
        if (user.has("headsetType")) {
            JsonObject headset = new JsonObject();
            headset.add("headsetType", parameter(user.get("headsetType").getAsInt()));
            c.add("headsetSoundProfile", headset);
        }
        // A user with "tracking" in the data file (STANDIN08: alice's account, her handset's
        // positions tracked) has the tracking's sample period (FeatureKeyInt 1, seconds) and report
        // period (2, minutes); tracking is on for every user (feature keys 19 and 27), and a user
        // without the periods is not tracked (the client takes periods of 0 as tracking off).
        if (user.has("tracking")) {
            JsonArray ints = new JsonArray();
            for (int i = 0; i < 7; i++) {
                ints.add(i == 1 || i == 2 ? user.getAsJsonArray("tracking").get(i - 1).getAsInt() : 0);
            }
            c.add("featureKeyInts", ints);
        }
        // The user's default callee (the data file's "defaultCallee": type 1 a group, 0 a contact,
        // and its id), which a PTT press without a call calls; the user may change it
        // (Configuration.IntParameter: the value and whether the user may).
        if (user.has("defaultCallee")) {
            JsonObject callee = user.getAsJsonObject("defaultCallee");
            c.add("defaultCalleeId", parameter(callee.get("id").getAsInt()));
            c.add("defaultCalleeType", parameter(callee.get("type").getAsInt()));
        }
        // The user's emergency group (the data file's "emergencyGroup": STANDIN04 alone, as the
        // emergency button changes the tab screen), which the emergency button calls, with the
        // button's hold times to start and to cancel (ms).
        if (user.has("emergencyGroup")) {
            JsonObject emergency = new JsonObject();
            emergency.add("groupId", parameter(user.get("emergencyGroup").getAsInt()));
            emergency.add("holdTimeStart", parameter(EMERGENCY_HOLD_MS));
            emergency.add("holdTimeCancel", parameter(EMERGENCY_HOLD_MS));
            JsonObject initiate = new JsonObject();
            initiate.addProperty("use", true);
            initiate.addProperty("show", true);
            emergency.add("initiateCall", initiate);
            c.add("emergencyCall", emergency);
        }
        // The sound profiles of the user's own emergency and of one the user receives (another
        // member's, on any group), which the client reads once it has an emergency (empty: the
        // profile's defaults).
        c.add("emergencyInitiatorSoundProfile", new JsonObject());
        c.add("emergencyReceiverSoundProfile", new JsonObject());
        return c;
    }

    /** How long the emergency button is held to start or cancel an emergency (ms). */
    public static final int EMERGENCY_HOLD_MS = 1000;

    private static JsonObject parameter(int use) {
        JsonObject p = new JsonObject();
        p.addProperty("use", use);
        p.addProperty("show", true);
        return p;
    }

    // --- web service ------------------------------------------------------------------------

    /**
     * A web service transaction as HttpTransaction2 sends it: header lines (COUNT, DEVICETOKEN,
     * TID, SEQUENCE, ENCODING), then "HMAC=" and the HMAC of the JSON request (hex), CR LF, the
     * JSON and padding to whole 16-byte blocks. Without a key agreement nothing is encrypted and
     * the HMAC key is VoicePrivacyStandIn.transactionKey of the server certificate. The answer:
     * "HMAC=0x", the HMAC of the JSON answer (96 hex digits), CR LF, the JSON, padded likewise.
     */
    private void webservice(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        int start = body.indexOf('{');
        int end = body.lastIndexOf('}');
        JsonObject req;
        try {
            String json = body.substring(start, end + 1);
            int hmacAt = body.indexOf("HMAC=");
            if (hmacAt >= 0) {
                // The HMAC covers the request as packed, without the padding (up to 15 '0's)
                // that brings the payload to whole blocks.
                int lineEnd = body.indexOf("\r\n", hmacAt);
                String hex = body.substring(hmacAt + 5, lineEnd).replaceFirst("^0x", "");
                byte[] signed = body.substring(lineEnd + 2).getBytes(StandardCharsets.UTF_8);
                boolean verified = false;
                for (int pad = 0; pad < 16 && pad <= signed.length && !verified; pad++) {
                    if (pad > 0 && signed[signed.length - pad] != '0') {
                        break;
                    }
                    byte[] mac = VoicePrivacyStandIn.transactionMac(transactionKey, signed, signed.length - pad);
                    verified = toHex(mac).equalsIgnoreCase(hex);
                }
                if (!verified) {
                    replyTransaction(ex, failure(1, "bad signature"));
                    return;
                }
            }
            req = JsonParser.parseString(json).getAsJsonObject();
            // The device the provisioning gave its token to.
            String token = header(body, "DEVICETOKEN");
            if (token == null || !devices.containsKey(token)) {
                replyTransaction(ex, failure(5, "unknown device"));
                return;
            }
        } catch (RuntimeException e) {
            replyTransaction(ex, failure(32767, "bad request"));
            return;
        }
        JsonObject request = req.has("request") ? req.getAsJsonObject("request") : new JsonObject();
        String method = request.has("method") ? request.get("method").getAsString() : "";
        if ("getList".equals(method)) {
            JsonObject list = list(request.has("list") ? request.get("list").getAsString() : "",
                    request.has("id") ? request.get("id").getAsInt() : 0);
            if (list == null) {
                replyTransaction(ex, failure(2, "no such list"));
                return;
            }
            markBlocked(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt(), list);
            dropDeleted(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt(), list);
            receiveSelectable(devices.get(header(body, "DEVICETOKEN")), list);
            markFavorite(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt(), list);
            blockableGroups(devices.get(header(body, "DEVICETOKEN")), list);
            replyTransaction(ex, success(list));
            return;
        }
        if ("sendMessage".equals(method)) {
            replyTransaction(ex, sendMessage(devices.get(header(body, "DEVICETOKEN")), request));
            return;
        }
        if ("getMessageList".equals(method)) {
            sendsWhileRunning(devices.get(header(body, "DEVICETOKEN")));
            replyTransaction(ex, messageList(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt(),
                    request.has("sinceMid") ? request.get("sinceMid").getAsInt() : 0,
                    request.has("count") && !request.get("count").isJsonNull() ? request.get("count").getAsInt() : 0));
            return;
        }
        if ("statusAllMessages".equals(method)) {
            replyTransaction(ex, statusAllMessages(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt(), request));
            return;
        }
        if ("getMessageStatusList".equals(method)) {
            replyTransaction(ex, messageStatusList(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt()));
            return;
        }
        if ("getMessage".equals(method)) {
            replyTransaction(ex, message(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt(),
                    request.has("mid") ? request.get("mid").getAsInt() : 0));
            return;
        }
        if ("deleteContacts".equals(method)) {
            replyTransaction(ex, deleteContacts(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt(), request));
            return;
        }
        if ("createGroup".equals(method)) {
            replyTransaction(ex, createGroup(devices.get(header(body, "DEVICETOKEN")), request));
            return;
        }
        if ("deleteGroup".equals(method)) {
            replyTransaction(ex, deleteGroup(request));
            return;
        }
        if ("addMembersToGroup".equals(method)) {
            replyTransaction(ex, addMembers(request));
            return;
        }
        if (method.matches("(un)?block(Contacts|Groups)")) {
            replyTransaction(ex, block(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt(), method, request));
            return;
        }
        if ("setFavorite".equals(method)) {
            replyTransaction(ex, favorite(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt(), request));
            return;
        }
        if ("getContactLocations".equals(method) || "getGroupLocations".equals(method)) {
            replyTransaction(ex, locations(request));
            return;
        }
        if ("uploadLocations".equals(method)) {
            replyTransaction(ex, uploadLocations(devices.get(header(body, "DEVICETOKEN")).get("userId").getAsInt(), request));
            return;
        }
        replyTransaction(ex, failure(3, "unsupported method " + method));
    }

    /**
     * "createGroup" (core.webservice.CreateGroupRequest: personal, name, uids): the stand-in's
     * data takes the group (the next group id and channel number, the user as its owner and
     * member with the uids), the group list's version goes up and every connected client is told
     * the lists' versions (23) and fetches the group list; the answer names the method.
     */
    private JsonObject createGroup(JsonObject user, JsonObject request) throws IOException {
        if (!request.has("name") || request.get("name").isJsonNull()) {
            return failure(2, "no group name");
        }
        JsonObject group = new JsonObject();
        JsonArray members = new JsonArray();
        members.add(user.get("userId").getAsInt());
        if (request.has("uids") && request.get("uids").isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray("uids")) {
                members.add(e.getAsInt());
            }
        }
        synchronized (data) {
            int id = 0;
            int channel = 0;
            for (JsonElement e : data.getAsJsonArray("groups")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
                channel = Math.max(channel, e.getAsJsonObject().get("channelNumber").getAsInt());
            }
            group.addProperty("id", id + 1);
            group.addProperty("name", request.get("name").getAsString());
            group.addProperty("groupType", 0);
            // A personal group the client names "COCL" and a contact's id with that one contact
            // (ChannelListUseCase.setOnChannelList: the contact put on the channel list) is the
            // contact's group (type 6, its contact as uid).
            if (request.has("personal") && request.get("personal").getAsBoolean() && members.size() == 2
                    && request.get("name").getAsString().equals("COCL" + members.get(1).getAsInt())) {
                group.addProperty("groupType", 6);
                group.addProperty("uid", members.get(1).getAsInt());
            }
            group.addProperty("channelNumber", channel + 1);
            group.addProperty("owner", user.get("username").getAsString());
            group.addProperty("isReceiver", true);
            group.addProperty("canInitiate", true);
            group.addProperty("rxMessages", true);
            group.add("members", members);
            data.getAsJsonArray("groups").add(group);
            groupsVersion++;
        }
        tellListVersions();
        JsonObject answer = new JsonObject();
        answer.addProperty("method", "createGroup");
        return success(answer);
    }

    /**
     * "addMembersToGroup" (core.webservice.GroupMembersRequest: gid, uids): the group's members
     * take the uids they do not hold yet; the answer names the method.
     */
    private JsonObject addMembers(JsonObject request) {
        JsonObject group = request.has("gid") ? group(request.get("gid").getAsInt()) : null;
        if (group == null) {
            return failure(2, "no such group");
        }
        synchronized (data) {
            JsonArray members = group.getAsJsonArray("members");
            if (request.has("uids") && request.get("uids").isJsonArray()) {
                for (JsonElement e : request.getAsJsonArray("uids")) {
                    if (!members.contains(e)) {
                        members.add(e.getAsInt());
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("method", "addMembersToGroup");
        return success(answer);
    }

    /**
     * "deleteGroup" (core.webservice.GroupRequest: gid): the group leaves the stand-in's data, the
     * group list's version goes up and the clients are told the lists' versions (23); the answer
     * names the method.
     */
    private JsonObject deleteGroup(JsonObject request) {
        JsonObject group = request.has("gid") ? group(request.get("gid").getAsInt()) : null;
        if (group == null) {
            return failure(2, "no such group");
        }
        synchronized (data) {
            data.getAsJsonArray("groups").remove(group);
            groupsVersion++;
        }
        try {
            tellListVersions();
        } catch (IOException e) {
            System.err.println("stand-in: list versions not sent: " + e);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("method", "deleteGroup");
        return success(answer);
    }

    /**
     * A user with "channelRx" in the data file (STANDIN09) gets the administrator's groups (type 0)
     * as talk groups whose reception the user may turn off (type 2, blockable) with an rx
     * priority (the score RxPriorityManager gives the group's calls), which
     * ChannelListUseCase.blockChannel asks of a channel it blocks.
     */
    private void receiveSelectable(JsonObject user, JsonObject list) {
        if (!user.has("channelRx") || list.get("type").getAsInt() != 1 || !list.has("entries")) {
            return;
        }
        for (JsonElement e : list.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("groupType").getAsInt() == 0) {
                entry.addProperty("groupType", 2);
                entry.addProperty("blockable", true);
                entry.addProperty("priority", 5);
            }
        }
    }

    /** The stand-in's group of type 6 (a contact's group) for the contact {@code uid}, or null. */
    public JsonObject contactGroup(int uid) {
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("groupType").getAsInt() == 6 && g.get("uid").getAsInt() == uid) {
                    return g.deepCopy();
                }
            }
        }
        return null;
    }

    /** The member ids of the stand-in's group named {@code name} (one a client created, say), or null. */
    public int[] groupMembers(String name) {
        synchronized (data) {
            for (JsonElement e : data.getAsJsonArray("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("name").getAsString().equals(name)) {
                    JsonArray members = g.getAsJsonArray("members");
                    int[] ids = new int[members.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = members.get(i).getAsInt();
                    }
                    return ids;
                }
            }
        }
        return null;
    }

    /** The contacts ("uid:" ids) and groups ("gid:" ids) each user has blocked. */
    private final Map<Integer, java.util.Set<String>> blocked = new ConcurrentHashMap<>();

    /**
     * "blockContacts"/"unblockContacts" (core.webservice.BlockContactsRequest: uids) and
     * "blockGroups"/"unblockGroups" (BlockGroupsRequest: gids): the user's blocked contacts and
     * groups take or drop the ids; the answer names the method.
     */
    private JsonObject block(int uid, String method, JsonObject request) {
        boolean contacts = method.endsWith("Contacts");
        String field = contacts ? "uids" : "gids";
        java.util.Set<String> set = blocked.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
        if (request.has(field) && request.get(field).isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray(field)) {
                String key = (contacts ? "uid:" : "gid:") + e.getAsInt();
                if (method.startsWith("un")) {
                    set.remove(key);
                } else {
                    set.add(key);
                }
            }
        }
        // the user's list (contacts or groups) changed: its version goes up and the clients are
        // told the lists' versions (23), as addContact does, and fetch it with the entry's flag
        synchronized (data) {
            if (contacts) {
                contactsVersion++;
            } else {
                groupsVersion++;
            }
        }
        try {
            tellListVersions();
        } catch (IOException e) {
            System.err.println("stand-in: list versions not sent: " + e);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("method", method);
        return success(answer);
    }

    /** The contacts ("uid:" ids) and groups ("gid:" ids) each user has marked favourite. */
    private final Map<Integer, java.util.Set<String>> favorites = new ConcurrentHashMap<>();

    /**
     * "setFavorite" (core.webservice.FavoriteRequest: group, id, favorite): the user's favourite
     * groups (or contacts, without group) take or drop the id; the list's version goes up and the
     * clients are told the lists' versions (23), as a block does; the answer names the method.
     */
    private JsonObject favorite(int uid, JsonObject request) {
        boolean group = request.has("group") && request.get("group").getAsBoolean();
        String key = (group ? "gid:" : "uid:") + (request.has("id") ? request.get("id").getAsInt() : 0);
        java.util.Set<String> set = favorites.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
        if (request.has("favorite") && request.get("favorite").getAsBoolean()) {
            set.add(key);
        } else {
            set.remove(key);
        }
        synchronized (data) {
            if (group) {
                groupsVersion++;
            } else {
                contactsVersion++;
            }
        }
        try {
            tellListVersions();
        } catch (IOException e) {
            System.err.println("stand-in: list versions not sent: " + e);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("method", "setFavorite");
        return success(answer);
    }

    /** The entries of a contact or group list that the user has marked favourite carry "favorite". */
    private void markFavorite(int userId, JsonObject list) {
        java.util.Set<String> set = favorites.getOrDefault(userId, java.util.Set.of());
        String prefix = list.get("type").getAsInt() == 0 ? "uid:" : list.get("type").getAsInt() == 1 ? "gid:" : null;
        if (prefix == null || !list.has("entries")) {
            return;
        }
        for (JsonElement e : list.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            entry.addProperty("favorite", set.contains(prefix + entry.get("id").getAsInt()));
        }
    }

    /** Whether the user has marked the group {@code gid} favourite (a "setFavorite" request). */
    public boolean hasFavoriteGroup(int userId, int gid) {
        return favorites.getOrDefault(userId, java.util.Set.of()).contains("gid:" + gid);
    }

    /**
     * A user with "blockableGroups" in the data file (STANDIN02, bob: a group-list user, with the
     * block feature key 22 every user has) may block the groups of the group list (blockable: a
     * group row's menu offers the block, which SetDndTask sends as "blockGroups").
     */
    private void blockableGroups(JsonObject user, JsonObject list) {
        if (!user.has("blockableGroups") || list.get("type").getAsInt() != 1 || !list.has("entries")) {
            return;
        }
        for (JsonElement e : list.getAsJsonArray("entries")) {
            e.getAsJsonObject().addProperty("blockable", true);
        }
    }

    /** The contacts each user has deleted from the contact list. */
    private final Map<Integer, java.util.Set<Integer>> deleted = new ConcurrentHashMap<>();

    /**
     * "deleteContacts" (core.webservice.ContactsRequest: uids): the contacts leave the user's
     * contact list, whose version goes up; the clients are told the lists' versions (23).
     */
    private JsonObject deleteContacts(int uid, JsonObject request) {
        java.util.Set<Integer> set = deleted.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
        if (request.has("uids") && request.get("uids").isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray("uids")) {
                set.add(e.getAsInt());
            }
        }
        synchronized (data) {
            contactsVersion++;
        }
        try {
            tellListVersions();
        } catch (IOException e) {
            System.err.println("stand-in: list versions not sent: " + e);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("method", "deleteContacts");
        return success(answer);
    }

    /** Whether the user has deleted the contact {@code contactUid} (a "deleteContacts" request). */
    public boolean hasDeletedContact(int userId, int contactUid) {
        return deleted.getOrDefault(userId, java.util.Set.of()).contains(contactUid);
    }

    /** The contact list leaves out the contacts the user has deleted. */
    private void dropDeleted(int userId, JsonObject list) {
        java.util.Set<Integer> set = deleted.getOrDefault(userId, java.util.Set.of());
        if (list.get("type").getAsInt() != 0 || !list.has("entries") || set.isEmpty()) {
            return;
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : list.getAsJsonArray("entries")) {
            if (!set.contains(e.getAsJsonObject().get("id").getAsInt())) {
                kept.add(e);
            }
        }
        list.add("entries", kept);
    }

    /** Every connected client is told the lists' versions (23). */
    private void tellListVersions() throws IOException {
        for (Socket s : clients) {
            ByteArrayOutputStream lists = new ByteArrayOutputStream();
            put8(lists, MSG_LIST_VERSION);
            put8(lists, 0);
            put16(lists, contactsVersion);
            put16(lists, groupsVersion);
            writeFrame(s.getOutputStream(), lists);
        }
    }

    /** The entries of a contact or group list that the user has blocked carry "blocked". */
    private void markBlocked(int userId, JsonObject list) {
        java.util.Set<String> set = blocked.getOrDefault(userId, java.util.Set.of());
        String prefix = list.get("type").getAsInt() == 0 ? "uid:" : list.get("type").getAsInt() == 1 ? "gid:" : null;
        if (prefix == null || !list.has("entries")) {
            return;
        }
        for (JsonElement e : list.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            entry.addProperty("blocked", set.contains(prefix + entry.get("id").getAsInt()));
        }
    }

    /** Whether the user has blocked the contact {@code contactUid} (a "blockContacts" request). */
    public boolean hasBlockedContact(int userId, int contactUid) {
        return blocked.getOrDefault(userId, java.util.Set.of()).contains("uid:" + contactUid);
    }

    /** Whether the user has blocked the group {@code gid} (a "blockGroups" request). */
    public boolean hasBlockedGroup(int userId, int gid) {
        return blocked.getOrDefault(userId, java.util.Set.of()).contains("gid:" + gid);
    }


    /**
     * A user's handset reports its position (what the server then answers for it): latitude and
     * longitude in degrees, as the user's client reports them (message 50).
     */
    public void setLocation(int uid, double latitude, double longitude) {
        positions.put(uid, new Position((int) Math.round(latitude * 1e6), (int) Math.round(longitude * 1e6), 0,
                System.currentTimeMillis() / 1000));
    }

    /** A contact's last position: the one its handset reported, else the data file's, or null. */
    private double[] position(JsonObject contact) {
        Position reported = positions.get(contact.get("id").getAsInt());
        if (reported != null) {
            return new double[] {reported.latitude / 1e6, reported.longitude / 1e6};
        }
        if (!contact.has("location")) {
            return null;
        }
        JsonObject at = contact.getAsJsonObject("location");
        return new double[] {at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble()};
    }

    /**
     * "getContactLocations" (core.webservice.ContactsLocationRequest: uids, none for every
     * contact) and "getGroupLocations" (GroupLocationRequest: gid, the group's members): the
     * positions of those users that have one, in the fields of core.common.NamedLocationInfo
     * (latitude and longitude in millionths of a degree; altitude, heading, speed and accuracy
     * carry the codes past their ranges, which the client reads as no value), with the groups
     * each user is in.
     */
    private JsonObject locations(JsonObject request) {
        java.util.List<Integer> uids = new java.util.ArrayList<>();
        if ("getGroupLocations".equals(request.get("method").getAsString())) {
            JsonObject group = group(request.has("gid") ? request.get("gid").getAsInt() : 0);
            if (group == null) {
                return failure(2, "no such group");
            }
            for (JsonElement m : group.getAsJsonArray("members")) {
                uids.add(m.getAsInt());
            }
        } else if (request.has("uids") && request.get("uids").isJsonArray()) {
            for (JsonElement u : request.getAsJsonArray("uids")) {
                uids.add(u.getAsInt());
            }
        } else {
            for (JsonElement c : data.getAsJsonArray("contacts")) {
                uids.add(c.getAsJsonObject().get("id").getAsInt());
            }
        }
        JsonArray results = new JsonArray();
        for (int uid : uids) {
            JsonObject contact = contact(uid);
            double[] at = contact == null ? null : position(contact);
            if (at == null) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("userId", uid);
            r.addProperty("username", contact.get("username").getAsString());
            r.addProperty("customer", data.get("customer").getAsString());
            r.addProperty("latitude", Math.round(at[0] * 1e6));
            r.addProperty("longitude", Math.round(at[1] * 1e6));
            r.addProperty("altitude", 12);
            r.addProperty("heading", 17);
            r.addProperty("speed", 17);
            r.addProperty("accuracy", 17);
            r.addProperty("timestamp", System.currentTimeMillis() / 1000);
            JsonArray gids = new JsonArray();
            for (JsonElement g : data.getAsJsonArray("groups")) {
                if (g.getAsJsonObject().getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(uid))) {
                    gids.add(g.getAsJsonObject().get("id").getAsInt());
                }
            }
            r.add("gids", gids);
            results.add(r);
        }
        JsonObject success = new JsonObject();
        success.add("results", results);
        return success(success);
    }

    private final AtomicInteger uploadedLocations = new AtomicInteger();

    /**
     * "uploadLocations" (core.webservice.BulkUploadRequest: locations, in the fields of
     * core.common.LocationInfo, the samples of the handset's location tracking): the stand-in keeps
     * the user's last valid position of them, as it keeps a reported one (position).
     */
    private JsonObject uploadLocations(int uid, JsonObject request) {
        if (!request.has("locations") || !request.get("locations").isJsonArray()) {
            return failure(2, "no locations");
        }
        for (JsonElement e : request.getAsJsonArray("locations")) {
            JsonObject at = e.getAsJsonObject();
            uploadedLocations.incrementAndGet();
            // Latitude and longitude valid (LocationInfo.IS_VALID_LATITUDE | IS_VALID_LONGITUDE).
            if ((at.get("valid").getAsInt() & 3) == 3) {
                positions.put(uid, new Position(at.get("latitude").getAsInt(), at.get("longitude").getAsInt(),
                        at.get("accuracy").getAsInt(), at.get("timestamp").getAsLong()));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", new JsonArray());
        return success(answer);
    }

    /** Messages sent through the web service, by message id (the sender, addressing and content). */
    private final Map<Integer, JsonObject> messages = new ConcurrentHashMap<>();
    private final AtomicInteger nextMid = new AtomicInteger(1);

    /**
     * "sendMessage" (core.webservice.SendMessageRequest: text, image, toGid or toUids): the
     * message is kept under a new message id, which the answer names ({"success": {"mid"}}, as
     * MessageManagerResponse reads it).
     */
    private JsonObject sendMessage(JsonObject user, JsonObject request) {
        int mid = store(user.get("userId").getAsInt(), request);
        JsonObject answer = new JsonObject();
        answer.addProperty("mid", mid);
        return success(answer);
    }

    /**
     * A user whose data names a message another user sends while the app runs ("sendsWhileRunning":
     * from, afterSeconds, text or image: STANDIN18's text, STANDIN19's photo) gets it that long after
     * the client's first message list request, as that user's handset sends it; a text with daysAgo
     * (STANDIN20's) is dated that many days before.
     */
    private void sendsWhileRunning(JsonObject user) {
        JsonObject m;
        synchronized (user) {
            if (!user.has("sendsWhileRunning")) {
                return;
            }
            m = user.remove("sendsWhileRunning").getAsJsonObject();
        }
        Thread later = new Thread(() -> {
            try {
                Thread.sleep(m.get("afterSeconds").getAsLong() * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            if (m.has("daysAgo")) {
                sendMessage(m.get("from").getAsInt(), new int[] {user.get("userId").getAsInt()}, m.get("text").getAsString(), m.get("daysAgo").getAsInt());
                return;
            }
            sendMessage(m.get("from").getAsInt(), new int[] {user.get("userId").getAsInt()},
                    m.has("text") ? m.get("text").getAsString() : null, m.has("image") ? photo(m.get("image").getAsString()) : null);
        }, "PttStandIn-sends");
        later.setDaemon(true);
        later.start();
    }

    /** Keeps a sent message (the request as the sender's client packed it) under a new message id. */
    private int store(int fromUid, JsonObject request) {
        int mid = nextMid.getAndIncrement();
        JsonObject stored = request.deepCopy();
        stored.addProperty("fromUid", fromUid);
        stored.addProperty("timestamp", System.currentTimeMillis() / 1000L);
        messages.put(mid, stored);
        tellNewMessage(mid, fromUid, receivers(stored));
        return mid;
    }

    /** Each receiver of a new message who is connected now (the sender aside) is told its message id (24). */
    private void tellNewMessage(int mid, int fromUid, java.util.List<Integer> to) {
        for (int uid : to) {
            OutputStream out = connections.get(uid);
            if (uid == fromUid || out == null) {
                continue;
            }
            ByteArrayOutputStream m = new ByteArrayOutputStream();
            put8(m, MSG_NEW_MESSAGE);
            put8(m, 0);
            put16(m, mid >> 16);
            put16(m, mid);
            try {
                writeFrame(out, m);
            } catch (IOException e) {
                connections.remove(uid, out);
            }
        }
    }

    /**
     * A text message that the user {@code fromUid} sends from a handset of their own to the users
     * {@code toUids}, as that client's "sendMessage" carries it; answers its message id.
     */
    public int sendMessage(int fromUid, int[] toUids, String text) {
        return sendMessage(fromUid, toUids, text, null);
    }

    /**
     * A message with a text or an image or both (a JPEG, Base64 as the client packs it: URL-safe),
     * as the sender's handset sends it; answers its message id.
     */
    public int sendMessage(int fromUid, int[] toUids, String text, String image) {
        JsonObject request = new JsonObject();
        request.addProperty("method", "sendMessage");
        request.addProperty("text", text);
        request.addProperty("image", image);
        request.add("toUids", gson.toJsonTree(toUids));
        return store(fromUid, request);
    }

    /** A photo of one colour (a name java.awt.Color knows, e.g. "blue"), as a JPEG in URL-safe Base64. */
    public static String photo(String colour) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        try {
            g.setColor((java.awt.Color) java.awt.Color.class.getField(colour.toUpperCase(java.util.Locale.ROOT)).get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(colour, e);
        }
        g.fillRect(0, 0, 96, 64);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", jpeg);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return java.util.Base64.getUrlEncoder().encodeToString(jpeg.toByteArray());
    }

    /**
     * The same text message, sent {@code daysAgo} days before now (kept since then, as a message
     * sent earlier is); answers its message id.
     */
    public int sendMessage(int fromUid, int[] toUids, String text, int daysAgo) {
        int mid = sendMessage(fromUid, toUids, text);
        JsonObject m = messages.get(mid);
        synchronized (m) {
            m.addProperty("timestamp", System.currentTimeMillis() / 1000L - daysAgo * 86400L);
        }
        return mid;
    }

    /** A message the stand-in keeps (as its sender's request packed it, with fromUid and timestamp), or null. */
    public JsonObject keptMessage(int mid) {
        JsonObject m = messages.get(mid);
        if (m == null) {
            return null;
        }
        synchronized (m) {
            return m.deepCopy();
        }
    }

    /** The users a kept message goes to: its toUids, or the members of its toGid. */
    private java.util.List<Integer> receivers(JsonObject m) {
        java.util.List<Integer> uids = new java.util.ArrayList<>();
        if (m.has("toGid") && !m.get("toGid").isJsonNull()) {
            JsonObject group = group(m.get("toGid").getAsInt());
            if (group != null) {
                for (JsonElement e : group.getAsJsonArray("members")) {
                    uids.add(e.getAsInt());
                }
            }
        } else if (m.has("toUids") && m.get("toUids").isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray("toUids")) {
                uids.add(e.getAsInt());
            }
        }
        return uids;
    }

    /** A message participant as core.common.MessageParticipant names its fields. */
    private JsonObject participant(int uid) {
        JsonObject p = new JsonObject();
        p.addProperty("uid", uid);
        JsonObject contact = contact(uid);
        if (contact != null) {
            p.addProperty("username", contact.get("username").getAsString());
            p.addProperty("first", contact.get("firstName").getAsString());
            p.addProperty("last", contact.get("lastName").getAsString());
            p.addProperty("customer", data.get("customer").getAsString());
        }
        return p;
    }

    /**
     * "getMessageList" (core.webservice.MessageListRequest: sinceMid, count): the headers of the
     * messages the user sent or received with a message id above sinceMid, oldest first, as
     * core.common.MessageManagerResponse reads them (total, unopened, hasMore, messages).
     */
    private JsonObject messageList(int uid, int sinceMid, int count) {
        JsonArray headers = new JsonArray();
        int total = 0;
        for (int mid : new java.util.TreeSet<>(messages.keySet())) {
            JsonObject m = messages.get(mid);
            int from = m.get("fromUid").getAsInt();
            java.util.List<Integer> to = receivers(m);
            if (mid <= sinceMid || (from != uid && !to.contains(uid)) || isMarked(m, "deletedBy", uid)) {
                continue;
            }
            total++;
            if (count > 0 && headers.size() >= count) {
                continue;
            }
            if (from != uid) {
                mark(m, "receivedBy", uid);
            }
            JsonObject h = new JsonObject();
            h.addProperty("mid", mid);
            JsonObject sender = participant(from);
            h.addProperty("fromUid", from);
            if (sender.has("username")) {
                h.addProperty("from", sender.get("username").getAsString());
                h.addProperty("fromFirst", sender.get("first").getAsString());
                h.addProperty("fromLast", sender.get("last").getAsString());
                h.addProperty("fromCustomer", sender.get("customer").getAsString());
            }
            h.addProperty("senderNotReceiver", from == uid);
            if (m.has("toGid") && !m.get("toGid").isJsonNull()) {
                int gid = m.get("toGid").getAsInt();
                h.addProperty("toGid", gid);
                JsonObject group = group(gid);
                if (group != null) {
                    h.addProperty("toGroup", group.get("name").getAsString());
                }
            }
            h.addProperty("timestamp", m.get("timestamp").getAsLong());
            String text = m.has("text") && !m.get("text").isJsonNull() ? m.get("text").getAsString() : null;
            if (text != null) {
                h.addProperty("summary", text);
            }
            h.addProperty("total", to.size());
            JsonArray rx = new JsonArray();
            for (int r : to) {
                rx.add(participant(r));
            }
            h.add("receivers", rx);
            h.add("content", content(m, false));
            headers.add(h);
        }
        JsonObject list = new JsonObject();
        list.addProperty("total", total);
        list.addProperty("unopened", 0);
        list.addProperty("hasMore", headers.size() < total);
        list.add("messages", headers);
        return success(list);
    }

    /** The parts of a kept message (core.common.MessageContent: type, and data when asked). */
    private static JsonArray content(JsonObject m, boolean withData) {
        JsonArray parts = new JsonArray();
        if (m.has("text") && !m.get("text").isJsonNull()) {
            JsonObject part = new JsonObject();
            part.addProperty("type", "text/plain");
            if (withData) {
                part.addProperty("data", m.get("text").getAsString());
            }
            parts.add(part);
        }
        if (m.has("image") && !m.get("image").isJsonNull()) {
            JsonObject part = new JsonObject();
            part.addProperty("type", "image/jpeg");
            if (withData) {
                part.addProperty("data", m.get("image").getAsString());
            }
            parts.add(part);
        }
        return parts;
    }

    /**
     * "statusAllMessages" (core.webservice.StatusAllMessageRequest: status): status 2 deletes all
     * the messages the user sent or received, for that user (deletedBy): their lists leave them
     * out. The answer names the method.
     */
    private JsonObject statusAllMessages(int uid, JsonObject request) {
        if (request.has("status") && request.get("status").getAsInt() == 2) {
            for (JsonObject m : messages.values()) {
                if (m.get("fromUid").getAsInt() == uid || receivers(m).contains(uid)) {
                    mark(m, "deletedBy", uid);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("method", "statusAllMessages");
        return success(answer);
    }

    private static boolean isMarked(JsonObject m, String what, int uid) {
        synchronized (m) {
            return m.has(what) && m.getAsJsonArray(what).contains(new com.google.gson.JsonPrimitive(uid));
        }
    }

    /** Notes that a receiver got a kept message's header (receivedBy) or its content (openedBy). */
    private static void mark(JsonObject m, String what, int uid) {
        synchronized (m) {
            if (!m.has(what)) {
                m.add(what, new JsonArray());
            }
            JsonArray uids = m.getAsJsonArray(what);
            for (JsonElement e : uids) {
                if (e.getAsInt() == uid) {
                    return;
                }
            }
            uids.add(uid);
        }
    }

    /**
     * "getMessageStatusList" (core.webservice.MessageStatusListRequest): for each message the user
     * sent, its receivers and how many of their clients fetched it (received) and its content
     * (opened), as core.common.MessageStatusMetaData names them.
     */
    private JsonObject messageStatusList(int uid) {
        JsonArray statuses = new JsonArray();
        for (int mid : new java.util.TreeSet<>(messages.keySet())) {
            JsonObject m = messages.get(mid);
            if (m.get("fromUid").getAsInt() != uid) {
                continue;
            }
            JsonObject st = new JsonObject();
            st.addProperty("mid", mid);
            st.addProperty("total", receivers(m).size());
            synchronized (m) {
                st.addProperty("received", m.has("receivedBy") ? m.getAsJsonArray("receivedBy").size() : 0);
                st.addProperty("opened", m.has("openedBy") ? m.getAsJsonArray("openedBy").size() : 0);
            }
            statuses.add(st);
        }
        JsonObject list = new JsonObject();
        list.add("statuses", statuses);
        return success(list);
    }

    /** "getMessage" (core.webservice.MessageRequest: mid): one message's content, for its sender or a receiver. */
    private JsonObject message(int uid, int mid) {
        JsonObject m = messages.get(mid);
        if (m == null || (m.get("fromUid").getAsInt() != uid && !receivers(m).contains(uid))) {
            return failure(2, "no such message");
        }
        if (m.get("fromUid").getAsInt() != uid) {
            mark(m, "openedBy", uid);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("mid", mid);
        answer.add("content", content(m, true));
        return success(answer);
    }

    private void replyTransaction(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] json = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        StringBuilder text = new StringBuilder("HMAC=0x")
                .append(toHex(VoicePrivacyStandIn.transactionMac(transactionKey, json, json.length)))
                .append("\r\n").append(new String(json, StandardCharsets.UTF_8));
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(bytes.length + 15) / 16 * 16];
        Arrays.fill(padded, (byte) '0');
        System.arraycopy(bytes, 0, padded, 0, bytes.length);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, padded.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(padded);
        }
    }

    /** A header line NAME=value of a web service transaction, or null. */
    private static String header(String body, String name) {
        for (String line : body.split("\r\n")) {
            if (line.startsWith(name + "=")) {
                return line.substring(name.length() + 1);
            }
            if (line.startsWith("HMAC=")) {
                break;
            }
        }
        return null;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The answer to the presence request (16, the same sequence): the contact list's version and
     * count (2 bytes each) and each contact's presence (1 byte) in the list's order, then the same
     * for the groups (a group is available, 2), from the data file, as the lists carry them.
     */
    ByteArrayOutputStream presence(int seq) {
        JsonObject presence = data.getAsJsonObject("presence");
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        put8(answer, MSG_PRESENCE);
        put8(answer, seq);
        JsonArray contacts = data.getAsJsonArray("contacts");
        put16(answer, contactsVersion);
        put16(answer, contacts.size());
        for (JsonElement e : contacts) {
            String uid = e.getAsJsonObject().get("id").getAsString();
            put8(answer, presence.has(uid) ? presence.get(uid).getAsInt() : 0);
        }
        JsonArray groups = data.getAsJsonArray("groups");
        put16(answer, groupsVersion);
        put16(answer, groups.size());
        for (int i = 0; i < groups.size(); i++) {
            put8(answer, 2);
        }
        return answer;
    }

    /**
     * The answer to a group member presence request (56: id, sequence, the session element (5,
     * 57, session id), then the group element (7, 54, group id (4 bytes), list index, group list
     * version)), the same id and sequence: the group id (4 bytes), the version of the member list
     * the stand-in serves (1), the member count (2) and each member's presence (1 byte) in the
     * member list's order, from the data file. None for a group the stand-in does not hold.
     */
    ByteArrayOutputStream memberPresence(byte[] m, int seq) {
        int gid = get32(m, 10);
        JsonObject group = group(gid);
        if (group == null) {
            return null;
        }
        JsonObject presence = data.getAsJsonObject("presence");
        JsonArray members = group.getAsJsonArray("members");
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        put8(answer, MSG_MEMBER_PRESENCE);
        put8(answer, seq);
        put16(answer, gid >>> 16);
        put16(answer, gid & 0xFFFF);
        put8(answer, LIST_VERSION);
        put16(answer, members.size());
        for (JsonElement e : members) {
            put8(answer, presence.has(e.getAsString()) ? presence.get(e.getAsString()).getAsInt() : 0);
        }
        return answer;
    }

    /** A list in the JSON the client's ListParser reads: type, id, version, entries. */
    JsonObject list(String name, int id) {
        JsonObject presence = data.getAsJsonObject("presence");
        JsonObject list = new JsonObject();
        list.addProperty("version", "contacts".equals(name) ? contactsVersion : "groups".equals(name) ? groupsVersion : LIST_VERSION);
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
                // the member list is named as its group is (ListCacheListener/CallListListener read it)
                list.addProperty("name", group.get("name").getAsString());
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

    /** The user ids of a group's members in the order of its member list (none for an unknown group). */
    private int[] groupMemberIds(int gid) {
        synchronized (data) {
            JsonObject group = group(gid);
            if (group == null) {
                return new int[0];
            }
            // as the member list serves them: the members that are contacts
            return java.util.stream.StreamSupport.stream(group.getAsJsonArray("members").spliterator(), false)
                    .mapToInt(JsonElement::getAsInt).filter(uid -> contact(uid) != null).toArray();
        }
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

    // --- signalling ---------------------------------------------------------------------------

    private void acceptLoop() {
        ServerSocket listener = signalling;
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                s.setTcpNoDelay(true);
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "PttStandIn-sig-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: reads frames and answers them until the client goes away. */
    private void serve(Socket s) {
        int[] userOfConnection = {-1};
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] message = readFrame(in);
                if (message.length < 2) {
                    continue;
                }
                onMessage(message, out, userOfConnection);
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            clients.remove(s);
            if (userOfConnection[0] >= 0) {
                connections.remove(userOfConnection[0]);
                sessions.remove(userOfConnection[0]);
            }
        }
    }

    /** A frame as TcpSender writes it: 0xFE 0xFE, the length (2 bytes, MSB first), the message. */
    private static byte[] readFrame(DataInputStream in) throws IOException {
        int v;
        do {
            v = in.read();
        } while (v >= 0 && v != 0xFE);
        do {
            v = in.read();
        } while (v >= 0 && v != 0xFE);
        if (v < 0) {
            throw new EOFException();
        }
        byte[] message = new byte[in.readUnsignedShort()];
        in.readFully(message);
        return message;
    }

    private static void writeFrame(OutputStream out, ByteArrayOutputStream message) throws IOException {
        byte[] body = message.toByteArray();
        byte[] frame = new byte[body.length + 4];
        frame[0] = (byte) 0xFE;
        frame[1] = (byte) 0xFE;
        frame[2] = (byte) (body.length >> 8);
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, 4, body.length);
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    private static void put8(ByteArrayOutputStream b, int v) {
        b.write(v & 0xFF);
    }

    private static void put16(ByteArrayOutputStream b, int v) {
        b.write((v >> 8) & 0xFF);
        b.write(v & 0xFF);
    }

    private static int get16(byte[] m, int at) {
        return ((m[at] & 0xFF) << 8) | (m[at + 1] & 0xFF);
    }

    private static int get32(byte[] m, int at) {
        return (get16(m, at) << 16) | get16(m, at + 2);
    }

    private void onMessage(byte[] m, OutputStream out, int[] userOfConnection) throws IOException {
        int id = m[0] & 0xFF;
        int seq = m[1] & 0xFF;
        switch (id) {
            case MSG_REGISTER:
                if (holdingRegistrations) {
                    heldRegistrations.add(new Object[] {m, out, userOfConnection});
                    break;
                }
                onRegister(m, seq, out, userOfConnection);
                break;
            case MSG_LOCATION:
                locationReports.incrementAndGet();
                onLocation(m, userOfConnection[0]);
                if (locationRequests.contains(seq)) {
                    // the answer to the stand-in's location request
                    break;
                }
                // the acknowledgement as for the other requests below
            case MSG_PING:
            case MSG_SERVICE_STATES: {
                if (id == MSG_SERVICE_STATES) {
                    onServiceStates(m, userOfConnection[0]);
                }
                // Requests of the client's stream transport are done when the server answers
                // with their message id and sequence.
                ByteArrayOutputStream ack = new ByteArrayOutputStream();
                put8(ack, id);
                put8(ack, seq);
                writeFrame(out, ack);
                break;
            }
            case CallStandIn.MSG_CALL_SETUP: {
                ByteArrayOutputStream answer = calls.onCallSetup(m, seq, userOfConnection[0]);
                if (answer != null) {
                    writeFrame(out, answer);
                }
                break;
            }
            case MSG_PRESENCE:
                writeFrame(out, presence(seq));
                break;
            case MSG_MEMBER_PRESENCE: {
                ByteArrayOutputStream answer = memberPresence(m, seq);
                if (answer != null) {
                    writeFrame(out, answer);
                }
                break;
            }
            default:
                // Not served by the stand-in.
                break;
        }
    }

    /**
     * A location report as LocationSession.sendLocation packs it: id 50, sequence, the client's
     * signalling sequence (2 bytes), then elements of length (type and payload), type, payload:
     * the location (20: validity bits, latitude and longitude in microdegrees (4 bytes each),
     * altitude, heading, speed and accuracy (2 bytes each)) and the report time (32: epoch
     * seconds, 4 bytes). The stand-in keeps the user's last valid position.
     */
    /**
     * The service states a client reports (49): after the session element, elements of type 41
     * with the state's kind (0 location, 1 duty mode, 2 do not disturb) and its value.
     */
    private void onServiceStates(byte[] m, int userId) {
        Map<Integer, Integer> states = new ConcurrentHashMap<>();
        for (int at = 2; at + 1 < m.length && (m[at] & 0xFF) > 0; at += 1 + (m[at] & 0xFF)) {
            if ((m[at + 1] & 0xFF) == 41 && (m[at] & 0xFF) == 3 && at + 3 < m.length) {
                states.put(m[at + 2] & 0xFF, m[at + 3] & 0xFF);
            }
        }
        if (userId >= 0) {
            serviceStates.put(userId, states);
        }
    }

    /**
     * The service state of {@code kind} (0 location, 1 duty mode, 2 do not disturb) the user's
     * client last reported, -1 while it has reported none.
     */
    public int serviceState(int userId, int kind) {
        return serviceStates.getOrDefault(userId, Map.of()).getOrDefault(kind, -1);
    }

    private void onLocation(byte[] m, int userId) {
        if (userId < 0) {
            return;
        }
        int valid = 0;
        int latitude = 0;
        int longitude = 0;
        int accuracy = 0;
        long time = 0L;
        int at = 4;
        while (at + 1 < m.length) {
            int len = m[at] & 0xFF;
            int type = m[at + 1] & 0xFF;
            if (len == 0 || at + 1 + len > m.length) {
                break;
            }
            if (type == IE_LOCATION && len >= 18) {
                valid = m[at + 2] & 0xFF;
                latitude = get32(m, at + 3);
                longitude = get32(m, at + 7);
                accuracy = get16(m, at + 17);
            } else if (type == IE_TIME && len >= 5) {
                time = get32(m, at + 2) & 0xFFFFFFFFL;
            }
            at += 1 + len;
        }
        // Latitude and longitude valid (LocationInfo.IS_VALID_LATITUDE | IS_VALID_LONGITUDE).
        if ((valid & 3) == 3) {
            positions.put(userId, new Position(latitude, longitude, accuracy, time));
        }
    }

    /**
     * The register request as RegistrationProtocol.sendRegister packs it: id 58, sequence,
     * protocol version, full register (1) or de-register (0), user id (4 bytes), the session id the
     * client holds (2; 65535 for none), global and user token (2 each), then the elements. The
     * acknowledgement (id 58, the same sequence): protocol version, status, session id (2 bytes),
     * lifetime in minutes (2), flags (bit 0: this server is the client's primary; bit 1: the lists
     * were reset, the client holds a new session) and the redundancy type.
     */
    private void onRegister(byte[] m, int seq, OutputStream out, int[] userOfConnection) throws IOException {
        if (m.length < 14) {
            return;
        }
        int version = Math.min(m[2] & 0xFF, PROTOCOL_VERSION);
        boolean full = (m[3] & 0xFF) != 0;
        int userId = get32(m, 4);
        int heldSession = get16(m, 8);
        boolean known = userById(userId) != null;
        int status = known ? STATUS_OK : STATUS_UNKNOWN_USER;
        int session = heldSession;
        boolean newSession = false;
        int lifetime = 0;
        if (known && full) {
            Integer current = sessions.get(userId);
            if (heldSession == NO_SESSION || current == null || current != heldSession) {
                session = nextSession.getAndIncrement() & 0xFFFF;
                newSession = true;
            }
            sessions.put(userId, session);
            connections.put(userId, out);
            userOfConnection[0] = userId;
            lifetime = LIFETIME_MINUTES;
        } else if (known) {
            connections.remove(userId);
            sessions.remove(userId);
        }
        ByteArrayOutputStream ack = new ByteArrayOutputStream();
        put8(ack, MSG_REGISTER);
        put8(ack, seq);
        put8(ack, version);
        put8(ack, status);
        put16(ack, session);
        put16(ack, lifetime);
        put8(ack, 1 | (newSession ? 2 : 0));
        put8(ack, 0);
        sign(ack);
        writeFrame(out, ack);
        if (known && full) {
            ByteArrayOutputStream lists = new ByteArrayOutputStream();
            put8(lists, MSG_LIST_VERSION);
            put8(lists, seq);
            put16(lists, contactsVersion);
            put16(lists, groupsVersion);
            writeFrame(out, lists);
        }
    }

    /**
     * Appends the DSA signature element as the client checks it: length (113), type 13, a 16-byte
     * key, then r and s (48 bytes each) of the server's ECDSA P-384 signature over the message
     * before the element followed by the key.
     */
    private void sign(ByteArrayOutputStream message) throws IOException {
        byte[] key = new byte[16];
        random.nextBytes(key);
        byte[] rs;
        try {
            java.security.Signature s = java.security.Signature.getInstance("SHA384withECDSAinP1363Format");
            s.initSign(signingKey, random);
            s.update(message.toByteArray());
            s.update(key);
            rs = s.sign();
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("signing", e);
        }
        put8(message, 1 + key.length + rs.length);
        put8(message, IE_DSA_SIGNATURE);
        message.write(key);
        message.write(rs);
    }

    private JsonObject userById(int userId) {
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("activationCodes").entrySet()) {
            JsonObject user = e.getValue().getAsJsonObject();
            if (user.get("userId").getAsInt() == userId) {
                return user;
            }
        }
        return null;
    }

    // --- plumbing ---------------------------------------------------------------------------

    /** A web service answer that succeeded, with its body. */
    private static JsonObject success(JsonObject body) {
        JsonObject out = new JsonObject();
        out.add("success", body);
        return out;
    }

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

    // --- email support ----------------------------------------------------------------------

    /** The support reports the handsets uploaded to be mailed (sendEmail=true): each archive's entries by name. */
    private final java.util.List<Map<String, byte[]>> supportReports = new CopyOnWriteArrayList<>();

    /**
     * {@code POST /provision/debugUpload.php?sendEmail=true} (beside the provisioning page): the
     * body is the handset's debug archive (a zip: the support message, the client's and the core's
     * information, its configuration and logs). The server mails it to support; here it keeps the
     * archive's entries.
     */
    private void debugUpload(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), query);
        byte[] body = readAll(ex.getRequestBody());
        Map<String, byte[]> entries = new java.util.LinkedHashMap<>();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(body))) {
            for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries.put(e.getName(), zip.readAllBytes());
            }
        }
        if ("true".equals(query.get("sendEmail")) && !entries.isEmpty()) {
            supportReports.add(entries);
        }
        reply(ex, new JsonObject());
    }

    /** The support message (mesg.txt) of the last report a handset uploaded to be mailed, or null. */
    public String supportMessage() {
        if (supportReports.isEmpty()) {
            return null;
        }
        byte[] mesg = supportReports.get(supportReports.size() - 1).get("mesg.txt");
        return mesg != null ? new String(mesg, StandardCharsets.UTF_8) : null;
    }

    /** The file names in the last report a handset uploaded to be mailed (none: empty). */
    public java.util.Set<String> supportFiles() {
        return supportReports.isEmpty() ? java.util.Set.of() : supportReports.get(supportReports.size() - 1).keySet();
    }

    private void reply(HttpExchange ex, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query and form parameters of a request (the sign-in stand-in reads its requests with it too). */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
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
