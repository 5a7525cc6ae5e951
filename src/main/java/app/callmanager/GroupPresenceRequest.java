package app.callmanager;

/**
 * A pending presence request, stored in groupRequests under the group id.
 */
public final class GroupPresenceRequest {
    /**
     * Set when the received presences did not match the stored member list;
     * presence should be re-fetched later
     */
    public boolean stale;
}
