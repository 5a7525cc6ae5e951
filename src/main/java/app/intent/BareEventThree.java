/*
 * Field-less IntentEvent marker, exposed through one shared instance so callers need not allocate
 * their own.
 */
package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class BareEventThree extends IntentEvent {
    public static final BareEventThree instance = new BareEventThree(null);

    public BareEventThree(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(marker);
    }
}
