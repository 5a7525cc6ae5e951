package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import runtime.ConstructorMarker;

/**
 * Carries no fields, so callers share INSTANCE instead of building new ones.
 */
public final class ResetEvent extends ESChatEvent {
    public static final ResetEvent INSTANCE = new ResetEvent(null);

    public ResetEvent(ConstructorMarker marker) {
        super(marker);
    }
}
