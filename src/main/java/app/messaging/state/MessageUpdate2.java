/*
 * MessageEvent wrapping one Message2 to be updated; equality and hashing delegate to that message.
 */
package app.messaging.state;

import com.milalia.eptt.android.common.Message2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event raised when a message should be updated.
 *
 * @property messUpdate message to update.
 */
public final class MessageUpdate2 extends MessageEvent {
    public final Message2 messUpdate;

    public MessageUpdate2(@NotNull Message2 messUpdate) {
        // Explicit call to MessageEvent's no-argument constructor, the same as the implicit one.
        super();
        this.messUpdate = messUpdate;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MessageUpdate2)) {
            return false;
        } else {
            MessageUpdate2 that = (MessageUpdate2)other;
            if (!Intrinsics.areEqual(this.messUpdate, that.messUpdate)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        Message2 update = this.messUpdate;
        return update.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // Uses the label MessageUpdate, shared with MessageUpdateEvent; only the field name
        // messUpdate tells the two apart in logs.
        return "MessageUpdate(messUpdate=" + this.messUpdate + ")";
    }
}
