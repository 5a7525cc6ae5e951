/*
 * Wraps a changed stored message as a message-manager event named "MessageUpdate"; listeners read
 * the message from its one public field.
 */
package events;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;
import com.milalia.eptt.android.common.Message2;

/**
 * A stored message changed (status, content or delivery data).
 */
public final class MessageUpdate extends MessageManagerEvent {
    public final Message2 message;

    public MessageUpdate(Message2 message) {
        super("MessageUpdate", null);
        this.message = message;
    }

    public String toString() {
        // String concatenation prints "null" here when message is null.
        return "MessageUpdate(message=" + message + ")";
    }
}
