package com.milalia.eptt.android.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.injection.ServiceBinder;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.socket.SocketProvider;
import com.milalia.eptt.jcommon.socket.UdpSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A recorded call (STANDIN07: alice, with call recording) loses one of bob's voice packets on the
 * way (the network drops his second, sequence 1): the session fills the hole when the next packets
 * come (VoiceStreamSession.fillHole, whose filler goes through the voice-privacy library's
 * encryptVoiceBlob before it is recorded), the user hears bob to the end, and the recording keeps a
 * blob for every sequence of his talk, the filler in the lost one's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class RecordedVoiceLossStartTest {

    @Test
    public void aLostVoicePacketIsFilledInTheRecording() throws Exception {
        AtomicBoolean lost = new AtomicBoolean();
        NetworkProbe.socketProvider = losingFirstSecondVoicePacket(NetworkProbe.socketProvider, lost);
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN07");
        assertTrue("bob's call on Operations offered to alice", start.server().callGroup(201, 102));
        start.await(() -> InCallStartTest.inCallScreenShown(start));
        TextView label = (TextView) start.find(IncomingCallStartTest.screen(start).requireView(), "zone_input");

        assertTrue("bob talks", start.server().talk(201, 102, 2000));
        start.await(() -> label.getText().toString().equals("Taken: Bob Brown"));
        start.await(() -> label.getText().toString().equals("Idle"));
        assertTrue("bob's second voice packet lost", lost.get());
        assertEquals("bob's talk heard to its end", "Idle", label.getText().toString());

        // His 13 voice blobs of 160 ms (sequences 0 to 12) are in the call's recording, sequence 1
        // the filler.
        File dir = (File) ServiceBinder.service.service.chatManager.recorder.burstStore.dir;
        List<Integer> sequences = new ArrayList<>();
        for (File burst : dir.listFiles((d, name) -> name.endsWith(".burst"))) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(burst))) {
                while (true) {
                    int seq;
                    try {
                        seq = in.readInt();
                    } catch (EOFException e) {
                        break;
                    }
                    in.readFully(new byte[in.readUnsignedShort() + in.readUnsignedByte()]);
                    sequences.add(seq);
                }
            }
        }
        assertArrayEquals("the recorded sequences: " + sequences,
                new Object[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, sequences.toArray());
    }

    /**
     * The network as the app's sockets reach it, except that the first voice packet of sequence 1
     * a voice socket receives (call id (2 bytes), the sequence, a voice length above 0) is lost.
     */
    private static SocketProvider losingFirstSecondVoicePacket(SocketProvider network, AtomicBoolean lost) {
        return proxy(SocketProvider.class, (p, method, args) -> {
            Object answer = call(method, network, args);
            return answer instanceof UdpSocket ? proxy(UdpSocket.class, (s, m, a) -> {
                while (true) {
                    Object received = call(m, answer, a);
                    if (!m.getName().equals("receive")) {
                        return received;
                    }
                    DatagramPacket packet = (DatagramPacket) a[0];
                    byte[] b = packet.getData();
                    int at = packet.getOffset();
                    if (packet.getLength() < 4 || b[at + 2] != 1 || b[at + 3] == 0 || !lost.compareAndSet(false, true)) {
                        return received;
                    }
                    packet.setData(b);
                }
            }) : answer;
        });
    }

    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    private static Object call(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
