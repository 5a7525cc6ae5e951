package connection;

/**
 * State of the signalling client's server connection: idle, looking up the host name, connecting
 * the TCP sockets, or connected.
 */
public enum JobKey {
    DISCONNECTED,
    DNS_LOOKUP,
    CONNECTING,
    CONNECTED
}
