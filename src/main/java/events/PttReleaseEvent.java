package events;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

/**
 * Reports a PTT button release (ListenerNotifier hands it to every event listener). It carries
 * nothing, so one shared instance serves.
 */
public final class PttReleaseEvent extends ESChatEvent {
    public static final PttReleaseEvent INSTANCE = new PttReleaseEvent();

    private PttReleaseEvent() {
        super(null);
    }

    public String toString() {
        return "PttButtonRelease";
    }
}
