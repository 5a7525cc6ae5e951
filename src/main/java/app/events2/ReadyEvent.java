/*
 * Stateless event kept as one shared INSTANCE built with a null marker, carrying no fields of its
 * own.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReadyEvent extends ESChatEvent {
    public static final ReadyEvent INSTANCE = new ReadyEvent(null);

    public ReadyEvent(DefaultConstructorMarker marker) {
        super(marker);
    }
}
