package listsync;

/**
 * The list management dispatcher's sync client (ListManagementDispatcher.syncClient): it holds the
 * current list sync session, null while there is none.
 */
public final class ListSyncClient {
    public ListSyncSession session;
}
