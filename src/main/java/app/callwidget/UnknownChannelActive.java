/*
 * Wraps a ChannelItem2 as a ChannelEvent value compared by that item.
 */
package app.callwidget;

import app.contacts.ChannelItem2;

public final class UnknownChannelActive extends ChannelEvent {
    public final ChannelItem2 channel;

    public UnknownChannelActive(ChannelItem2 channel) {
        // hashCode calls channel.hashCode() and so needs a non-null item, while equals handles
        // null through areEqual.
        this.channel = channel;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnknownChannelActive)) {
            return false;
        } else {
            UnknownChannelActive that = (UnknownChannelActive)other;
            return kotlin.jvm.internal.Intrinsics.areEqual(this.channel, that.channel);
        }
    }

    public int hashCode() {
        return this.channel.hashCode();
    }

    public String toString() {
        return "UnknownChannelActive(channel=" + this.channel + ")";
    }
}
