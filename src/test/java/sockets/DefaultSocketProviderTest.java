/*
 * Checks that DefaultSocketProvider's plain TCP socket connects to a loopback server, delivers
 * written bytes unchanged, reports its remote port and reports closed after close.
 */
package sockets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milalia.eptt.jcommon.socket.TcpSocket;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultSocketProviderTest {

    @Test
    public void aPlainTcpSocketCarriesASignallingFrameToTheServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TcpSocket socket = new DefaultSocketProvider(26).newTcpSocket(false);
            socket.setTcpNoDelay(true);
            // Connect runs before accept with a 2000 ms timeout; the pending connection waits in
            // the backlog until accept takes it.
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort()), 2000);
            try (Socket peer = server.accept()) {
                assertTrue(socket.isConnected());
                assertEquals(server.getLocalPort(), socket.getRemotePort());
                // Six bytes, two of them above 127, must arrive as written; readFully blocks until
                // all six are in.
                byte[] frame = {(byte) 0xFE, (byte) 0xFE, 0, 2, 44, 7};
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
                byte[] got = new byte[frame.length];
                new DataInputStream(peer.getInputStream()).readFully(got);
                assertArrayEquals(frame, got);
            } finally {
                // The client socket is closed even when an assertion fails, before the server
                // socket's try closes.
                socket.close();
            }
            assertTrue(socket.isClosed());
        }
    }
}
