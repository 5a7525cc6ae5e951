package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import runtime.ConstructorMarker;

/**
 * Carries no fields, so callers share INSTANCE instead of building new ones.
 */
public final class StoppedEvent extends ESChatEvent {
    public static final StoppedEvent INSTANCE = new StoppedEvent(null);

    public StoppedEvent(ConstructorMarker marker) {
        super(marker);
    }
}
