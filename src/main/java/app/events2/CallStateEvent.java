/*
 * Carries a snapshot of the four message counters as one message manager event, set once in the
 * constructor and read through public final fields.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

/**
 * The message counters changed: new messages, unopened messages, the total and whether the server
 * holds more.
 */
public final class CallStateEvent extends MessageManagerEvent {
    public final int newMessageCount;
    public final int unopenedCount;
    public final int totalCount;
    public final boolean hasMore;

    public CallStateEvent(int newMessageCount, int unopenedCount, int totalCount, boolean hasMore) {
        // The event name passed up is MessageListUpdate rather than the class name, and toString
        // uses the same name.
        super("MessageListUpdate", null);
        this.newMessageCount = newMessageCount;
        this.unopenedCount = unopenedCount;
        this.totalCount = totalCount;
        this.hasMore = hasMore;
    }

    public String toString() {
        // All four counters are listed, so a logged event shows the whole snapshot.
        return "MessageListUpdate(newMessageCount=" + newMessageCount + ", unopenedCount=" + unopenedCount
                + ", totalCount=" + totalCount + ", hasMore=" + hasMore + ")";
    }
}
