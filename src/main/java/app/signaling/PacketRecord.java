/*
 * Mutable plain record of a kind, sequence number, name and flags.
 */
package app.signaling;

public final class PacketRecord {
    public int kind;
    public int seq;
    public String name;
    public int flags;
}
