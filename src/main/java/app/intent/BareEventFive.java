/*
 * Field-less IntentEvent marker, exposed through one shared instance so callers need not allocate
 * their own.
 */
package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class BareEventFive extends IntentEvent {
    public static final BareEventFive instance = new BareEventFive(null);

    public BareEventFive(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(marker);
    }
}
