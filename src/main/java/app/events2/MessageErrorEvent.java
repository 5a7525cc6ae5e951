/*
 * Carries a messaging error code and optional extra text as a message manager event, with equality
 * and hashing on both fields together.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

import java.util.Objects;

/**
 * A messaging error for the message screens: the error code (ErrorCode) and its extra text, which
 * may be null.
 */
public final class MessageErrorEvent extends MessageManagerEvent {
    public final int error;
    public final String extra;

    public MessageErrorEvent(int error, String extra) {
        super("MessageError", null);
        this.error = error;
        this.extra = extra;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageErrorEvent)) {
            return false;
        }
        MessageErrorEvent other = (MessageErrorEvent) obj;
        // Two events with the same code and both extras null are equal, since Objects.equals
        // accepts two nulls.
        return error == other.error && Objects.equals(extra, other.extra);
    }

    public int hashCode() {
        // Error 5 with a null extra gives 5 * 31 + 0 = 155, so equal events always hash alike.
        return Integer.hashCode(error) * 31 + (extra != null ? extra.hashCode() : 0);
    }

    public String toString() {
        return "MessageError(error=" + error + ", extra=" + extra + ")";
    }
}
