/*
 * Stateless event kept as one shared INSTANCE built with a null marker, carrying no fields of its
 * own.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClosedEvent extends ESChatEvent {
    public static final ClosedEvent INSTANCE = new ClosedEvent(null);

    public ClosedEvent(DefaultConstructorMarker marker) {
        super(marker);
    }
}
