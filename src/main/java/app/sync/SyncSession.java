package app.sync;

/** The sync session a {@link SyncContext} belongs to; its users hold it only as a reference. */
public final class SyncSession {
}
