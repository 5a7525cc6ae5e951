package app.signaling;

import com.milalia.eptt.core.common.Packet;

/** A packet paired with a sequence number drawn from a shared counter at creation. */
public final class PendingPacket {
    public final Packet packet;
    public final int sequence;
    public final boolean needsSigning;

    public PendingPacket(Packet packet, boolean needsSigning) {
        this.packet = packet;
        // Post-increment: this packet takes the current value and the counter moves on, so
        // successive packets get consecutive numbers.
        this.sequence = Transport.nextSequence++;
        this.needsSigning = needsSigning;
    }
}
