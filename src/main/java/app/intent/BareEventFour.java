/*
 * Field-less IntentEvent marker, exposed through one shared instance so callers need not allocate
 * their own.
 */
package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class BareEventFour extends IntentEvent {
    public static final BareEventFour instance = new BareEventFour(null);

    public BareEventFour(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(marker);
    }
}
