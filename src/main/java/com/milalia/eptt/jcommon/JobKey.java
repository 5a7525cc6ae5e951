package com.milalia.eptt.jcommon;

import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.ResolvedAddress;
import com.milalia.eptt.jcommon.socket.TcpSocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;

/**
 * One of the two TCP paths of a signalling connection ({@link ChannelSelectorTarget}): one socket
 * to one server address, run by its own sender thread (which creates and connects the socket, then
 * writes the queued packets) and receiver thread (which reads the framed packets). {@link #lock}
 * guards {@link #socket}; the path reports to the connection's {@link TcpConnectionState}.
 */
public final class JobKey {
    public final ChannelSelectorTarget config;
    /** "A" or "B", for the log. */
    public final String tag;
    public final TcpConnectionState connectionState;
    public final SocketAddress address;
    public final Object lock = new Object();
    public final TcpSender sender;
    public final TcpReceiver receiver;

    public TcpSocket socket = null;
    /** IP traffic class (TOS) of the socket; only 1..255 is applied. */
    public int trafficClass = 0;
    /** Thread priority of the receiver. */
    public int priority = Thread.MAX_PRIORITY;
    /**
     * The path is over: closed ({@link #close}: the other path won, or the connection was closed),
     * or its socket reported lost, or refused or not made (TcpConnectionState.onSocketDisconnected).
     * A path still connecting, or connected, is not.
     */
    public volatile boolean closed = false;

    public JobKey(ChannelSelectorTarget config, String tag, TcpConnectionState connectionState,
            ResolvedAddress target, int port) throws UnknownHostException {
        this.config = config;
        this.tag = tag;
        this.connectionState = connectionState;
        this.address = new InetSocketAddress(InetAddress.getByAddress(target.rawAddress), port);
        this.sender = new TcpSender(this, tag);
        this.receiver = new TcpReceiver(this, tag);
    }

    /** Starts the sender thread, which connects and then starts the receiver. */
    public void start() {
        sender.thread.setPriority(priority);
        sender.thread.start();
    }

    /** Queues the packet for the sender thread. */
    public void send(Packet packet) {
        synchronized (sender.queue) {
            sender.queue.addElement(packet);
            sender.queue.notifyAll();
        }
    }

    public boolean isOpen() {
        synchronized (lock) {
            return socket != null && socket.isConnected() && !socket.isClosed();
        }
    }

    /** Stops both threads and closes the socket; no disconnect is reported after this. */
    public void close() {
        closed = true;
        PlatformLog.debug3(8, "TCP[", tag, config.id, "]: close");
        receiver.running = false;
        sender.stop();
        synchronized (lock) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    PlatformLog.debug4(2, "TCP[", tag, config.id, "]: close: ", e.toString());
                }
                socket = null;
            }
        }
    }

    /** The server's address while connected, else null. */
    public ResolvedAddress getAddress() {
        return isOpen() ? getRemoteAddress() : null;
    }

    public ResolvedAddress getRemoteAddress() {
        synchronized (lock) {
            return socket == null ? null : toResolved(socket.getRemoteAddress());
        }
    }

    public ResolvedAddress getLocalAddress() {
        synchronized (lock) {
            return socket == null ? null : toResolved(socket.getLocalAddress());
        }
    }

    public int getRemotePort() {
        synchronized (lock) {
            return socket == null ? 0 : socket.getRemotePort();
        }
    }

    public int getLocalPort() {
        synchronized (lock) {
            return socket == null ? 0 : socket.getLocalPort();
        }
    }

    private static ResolvedAddress toResolved(InetAddress inet) {
        if (inet == null) {
            return null;
        }
        ResolvedAddress ra = new ResolvedAddress();
        ra.rawAddress = inet.getAddress();
        ra.address = ra.rawAddress;
        ra.family = ra.rawAddress.length == 4 ? ResolvedAddress.FAMILY_IPV4 : ResolvedAddress.FAMILY_IPV6;
        // The literal address as the host, so the address can be connected to by name as well.
        ra.host = inet.getHostAddress();
        return ra;
    }
}
