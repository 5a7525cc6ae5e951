package events;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

/**
 * The server took a message sent here: tmpId is the id the message had while pending, mid the id the server gave it, result 0 on success or an error code (105: group messaging blocked).
 */
public final class MessageSent extends MessageManagerEvent {
    public final long contextId;
    public final long tmpId;
    public final long mid;
    public final int result;

    public MessageSent(long contextId, long tmpId, long mid, int result) {
        super("MessageSent", null);
        this.contextId = contextId;
        this.tmpId = tmpId;
        this.mid = mid;
        this.result = result;
    }

    public String toString() {
        return "MessageSent(contextId=" + contextId + ", tmpId=" + tmpId + ", mid=" + mid + ", result=" + result + ")";
    }
}
