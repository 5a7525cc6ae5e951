package com.milalia.eptt.jcommon;

import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.ResolveCallback;
import com.milalia.eptt.core.platform.ResolvedAddress;

import callbacks.PendingMapCall;

/**
 * One TCP (optionally TLS) signalling connection to a server. It opens two paths in parallel,
 * {@link #main} (socket A) to the first resolved address and {@link #backup} (socket B) to
 * the second one (the same address when the name resolved to one only); the first to connect
 * wins and the other is closed ({@link TcpConnectionState}). Connection, loss and every received
 * packet go to {@link #callback}. It is also the job a host name lookup reports back to.
 */
public final class ChannelSelectorTarget implements ResolveCallback {
    private static int nextId = 0;

    public final int id;
    public final NetworkProbe probe;
    /** TLS on this connection: the socket provider wraps the sockets in TLS. */
    public final boolean options;
    public final TcpConnectionState connectionState;

    public PendingMapCall callback = null;
    public JobKey main = null;
    public JobKey backup = null;

    public ChannelSelectorTarget(NetworkProbe probe, boolean useTls) {
        synchronized (ChannelSelectorTarget.class) {
            this.id = nextId++;
        }
        this.probe = probe;
        this.options = useTls;
        this.connectionState = new TcpConnectionState(this);
    }

    /**
     * Starts both paths to port on the given addresses. False when there is no address to use or
     * a path could not be set up; nothing runs then.
     */
    public boolean connect(ResolvedAddress[] addresses, int port) {
        if (addresses == null || addresses.length == 0 || addresses[0] == null) {
            PlatformLog.debug2(2, "TCP[", id, "]: no address to connect to");
            return false;
        }
        ResolvedAddress second = addresses.length > 1 && addresses[1] != null ? addresses[1] : addresses[0];
        try {
            main = new JobKey(this, "A", connectionState, addresses[0], port);
            backup = new JobKey(this, "B", connectionState, second, port);
        } catch (Exception e) {
            PlatformLog.debug3(2, "TCP[", id, "]: bad address: ", e.toString());
            main = null;
            backup = null;
            return false;
        }
        main.start();
        backup.start();
        return true;
    }

    /** Closes both paths. */
    public void close() {
        PlatformLog.debug2(8, "TCP[", id, "]: close");
        if (main != null) {
            main.close();
        }
        if (backup != null) {
            backup.close();
        }
    }
}
