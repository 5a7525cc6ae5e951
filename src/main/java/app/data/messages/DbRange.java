/*
 * Holds a minimum id, a maximum id and a completeness flag; no behaviour.
 */
package app.data.messages;

public final class DbRange {
    public long minId;
    public long maxId;
    public boolean complete;
}
