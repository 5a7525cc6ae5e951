/*
 * Plain wrapper around one Message2, not a MessageEvent subtype; its equals, hashCode and toString
 * all delegate to the wrapped message.
 */
package app.messaging.state;

import com.milalia.eptt.android.common.Message2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps a message that should be updated.
 *
 * @property message message to update.
 */
public final class MessageUpdateEvent {

    public final Message2 message;

    /**
     * Keeps the given reference without copying, so changes made through other references are
     * visible here.
     */
    public MessageUpdateEvent(@NotNull Message2 message) {
        this.message = message;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MessageUpdateEvent)) {
            return false;
        } else {
            MessageUpdateEvent that = (MessageUpdateEvent)other;
            if (!Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        Message2 updated = this.message;
        return updated.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // Printed as MessageUpdate(message=...), the label MessageUpdate2 also uses, there with
        // field name messUpdate.
        return "MessageUpdate(message=" + this.message + ")";
    }
}
