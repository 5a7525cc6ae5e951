package listsync;

import cursor.SyncCursor;

/**
 * A list sync session of the list management dispatcher; its cursor (null until one exists) is
 * rewound when a list manager listener is removed.
 */
public final class ListSyncSession {
    public SyncCursor cursor;
}
