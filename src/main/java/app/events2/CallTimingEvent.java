package app.events2;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

/**
 * A sent message was answered: when, in which thread, how long it took and the result
 * (MessagingResult: 0 success, 105 blocked).
 */
public final class CallTimingEvent extends MessageManagerEvent {
    public final long timestamp;
    public final long threadId;
    public final long duration;
    public final int result;

    public CallTimingEvent(long timestamp, long threadId, long duration, int result) {
        super("MessageSent", null);
        this.timestamp = timestamp;
        this.threadId = threadId;
        this.duration = duration;
        this.result = result;
    }

    public String toString() {
        return "MessageSent(timestamp=" + timestamp + ", threadId=" + threadId + ", duration=" + duration
                + ", result=" + result + ")";
    }
}
