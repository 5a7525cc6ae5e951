package app.events2;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

/**
 * A message context (thread) was deleted with its messages: contextId is its cid. The message
 * cache sends it after its purge removed a context's last messages.
 */
public final class MessageStatusEvent extends MessageManagerEvent {
    public final long contextId;

    public MessageStatusEvent(long contextId) {
        super("ContextDeleted", null);
        this.contextId = contextId;
    }

    public String toString() {
        return "ContextDeleted(cxtId=" + contextId + ")";
    }
}
