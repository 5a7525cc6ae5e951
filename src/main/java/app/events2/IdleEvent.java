package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Carries no fields, so callers share INSTANCE instead of building new ones.
 */
public final class IdleEvent extends ESChatEvent {
    public static final IdleEvent INSTANCE = new IdleEvent(null);

    public IdleEvent(DefaultConstructorMarker marker) {
        super(marker);
    }
}
