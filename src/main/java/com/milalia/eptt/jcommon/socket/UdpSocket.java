/*
 * Declares a datagram socket: connecting to one remote address and port, sending and receiving
 * packets, the traffic class, both ends' addresses and ports, and its state.
 */
package com.milalia.eptt.jcommon.socket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * A datagram socket as the media path uses it. SocketProvider.newUdpSocket makes one.
 */
public interface UdpSocket {
    /**
     * Unlike send and receive, connect declares no checked exception.
     */
    void connect(InetAddress address, int port);

    void send(DatagramPacket packet) throws IOException;

    void receive(DatagramPacket packet) throws IOException;

    void setTrafficClass(int value) throws SocketException;

    InetAddress getLocalAddress();

    int getLocalPort();

    InetAddress getRemoteAddress();

    int getRemotePort();

    boolean isConnected();

    boolean isClosed();

    void close() throws IOException;
}
