/*
 * MessageEvent carrying one MessageDeliveryInfo. Equals, hashCode and toString all delegate to
 * that payload, so two events are equal exactly when their delivery infos are equal under
 * Intrinsics.areEqual.
 */
package app.messaging.state;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event raised when a sent message was delivered.
 *
 * @property messDelivered delivery info of sent message.
 */
public final class MessageDelivered2 extends MessageEvent {
    public final MessageDeliveryInfo messDelivered;

    /**
     * Stores the reference as given; the event never copies or changes it.
     */
    public MessageDelivered2(MessageDeliveryInfo messDelivered) {
        this.messDelivered = messDelivered;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MessageDelivered2)) {
            return false;
        } else {
            MessageDelivered2 that = (MessageDelivered2)other;
            if (!Intrinsics.areEqual(this.messDelivered, that.messDelivered)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        MessageDeliveryInfo delivered = this.messDelivered;
        return delivered.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // The printed label is MessageDelivered, without the 2; that is the prefix to look for in
        // logs.
        return "MessageDelivered(messDelivered=" + this.messDelivered + ")";
    }
}
