package app.socket;

import app.data.messages.RingtonePlayer;
import app.support.BaseState;
import app.config.ConfigListener;
import app.wrapper2.TypedWrapper;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.platform.ResolvedAddress;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.SocketConnection;

public final class SocketSession {
    public final ESChatService chatService;
    public final NetworkProbe logger;

    public ResolvedAddress endpoint;
    public ConfigListener config;
    public boolean connecting = false;
    public long startMillis;
    public long endMillis;
    public int timeoutMs;
    public SocketConnection socket = null;
    public RingtonePlayer pendingMessage = null;
    public long sequence = 0;
    /** The server port the primer connects to (the configured serverPort, 4200 from protocol 13 on). */
    public int port;
    /** When the primer last opened its connection (a new one is opened at most once a second). */
    public long lastSendTime;
    public final TypedWrapper socketCallback = new TypedWrapper(9, this);

    public SocketSession(ESChatService chatService, NetworkProbe networkProbe) {
        this.chatService = chatService;
        this.logger = networkProbe;
    }

    public final void connect() {
        // At most one socket; a call while one exists does nothing.
        if (socket != null) return;

        socket = new SocketConnection(logger);
        socket.listener = socketCallback;
        // endpoint must be set before connect, or this throws NullPointerException.
        if (!socket.open(endpoint.host, endpoint.port, timeoutMs)) {
            Debugger.e("SP", "socket connect failed");
            // On failure the socket is closed and cleared so a later connect can retry.
            socket.close();
            socket = null;
        } else {
            Debugger.i("SP", "socket ready'ish");
        }
    }

    /**
     * The priming thread's body (RingtonePlayer kind 1, started by the PTT press that found the
     * satellite channel idle): keeps a connection open to endpoint at port, so traffic flows over
     * the satellite terminal, until the terminal reports full carriers (satellite state 3: success),
     * leaves satellite (state 0) or endMillis passes. A connection that fails or drops is opened
     * again after a second. The connection is closed at the end and config hears the result.
     */
    public final void prime() {
        boolean success = false;
        endpoint.port = port;
        try {
            while (connecting) {
                int state = BaseState.getCurrentState();
                if (state == 3) {
                    success = true;
                    break;
                }
                if (state == 0) {
                    break;
                }
                long now = System.currentTimeMillis();
                if (now >= endMillis) {
                    Debugger.w("SP", "priming timed out, satellite state=" + state);
                    break;
                }
                if (socket == null && now - lastSendTime >= PRIME_RETRY_MS) {
                    lastSendTime = now;
                    timeoutMs = (int) (endMillis - now);
                    connect();
                }
                Thread.sleep(PRIME_POLL_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        SocketConnection open = socket;
        if (open != null) {
            open.close();
            socket = null;
        }
        connecting = false;
        pendingMessage = null;
        Debugger.i("SP", "priming done after " + (System.currentTimeMillis() - startMillis) + " ms, success=" + success);
        ConfigListener listener = config;
        if (listener != null) {
            listener.onResult(success);
        }
    }

    private static final long PRIME_RETRY_MS = 1000L;
    private static final long PRIME_POLL_MS = 250L;
}
