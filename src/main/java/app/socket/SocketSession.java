package app.socket;

import app.data.messages.RingtonePlayer;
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
}
