/*
 * Declares factory methods for host name resolution, TCP and UDP socket creation and URL parsing,
 * so code that depends on this interface gets its network objects from whichever implementation it
 * is given.
 */
package com.milalia.eptt.jcommon.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.UnknownHostException;

public interface SocketProvider {
    InetAddress getByName(String host) throws UnknownHostException;

    InetAddress[] getAllByName(String host) throws UnknownHostException;

    TcpSocket newTcpSocket(boolean isBoundToWifi) throws IOException;

    UdpSocket newUdpSocket() throws SocketException;

    Url newUrl(String url) throws MalformedURLException;
}
