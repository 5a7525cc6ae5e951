package app.state;

/**
 * The row a list's context menu or long press was opened on: its adapter position and its item
 * (a channel, a message). Position -1 with no item means nothing is selected.
 */
public final class MessageSlot {
    public final int position;
    public final Object selected;

    public MessageSlot(int position, Object selected) {
        this.position = position;
        this.selected = selected;
    }

    /** The selected item of a channel list. */
    public final Object getChannel() {
        return selected;
    }

    /** The selected item of a message list's context menu (BaseMessageListFragment). */
    public final Object getData() {
        return selected;
    }

    @Override
    public String toString() {
        return "MessageSlot(position=" + position + ", selected=" + selected + ")";
    }
}
