package com.milalia.eptt.core.platform;

/**
 * A resolved server address: the host name and port it came from, the raw IP address bytes
 * and the family (0 IPv4, 1 IPv6).
 */
public class ResolvedAddress {
    public static final int FAMILY_IPV4 = 0;
    public static final int FAMILY_IPV6 = 1;

    public String host;
    public int port;
    public int family;
    public byte[] address;
    public byte[] rawAddress;

    public ResolvedAddress() {
    }

    public ResolvedAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String toString() {
        return "ResolvedAddress{host=" + PlatformLog.beSensitive(host) + ", port=" + port + ", family=" + family + "}";
    }
}
