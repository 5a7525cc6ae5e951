/*
 * Immutable pair of a message id and its context thread id. Equality, hash and string form use
 * both, and getMessageId exposes the message id under a second name.
 */
package app.messaging.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Maps a message to the context thread it belongs to.
 *
 * @property messageMid the message id.
 * @property cxtThreadId the context thread id.
 */
public final class RemoteMessage {

    public final long messageMid;

    public final long cxtThreadId;

    public RemoteMessage(long messageMid, long cxtThreadId) {
        this.messageMid = messageMid;
        this.cxtThreadId = cxtThreadId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RemoteMessage)) {
            return false;
        }
        RemoteMessage that = (RemoteMessage)other;
        if (this.messageMid != that.messageMid) {
            return false;
        } else {
            if (this.cxtThreadId != that.cxtThreadId) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // For messageMid 7 and cxtThreadId 9 the hash is 7*31 + 9 = 226, since small non-negative
        // longs hash to themselves.
        int result = Long.hashCode(this.messageMid);
        result = result * 31 + Long.hashCode(this.cxtThreadId);
        return result;
    }

    @Override
    public @NotNull String toString() {
        return "RemoteMessage(messageMid=" + this.messageMid + ", cxtThreadId=" + this.cxtThreadId + ")";
    }

    /** The message's mid (Kotlin: .messageId). */
    public final long getMessageId() {
        // Returns the same value as the public messageMid field, so either access path gives the
        // same result.
        return this.messageMid;
    }
}
