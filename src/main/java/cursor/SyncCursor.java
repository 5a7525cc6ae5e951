package cursor;

/**
 * The read position of a list sync session: unregistering a list manager listener rewinds it
 * (position back to start, ListenerRegistry.unregisterListManagerListener).
 */
public final class SyncCursor {
    /** Where the session starts reading. */
    public int start;
    /** Where the session reads next. */
    public int position;
}
