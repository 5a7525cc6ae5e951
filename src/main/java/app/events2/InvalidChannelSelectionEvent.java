/*
 * Value event reporting a rejected channel selection by its integer channel number, sent under the
 * "InvalidChannelSelection" label; equals and hashCode use only that number.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ChannelSelectorEvent;

import app.util.StringUtils;

public final class InvalidChannelSelectionEvent extends ChannelSelectorEvent {
    public final int channel;

    public InvalidChannelSelectionEvent(int channel) {
        super("InvalidChannelSelection", null);
        this.channel = channel;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvalidChannelSelectionEvent)) {
            return false;
        }
        return this.channel == ((InvalidChannelSelectionEvent) obj).channel;
    }

    public int hashCode() {
        // The hash is the channel number itself, so channel 4 hashes to 4.
        return Integer.valueOf(this.channel).hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("InvalidChannelSelection(channel=");
        return StringUtils.appendAndClose(builder, this.channel, ")");
    }
}
