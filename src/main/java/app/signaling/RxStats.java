/*
 * Receive-side counters for packets, bytes, errors and drops, added to the base statistics.
 */
package app.signaling;

public final class RxStats extends StatsBase {
    public int packetCount;
    public int byteCount;
    public int errorCount;
    public int dropCount;
}
