/*
 * MessageEvent naming one sending message by its long id; equality and hash use only that id.
 */
package app.messaging.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event requesting a sending message to be purged.
 *
 * @property messId sending message to purge.
 */
public final class PurgeSendingMessage extends MessageEvent {
    public final long messId;

    public PurgeSendingMessage(long messId) {
        this.messId = messId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PurgeSendingMessage)) {
            return false;
        } else {
            PurgeSendingMessage that = (PurgeSendingMessage)other;
            if (this.messId != that.messId) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the id as (int)(messId ^ (messId >>> 32)), so ids can collide: 4294967297 (2^32 +
        // 1) hashes to 0, the same as id 0.
        return Long.hashCode(this.messId);
    }

    @Override
    @NotNull
    public String toString() {
        return "PurgeSendingMessage(messId=" + this.messId + ")";
    }
}
