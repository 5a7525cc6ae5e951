package role;

import java.util.Arrays;

/**
 * The media descriptor of a call as the server hands it out in call setup: where the voice data
 * goes (address bytes, port, address family / socket type) and the voice recorder's key and nonce
 * for the call. The data path connects its socket to it and reconnects when a new descriptor
 * differs.
 */
public final class CallRole {
    /** IPv4 or IPv6 address bytes. */
    public Object address;
    public int port;
    public int family;
    /** 0 a plain call, 2 a secure (encrypted) one; other values are not supported. */
    public int mediaType;
    /** Voice recorder key and nonce (byte arrays). */
    public Object key;
    public Object nonce;

    /** Same address, port and family as other. */
    public final boolean matches(CallRole other) {
        if (other == null) {
            return false;
        }
        boolean sameAddress = (address instanceof byte[] && other.address instanceof byte[])
                ? Arrays.equals((byte[]) address, (byte[]) other.address)
                : address == other.address;
        return sameAddress && port == other.port && family == other.family;
    }

    public final boolean sameAs(CallRole other) {
        return matches(other);
    }

    @Override
    public String toString() {
        return "CallRole(port=" + port + ", family=" + family + ")";
    }
}
