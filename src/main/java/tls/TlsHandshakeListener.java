package tls;

import com.milalia.eptt.jcommon.Debugger;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;

/** Logs each completed TLS handshake of the core's sockets: the protocol and cipher suite agreed. */
public final class TlsHandshakeListener implements HandshakeCompletedListener {
    @Override
    public void handshakeCompleted(HandshakeCompletedEvent event) {
        Debugger.i("SP", "TLS handshake done: protocol=" + event.getSession().getProtocol()
                + ", cipher=" + event.getCipherSuite());
    }
}
