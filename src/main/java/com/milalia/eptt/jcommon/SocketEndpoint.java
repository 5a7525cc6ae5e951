package com.milalia.eptt.jcommon;

import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.socket.UdpSocket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * One endpoint of a {@link PacketTransport}: its UDP socket ({@link #channel}), the host and port
 * it connects to by name, how often the name lookup is tried ({@link #retryCount}) and the stream
 * id limit of the session ({@link #limit}, 1..255 when set). Its {@link #worker} connects by name;
 * once open, a reader thread hands each datagram to the transport.
 */
public final class SocketEndpoint implements Runnable {
    public final PacketTransport owner;
    public final String name;
    public String host = null;
    public int port = 0;
    public int retryCount = 0;
    public int limit = 0;
    /** Priority of the endpoint's threads. */
    public int priority = Thread.MAX_PRIORITY;
    public final SocketConnector worker;
    public UdpSocket channel = null;
    private volatile boolean running = false;

    public SocketEndpoint(PacketTransport owner, String name) {
        this.owner = owner;
        this.name = name;
        this.worker = new SocketConnector(this);
    }

    /** True while the socket is open and connected. */
    public boolean isValid() {
        UdpSocket s = channel;
        return s != null && !s.isClosed() && s.isConnected();
    }

    /** Opens a socket connected to address:port and starts reading; false when it can't. */
    boolean open(InetAddress address, int port) {
        UdpSocket s = null;
        try {
            s = NetworkProbe.socketProvider.newUdpSocket();
            int tos = PacketTransport.voiceTrafficClass;
            if (tos > 0 && tos < 256) {
                s.setTrafficClass(tos);
            }
            s.connect(address, port);
            synchronized (owner.lock) {
                channel = s;
            }
        } catch (IOException | RuntimeException e) {
            PlatformLog.debug5(1, "UDP[", owner.id, "]: ", name, " socket failed: " + e);
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                    // closed already
                }
            }
            return false;
        }
        running = true;
        Thread reader = new Thread(this, "UdpRx-" + owner.id + "-" + name);
        reader.setPriority(priority);
        reader.start();
        owner.onConnected(this);
        return true;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[2048];
        while (running) {
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            try {
                channel.receive(datagram);
            } catch (IOException | RuntimeException e) {
                if (running) {
                    running = false;
                    owner.onError(name + ": " + e);
                }
                return;
            }
            Packet packet = new Packet(datagram.getLength());
            System.arraycopy(datagram.getData(), datagram.getOffset(), packet.data, 0, datagram.getLength());
            packet.len = datagram.getLength();
            owner.onPacket(packet);
        }
    }

    void close() {
        running = false;
        UdpSocket s;
        synchronized (owner.lock) {
            s = channel;
            channel = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }
}
