package packing;

import com.milalia.eptt.core.common.Packet;

/**
 * Packs several single-byte header or signalling fields into a data-path packet in one call.
 */
public final class PacketBytes {
    private PacketBytes() {
    }

    /** Packs the four values as four bytes, in argument order. */
    public static void put4(Packet packet, int b0, int b1, int b2, int b3) {
        packet.pack8(b0);
        packet.pack8(b1);
        packet.pack8(b2);
        packet.pack8(b3);
    }
}
