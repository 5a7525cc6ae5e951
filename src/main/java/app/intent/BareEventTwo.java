/*
 * Field-less IntentEvent marker, exposed through one shared instance so callers need not allocate
 * their own.
 */
package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class BareEventTwo extends IntentEvent {
    public static final BareEventTwo instance = new BareEventTwo(null);

    public BareEventTwo(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(marker);
    }
}
