/*
 * Mutable record of a queued list fetch: type, id and version.
 */
package app.listcontrol;

public final class PendingFetch {
    public int type;
    public int id;
    public int version;
}
