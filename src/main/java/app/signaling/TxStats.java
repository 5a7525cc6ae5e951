/*
 * Transmit-side counters for packets, bytes, errors and drops, added to the base statistics.
 */
package app.signaling;

public final class TxStats extends StatsBase {
    public int packetCount;
    public int byteCount;
    public int errorCount;
    public int dropCount;
}
