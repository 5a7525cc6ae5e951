/*
 * Holds whether the channel selector is attached, as a ChannelState value compared by that one
 * flag.
 */
package app.callwidget;

public final class ChannelSelectorAttachedState extends ChannelState {
    public final boolean isAttached;

    public ChannelSelectorAttachedState(boolean isAttached) {
        this.isAttached = isAttached;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChannelSelectorAttachedState)) {
            return false;
        } else {
            ChannelSelectorAttachedState that = (ChannelSelectorAttachedState)other;
            return this.isAttached == that.isAttached;
        }
    }

    public int hashCode() {
        return Boolean.hashCode(this.isAttached);
    }

    /**
     * The text starts with SelectorAttachedState, the same label the ChannelEvent class of that
     * name prints, so a log line alone doesn't show which of the two it came from.
     */
    public String toString() {
        return "SelectorAttachedState(isAttached=" + this.isAttached + ")";
    }
}
