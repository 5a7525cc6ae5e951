/*
 * Reports whether the channel selector is attached, as a ChannelEvent compared by that flag.
 */
package app.callwidget;

public final class SelectorAttachedState extends ChannelEvent {
    public final boolean isAttached;

    public SelectorAttachedState(boolean isAttached) {
        this.isAttached = isAttached;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SelectorAttachedState)) {
            return false;
        } else {
            SelectorAttachedState that = (SelectorAttachedState)other;
            return this.isAttached == that.isAttached;
        }
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal flags hash alike.
        return Boolean.hashCode(this.isAttached);
    }

    public String toString() {
        return "SelectorAttachedState(isAttached=" + this.isAttached + ")";
    }
}
