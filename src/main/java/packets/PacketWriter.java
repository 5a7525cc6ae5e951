package packets;

import com.milalia.eptt.core.common.Packet;

/** Writes signalling bytes into a packet. */
public final class PacketWriter {
    private PacketWriter() {
    }

    /**
     * Appends four bytes in order. The core uses it to end one element and start the next, e.g.
     * (value, 3, 41, 1): the value byte of a flag element, then length 3, type 41 and flag id 1
     * of the next one.
     */
    public static void packBytes(Packet packet, int b1, int b2, int b3, int b4) {
        packet.pack8(b1);
        packet.pack8(b2);
        packet.pack8(b3);
        packet.pack8(b4);
    }
}
