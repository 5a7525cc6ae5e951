package app.focus;

/**
 * Where the key focus is in the d-pad lists, kept for the whole app (one instance in the graph),
 * so that a list shows its focus again when the user comes back to it.
 */
public final class ContactFocusState {

    /** Id of the focused entry (a recent call, a contact); -1 when nothing is focused. */
    public long focusedId = -1L;

    /** Group id of the focused channel in the channel list; -1 when none. */
    public int focusedChannelId = -1;

    /** The group that the d-pad activity last reported as active. */
    public int activeGroupId;

    /** The channel list's Kotlin side reads the focused channel as focusedIndex. */
    public int getFocusedIndex() {
        return focusedChannelId;
    }

    public void setFocusedIndex(int channelId) {
        focusedChannelId = channelId;
    }
}
