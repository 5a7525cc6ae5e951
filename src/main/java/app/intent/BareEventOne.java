/*
 * Field-less IntentEvent marker, exposed through one shared instance so callers need not allocate
 * their own.
 */
package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class BareEventOne extends IntentEvent {
    public static final BareEventOne instance = new BareEventOne(null);
    public BareEventOne(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(marker);
    }
}
