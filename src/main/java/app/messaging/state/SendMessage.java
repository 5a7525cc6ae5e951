/*
 * MessageEvent holding one SendingMessage in a public assignable field. No constructor takes it,
 * so it is assigned after construction.
 */
package app.messaging.state;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event requesting a message to be sent.
 *
 * @property sendingMess message to be sent.
 */
public final class SendMessage extends MessageEvent {
    /**
     * The field is not final, so equals and hashCode reflect its value at the moment they are
     * called. Changing it while the event is in a hash set leaves the event filed under its old
     * hash.
     */
    public SendingMessage sendingMess;

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SendMessage)) {
            return false;
        } else {
            SendMessage that = (SendMessage)other;
            if (!Intrinsics.areEqual(this.sendingMess, that.sendingMess)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        SendingMessage sending = this.sendingMess;
        return sending.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "SendMessage(sendingMess=" + this.sendingMess + ")";
    }
}
