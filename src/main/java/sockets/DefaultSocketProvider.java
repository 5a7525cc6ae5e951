/*
 * Each socket the core asks for is wrapped in a small adapter over java.net, and every adapter
 * receives the provider's TOS value when it is made. The TCP adapter holds two sockets: plain,
 * which takes the connect, the options and the address queries, and socket, which carries the
 * streams and becomes a TLS socket layered on plain once a TLS connect succeeds. Streams taken
 * before connect therefore belong to the plain socket. TLS uses TlsContextHolder's context when
 * one is set, and otherwise the platform default, for both sockets and HTTPS.
 */
package sockets;

import com.milalia.eptt.jcommon.socket.HttpConnection;
import com.milalia.eptt.jcommon.socket.SocketProvider;
import com.milalia.eptt.jcommon.socket.TcpSocket;
import com.milalia.eptt.jcommon.socket.UdpSocket;
import com.milalia.eptt.jcommon.socket.Url;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import tls.TlsContextHolder;

/**
 * The core's sockets on the platform's own java.net: name lookups, TCP sockets (plain, or TLS on
 * top of the connected socket with the core's TLS context), UDP sockets and HTTP(S) connections.
 * New sockets get {@link #trafficClass} (a DSCP code point, written into the TOS byte) unless
 * their user sets one.
 */
public final class DefaultSocketProvider implements SocketProvider {
    /**
     * Holds the full TOS byte, not the DSCP: the code point sits in its upper six bits and the
     * lower two are zero.
     */
    public final int trafficClass;

    public DefaultSocketProvider(int dscp) {
        // Shifting past the two low ECN bits places the DSCP in the TOS byte; for example, dscp 46
        // gives 46 << 2 = 184, and dscp 0 gives 0.
        this.trafficClass = dscp << 2;
    }

    @Override
    public InetAddress getByName(String host) throws UnknownHostException {
        return InetAddress.getByName(host);
    }

    @Override
    public InetAddress[] getAllByName(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }

    @Override
    public TcpSocket newTcpSocket(boolean useTls) throws IOException {
        // The TLS choice is fixed here, but nothing is negotiated until connect is called.
        return new PlainTcpSocket(useTls, trafficClass);
    }

    @Override
    public UdpSocket newUdpSocket() throws SocketException {
        return new PlainUdpSocket(trafficClass);
    }

    @Override
    public Url newUrl(String url) throws MalformedURLException {
        return new PlainUrl(new URL(url));
    }

    /**
     * A context set on the holder takes priority; without one the JVM's default SSLContext is
     * used, and a missing default algorithm is rethrown as IOException so callers only handle I/O
     * failures.
     */
    private static SSLContext tlsContext() throws IOException {
        SSLContext context = TlsContextHolder.tlsContext;
        if (context != null) {
            return context;
        }
        try {
            return SSLContext.getDefault();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** A TCP socket; with TLS the handshake runs right after the connect. */
    static final class PlainTcpSocket implements TcpSocket {
        private final boolean useTls;
        private final Socket plain;
        /**
         * The socket that streams and close use; it stays plain until connect has finished a TLS
         * handshake.
         */
        private Socket socket;

        PlainTcpSocket(boolean useTls, int trafficClass) throws SocketException {
            this.useTls = useTls;
            this.plain = new Socket();
            this.socket = plain;
            // Only values in 1..255 are applied, so a provider built with dscp 0 leaves the
            // platform's default class, and dscp 64 or more (256 and up) is skipped.
            if (trafficClass > 0 && trafficClass < 256) {
                plain.setTrafficClass(trafficClass);
            }
        }

        @Override
        public void connect(SocketAddress socketAddress, int timeoutMs) throws IOException {
            // The TCP connection is made first, because the TLS socket is created over an already
            // connected socket.
            plain.connect(socketAddress, timeoutMs);
            if (useTls) {
                InetSocketAddress remote = (InetSocketAddress) socketAddress;
                // The last argument, true, makes closing the TLS socket also close plain;
                // getHostString gives the peer host without a reverse lookup.
                SSLSocket tls = (SSLSocket) tlsContext().getSocketFactory().createSocket(
                        plain, remote.getHostString(), remote.getPort(), true);
                tls.setUseClientMode(true);
                // The handshake runs here, so certificate or protocol failures surface from
                // connect rather than from the first read or write.
                tls.startHandshake();
                socket = tls;
            }
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return socket.getInputStream();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Override
        public void setTcpNoDelay(boolean on) throws SocketException {
            // Options go to plain, because the TLS socket wraps it and uses the same underlying
            // connection.
            plain.setTcpNoDelay(on);
        }

        @Override
        public void setKeepAlive(boolean enable) throws SocketException {
            plain.setKeepAlive(enable);
        }

        @Override
        public void setTrafficClass(int value) throws SocketException {
            plain.setTrafficClass(value);
        }

        @Override
        public InetAddress getLocalAddress() {
            return plain.getLocalAddress();
        }

        @Override
        public int getLocalPort() {
            return plain.getLocalPort();
        }

        /**
         * Remote and local endpoints come from plain, which also holds them after TLS is layered
         * on top.
         */
        @Override
        public InetAddress getRemoteAddress() {
            return plain.getInetAddress();
        }

        @Override
        public int getRemotePort() {
            return plain.getPort();
        }

        @Override
        public boolean isConnected() {
            return plain.isConnected();
        }

        /**
         * Either socket may have been closed on its own, so both are checked.
         */
        @Override
        public boolean isClosed() {
            return socket.isClosed() || plain.isClosed();
        }

        @Override
        public void close() throws IOException {
            // When TLS is active, the TLS socket is closed first and then plain.
            socket.close();
            if (socket != plain) {
                plain.close();
            }
        }
    }

    /** A UDP socket bound to any local port. */
    static final class PlainUdpSocket implements UdpSocket {
        private final DatagramSocket socket;

        PlainUdpSocket(int trafficClass) throws SocketException {
            // The no-argument DatagramSocket binds at once to an ephemeral port on the wildcard
            // address.
            socket = new DatagramSocket();
            if (trafficClass > 0 && trafficClass < 256) {
                socket.setTrafficClass(trafficClass);
            }
        }

        @Override
        public void connect(InetAddress address, int port) {
            // After connect, this socket only sends to and receives from that address and port.
            socket.connect(address, port);
        }

        @Override
        public void send(DatagramPacket packet) throws IOException {
            socket.send(packet);
        }

        @Override
        public void receive(DatagramPacket packet) throws IOException {
            // Blocks until a datagram arrives; a datagram longer than the packet's buffer is cut
            // to fit it.
            socket.receive(packet);
        }

        @Override
        public void setTrafficClass(int value) throws SocketException {
            socket.setTrafficClass(value);
        }

        @Override
        public InetAddress getLocalAddress() {
            return socket.getLocalAddress();
        }

        @Override
        public int getLocalPort() {
            return socket.getLocalPort();
        }

        @Override
        public InetAddress getRemoteAddress() {
            return socket.getInetAddress();
        }

        @Override
        public int getRemotePort() {
            return socket.getPort();
        }

        @Override
        public boolean isConnected() {
            return socket.isConnected();
        }

        @Override
        public boolean isClosed() {
            return socket.isClosed();
        }

        @Override
        public void close() {
            socket.close();
        }
    }

    /**
     * Wraps a java.net.URL; only openConnection adds behaviour of its own.
     */
    static final class PlainUrl implements Url {
        private final URL url;

        PlainUrl(URL url) {
            this.url = url;
        }

        @Override
        public String getProtocol() {
            return url.getProtocol();
        }

        /**
         * The cast assumes the URL is http or https, the protocols that yield an
         * HttpURLConnection.
         */
        @Override
        public HttpConnection openConnection() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Only HTTPS connections, and only while the holder has a context, get its socket
            // factory; all others keep the platform default.
            if (connection instanceof HttpsURLConnection && TlsContextHolder.tlsContext != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(TlsContextHolder.tlsContext.getSocketFactory());
            }
            return new PlainHttpConnection(connection);
        }
    }

    /**
     * Each method forwards directly to the wrapped HttpURLConnection.
     */
    public static final class PlainHttpConnection implements HttpConnection {
        private final HttpURLConnection connection;

        public PlainHttpConnection(HttpURLConnection connection) {
            this.connection = connection;
        }

        @Override
        public void setRequestMethod(String method) throws ProtocolException {
            connection.setRequestMethod(method);
        }

        @Override
        public void setRequestProperty(String field, String newValue) {
            connection.setRequestProperty(field, newValue);
        }

        @Override
        public void setConnectTimeout(int timeoutMillis) {
            connection.setConnectTimeout(timeoutMillis);
        }

        @Override
        public void setReadTimeout(int timeoutMillis) {
            connection.setReadTimeout(timeoutMillis);
        }

        @Override
        public void setDoInput(boolean newValue) {
            connection.setDoInput(newValue);
        }

        @Override
        public void setDoOutput(boolean newValue) {
            connection.setDoOutput(newValue);
        }

        @Override
        public void setUseCaches(boolean newValue) {
            connection.setUseCaches(newValue);
        }

        @Override
        public void setDefaultUseCaches(boolean newValue) {
            connection.setDefaultUseCaches(newValue);
        }

        @Override
        public void setInstanceFollowRedirects(boolean newValue) {
            connection.setInstanceFollowRedirects(newValue);
        }

        @Override
        public void connect() throws IOException {
            connection.connect();
        }

        @Override
        public void disconnect() {
            connection.disconnect();
        }

        /**
         * As with HttpURLConnection, asking for the code connects and sends the request if that
         * has not happened yet.
         */
        @Override
        public int getResponseCode() throws IOException {
            return connection.getResponseCode();
        }

        /**
         * Returns -1 when the response does not state its length.
         */
        @Override
        public int getContentLength() {
            return connection.getContentLength();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return connection.getInputStream();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return connection.getOutputStream();
        }
    }
}
