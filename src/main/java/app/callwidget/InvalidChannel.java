/*
 * Records the number of a rejected channel, as a ChannelState compared by that number.
 */
package app.callwidget;

import app.util.StringUtils;

public final class InvalidChannel extends ChannelState {
    public final int channel;

    public InvalidChannel(int channel) {
        super();
        this.channel = channel;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InvalidChannel)) {
            return false;
        } else {
            InvalidChannel that = (InvalidChannel)other;
            // Equal only when the numbers match, and hashCode hashes the same int, so equal values
            // hash alike.
            return this.channel == that.channel;
        }
    }

    public int hashCode() {
        return Integer.hashCode(this.channel);
    }

    public String toString() {
        // The printed label starts with InvalidSelection(channel=, not with this class's own name.
        return StringUtils.appendIntAndString(new StringBuilder("InvalidSelection(channel="), this.channel, ")");
    }
}
