/*
 * Value event carrying one flag that tells whether the channel selector is attached; equals,
 * hashCode and toString depend only on that flag.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ChannelSelectorEvent;

public final class ChannelSelectorAttachStateChangeEvent extends ChannelSelectorEvent {
    public final boolean attached;

    public ChannelSelectorAttachStateChangeEvent(boolean attached) {
        super("ChannelSelectorAttachStateChange", null);
        this.attached = attached;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelSelectorAttachStateChangeEvent)) {
            return false;
        }
        return this.attached == ((ChannelSelectorAttachStateChangeEvent) obj).attached;
    }

    public int hashCode() {
        // Boolean hashCode is 1231 for true and 1237 for false, so this event has exactly two
        // possible hash values.
        return Boolean.valueOf(this.attached).hashCode();
    }

    public String toString() {
        return "ChannelSelectorAttachStateChange(isAttached=" + this.attached + ")";
    }
}
