package app.storage;

/** The store a sync pass writes to; its users (app.sync.SyncContext) hold it only as a reference. */
public final class SyncRepository {
}
