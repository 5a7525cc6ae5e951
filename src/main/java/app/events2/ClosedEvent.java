package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import runtime.ConstructorMarker;

/**
 * Carries no fields, so callers share INSTANCE instead of building new ones.
 */
public final class ClosedEvent extends ESChatEvent {
    public static final ClosedEvent INSTANCE = new ClosedEvent(null);

    public ClosedEvent(ConstructorMarker marker) {
        super(marker);
    }
}
