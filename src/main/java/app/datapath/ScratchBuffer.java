/*
 * An eight-byte array plus a count of used bytes, starting at zero.
 */
package app.datapath;

public final class ScratchBuffer {
    public final byte[] bytes = new byte[8];
    public int count = 0;
}
