package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Carries no fields, so callers share INSTANCE instead of building new ones.
 */
public final class StoppedEvent extends ESChatEvent {
    public static final StoppedEvent INSTANCE = new StoppedEvent(null);

    public StoppedEvent(DefaultConstructorMarker marker) {
        super(marker);
    }
}
