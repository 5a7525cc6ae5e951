package com.milalia.eptt.jcommon;

import com.milalia.eptt.jcommon.socket.TcpSocket;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * The TCP connection of a socket session: {@link #open} connects (socket from
 * NetworkProbe.socketProvider) within the timeout and starts a reader thread, which hands each
 * block the peer sends to {@link #listener}'s onData; a failed read while the connection is open
 * goes to onSocketError. {@link #shutdown} and {@link #close} end it without a report.
 */
public final class SocketConnection implements Runnable {
    public final NetworkProbe probe;
    public ResponseListener listener = null;

    private TcpSocket socket = null;
    private volatile boolean running = false;

    public SocketConnection(NetworkProbe probe) {
        this.probe = probe;
    }

    /** Connects to host:port; false when the socket can't be made or the connect fails. */
    public boolean open(String host, int port, int timeoutMs) {
        try {
            socket = NetworkProbe.socketProvider.newTcpSocket(false);
            socket.connect(new InetSocketAddress(host, port), timeoutMs);
        } catch (IOException | RuntimeException e) {
            Debugger.e("SP", "connect to " + host + ":" + port + " failed", e);
            return false;
        }
        running = true;
        new Thread(this, "SocketConnection-" + host).start();
        return true;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while (running && (n = in.read(buffer)) >= 0) {
                ResponseListener l = listener;
                if (n > 0 && l != null) {
                    l.onData(Arrays.copyOf(buffer, n));
                }
            }
        } catch (IOException e) {
            ResponseListener l = listener;
            if (running && l != null) {
                l.onSocketError(e.toString());
            }
        }
        running = false;
    }

    /** Stops the reader; the socket is closed. */
    public void shutdown() {
        running = false;
        close();
    }

    public void close() {
        running = false;
        TcpSocket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
