package events;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

/**
 * New delivery counts of a sent message: of total receivers, received have it and opened have read it.
 */
public final class MessageDelivery extends MessageManagerEvent {
    public final long contextId;
    public final long mid;
    public final int total;
    public final int received;
    public final int opened;

    public MessageDelivery(long contextId, long mid, int total, int received, int opened) {
        super("MessageDelivery", null);
        this.contextId = contextId;
        this.mid = mid;
        this.total = total;
        this.received = received;
        this.opened = opened;
    }

    public String toString() {
        return "MessageDelivery(contextId=" + contextId + ", mid=" + mid + ", total=" + total + ", received=" + received + ", opened=" + opened + ")";
    }
}
