/*
 * Value object carrying the id of an updated channel. Equality, hash and text form all depend only
 * on that id.
 */
package app.channel.core;

import app.util.StringUtils;

public final class ChannelUpdated {
    public final int id;

    public ChannelUpdated(int id) {
        this.id = id;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelUpdated)) {
            return false;
        }
        // Two instances with the same id are equal, matching hashCode, which hashes the same int.
        return this.id == ((ChannelUpdated) obj).id;
    }

    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    public final String toString() {
        // Produces text such as ChannelUpdated(id=7).
        return StringUtils.appendIntAndString(new StringBuilder("ChannelUpdated(id="), this.id, ")");
    }
}
