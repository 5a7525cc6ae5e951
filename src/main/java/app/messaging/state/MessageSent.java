/*
 * MessageEvent holding one SendingMessage. Equality and hash delegate to that message, and the
 * string form prints it under the MessageSent label.
 */
package app.messaging.state;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event raised when a message was sent.
 *
 * @property message sent message to update.
 */
public final class MessageSent extends MessageEvent {
    public final SendingMessage message;

    /**
     * Keeps the reference as passed, with no copying or checks.
     */
    public MessageSent(SendingMessage message) {
        this.message = message;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MessageSent)) {
            return false;
        } else {
            MessageSent that = (MessageSent)other;
            if (!Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is exactly the payload's hash, so an event and its message fall in the same
        // bucket.
        SendingMessage sent = this.message;
        return sent.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "MessageSent(message=" + this.message + ")";
    }
}
