package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import runtime.ConstructorMarker;

/**
 * Carries no fields, so callers share INSTANCE instead of building new ones.
 */
public final class ReadyEvent extends ESChatEvent {
    public static final ReadyEvent INSTANCE = new ReadyEvent(null);

    public ReadyEvent(ConstructorMarker marker) {
        super(marker);
    }
}
