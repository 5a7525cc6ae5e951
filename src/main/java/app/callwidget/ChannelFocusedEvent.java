/*
 * Event announcing that a channel item gained focus; equals and hashCode depend only on that
 * channel, so two events for the same item compare equal and hash alike.
 */
package app.callwidget;

import app.contacts.ChannelItem2;
import kotlin.jvm.internal.Intrinsics;

final public class ChannelFocusedEvent extends ChannelEvent {
    public final ChannelItem2 channel;

    public ChannelFocusedEvent(ChannelItem2 channelItem2) {
        this.channel = channelItem2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelFocusedEvent)) {
            return false;
        }
        ChannelFocusedEvent that = (ChannelFocusedEvent) obj;
        // Intrinsics.areEqual treats two null channels as equal and otherwise defers to the
        // channel's own equals.
        if (!Intrinsics.areEqual(this.channel, that.channel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.channel.hashCode();
    }

    @Override
    public String toString() {
        return "ChannelFocused(channel=" + channel + ")";
    }
}
