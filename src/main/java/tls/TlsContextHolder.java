package tls;

import javax.net.ssl.SSLContext;

/**
 * The TLS context of the core's connections: built once from the root certificates of the
 * configuration (SignalingClient.connect), used by the socket provider for TLS signalling sockets
 * and by the HTTPS transactions. Null until built; the platform's default context is used then.
 */
public final class TlsContextHolder {
    public static SSLContext tlsContext = null;

    private TlsContextHolder() {
    }
}
