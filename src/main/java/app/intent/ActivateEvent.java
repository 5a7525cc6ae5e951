package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

import app.injection.TextHelpers;

public final class ActivateEvent extends IntentEvent {
    public final String activationCode;

    public ActivateEvent(String str) {
        super(null);
        W6.f_2.f("activationCode", str);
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
        return W6.f_2.a(this.activationCode, activateEvent.activationCode);
    }

    @Override
    public final int hashCode() {
        return this.activationCode.hashCode();
    }

    @Override
    public final String toString() {
        return TextHelpers.appendAndBuild(new StringBuilder("Activate(activationCode="), this.activationCode, ")");
    }
}
