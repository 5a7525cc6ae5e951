package com.milalia.eptt.jcommon;

import app.datapath.RecordingListener;

import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The UDP socket of a voice session's data path. It has two endpoints ({@link #primary} and
 * {@link #secondary}); packets go out on {@link #current}. It connects either to an address
 * ({@link #connect}) or by name: the session sets the endpoint's host and port and starts its
 * worker, which resolves the name and connects. Once connected the endpoint reads datagrams on its
 * own thread; {@link #timer} (the session's listener) hears onStop when the socket is connected,
 * onPacket for each datagram and onMessage with the error text when the socket fails.
 */
public class PacketTransport {
    private static int nextId = 0;

    public final int id;
    public final NetworkProbe probe;
    public final Object lock = new Object();
    public RecordingListener timer = null;
    public final SocketEndpoint primary;
    public final SocketEndpoint secondary;
    public SocketEndpoint current;
    public boolean connected = false;
    /** Set when the endpoint connects by host name instead of an address. */
    public boolean byName = false;

    public PacketTransport(NetworkProbe probe) {
        synchronized (PacketTransport.class) {
            this.id = nextId++;
        }
        this.probe = probe;
        this.primary = new SocketEndpoint(this, "primary");
        this.secondary = new SocketEndpoint(this, "secondary");
        this.current = primary;
    }

    /** Connects the primary endpoint to the address (4 or 16 bytes; family 1 is IPv6); false on failure. */
    public boolean connect(int family, byte[] address, int port) {
        connected = false;
        byName = false;
        current = primary;
        try {
            InetAddress inet = InetAddress.getByAddress(address);
            PlatformLog.debug5(8, "UDP[", id, "]: connect socket to ", inet.getHostAddress(), ":" + port + ", family=" + family);
            return primary.open(inet, port);
        } catch (UnknownHostException | RuntimeException e) {
            PlatformLog.debug3(1, "UDP[", id, "]: connect failed: ", e.toString());
            return false;
        }
    }

    /** Sends the packet's bytes on the current endpoint; false when it is not connected or the send fails. */
    public boolean send(Packet packet) {
        SocketEndpoint endpoint = current;
        if (endpoint == null || !endpoint.isValid()) {
            return false;
        }
        try {
            endpoint.channel.send(new DatagramPacket(packet.data, 0, packet.len));
            return true;
        } catch (IOException e) {
            PlatformLog.debug3(1, "UDP[", id, "]: send failed: ", e.toString());
            return false;
        }
    }

    /** The local port of the current endpoint's socket, -1 without one. */
    public int localPort() {
        synchronized (lock) {
            SocketEndpoint endpoint = current;
            return endpoint != null && endpoint.channel != null ? endpoint.channel.getLocalPort() : -1;
        }
    }

    /** Closes both endpoints; nothing more is reported to the listener. */
    public void close() {
        connected = false;
        primary.close();
        secondary.close();
    }

    void onConnected(SocketEndpoint endpoint) {
        synchronized (lock) {
            current = endpoint;
            connected = true;
        }
        RecordingListener l = timer;
        if (l != null) {
            l.onStop();
        }
    }

    void onPacket(Packet packet) {
        RecordingListener l = timer;
        if (l != null) {
            l.onPacket(packet);
        }
    }

    void onError(String text) {
        connected = false;
        RecordingListener l = timer;
        if (l != null) {
            l.onMessage(text);
        }
    }
}
