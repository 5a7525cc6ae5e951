/*
 * An IntentEvent that carries one activation code string and has value equality. Two events are
 * equal exactly when their codes are equal. The hash and the text form come from the code alone.
 */
package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

import app.injection.TextHelpers;

public final class ActivateEvent extends IntentEvent {
    public final String activationCode;

    public ActivateEvent(String str) {
        super(null);
        // Rejects a null code at construction, which is what lets hashCode call
        // activationCode.hashCode() without a null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "activationCode");
        this.activationCode = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivateEvent)) {
            return false;
        }
        ActivateEvent activateEvent = (ActivateEvent) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.activationCode, activateEvent.activationCode);
    }

    @Override
    public final int hashCode() {
        return this.activationCode.hashCode();
    }

    @Override
    public final String toString() {
        return TextHelpers.buildWith(new StringBuilder("Activate(activationCode="), this.activationCode, ")");
    }
}
