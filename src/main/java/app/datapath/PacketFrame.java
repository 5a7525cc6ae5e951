/*
 * Holds one frame's type, declared length, sequence number, payload bytes and compressed flag in
 * final fields, with the payload array kept as passed in.
 */
package app.datapath;

public final class PacketFrame {
    public final byte[] payload;
    public final int sequence;
    public final int type;
    public final int length;
    public final boolean compressed;

    /**
     * Callers must pass type, length and sequence in this order, which differs from the order of
     * the fields.
     */
    public PacketFrame(int type, int length, int sequence, byte[] payload, boolean compressed) {
        this.type = type;
        this.length = length;
        this.sequence = sequence;
        this.payload = payload;
        this.compressed = compressed;
    }
}
