package com.milalia.eptt.jcommon.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;

/**
 * A stream socket as the core uses it: connect with a timeout, the two streams, the socket
 * options the sender sets, and the addresses of both ends. SocketProvider.newTcpSocket makes one.
 */
public interface TcpSocket {
    void connect(SocketAddress socketAddress, int timeoutMs) throws IOException;

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void setTcpNoDelay(boolean on) throws SocketException;

    void setKeepAlive(boolean enable) throws SocketException;

    void setTrafficClass(int value) throws SocketException;

    InetAddress getLocalAddress();

    int getLocalPort();

    InetAddress getRemoteAddress();

    int getRemotePort();

    boolean isConnected();

    boolean isClosed();

    void close() throws IOException;
}
