package com.milalia.eptt.jcommon;

import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.core.platform.PlatformLog;

/**
 * Tracks two sockets, A and B, opened in parallel for one connection. The first to connect wins
 * and the other is closed. Disconnection is reported to the handler at most once.
 */
public final class TcpConnectionState {
    public final ChannelSelectorTarget connection;
    public boolean connected;
    public boolean disconnected;

    public TcpConnectionState(final ChannelSelectorTarget connection) {
        this.connection = connection;
        connected = false;
        disconnected = false;
    }

    public void onSocketConnected(final JobKey socket) {
        synchronized(this) {
            PlatformLog.debug4(8, "TCP[", connection.id, "]: socket ",
                      socket == connection.main ? "A" : "B",
                      " connected");
            // Checked and set under the lock, so only one socket can win; a later connect is
            // dropped.
            if (connected) {
                PlatformLog.debug2(2, "TCP[", connection.id, "]: socket already connected. Drop this one.");
                return;
            } else {
                connected = true;
            }
        }
        // The losing socket is closed outside the lock.
        if (socket == connection.main) {
            PlatformLog.debug2(8, "TCP[", connection.id, "]: close socket B");
            connection.backup.close();
        } else if (socket == connection.backup) {
            PlatformLog.debug2(8, "TCP[", connection.id, "]: close socket A");
            connection.main.close();
        }

        connection.callback.onTransportConnected(connection);
    }

    public void onSocketDisconnected(final JobKey socket, final String error) {
        boolean isolationError = false;
        boolean last = false;
        // This path is over. A's disconnect marks the connection down only when B's path is over too
        // (closed as the loser, or its own disconnect reported), and B's only when A's is, not while
        // the other path still connects or
        // is connected. Any other report leaves disconnected false and is ignored.
        socket.closed = true;
        if ((socket == connection.main) || connection.main.closed) {
            isolationError = true;
        }
        if ((socket == connection.backup) || connection.backup.closed) {
            last = true;
        }

        synchronized (this) {
            PlatformLog.debug5(8, "TCP[", connection.id, "]: socket ",
                      socket == connection.main ? "A" : "B",
                      " disconnected. ", error);
            if (disconnected) {
                PlatformLog.debug2(2, "TCP[", connection.id, "]: socket already disconnected. Drop this one.");
                return;
            } else {
                if ((socket == connection.main && last) ||
                    (socket == connection.backup && isolationError)) {
                    disconnected = true;
                }
                // Only the report that marks the connection down goes on; a later one returns
                // above.
                if (!disconnected) {
                    return;
                }
            }
        }

        if (disconnected) {
            // The network error is logged only if no socket ever connected.
            if (!connected && connection.probe.serviceState != null) {
                Debugger.e("SNM", "Network error: " + ErrorCode.getName(2));
            }
            connection.callback.onTransportDisconnected(connection, error);
        }
    }
}
