/*
 * An IntentEvent holding one flag, finishActivity, with value equality. Two events are equal
 * exactly when their flags match, and the hash and text form come from that flag. There are no
 * null cases, since the only field is a primitive.
 */
package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class LaunchServiceEvent extends IntentEvent {
    public final boolean finishActivity;

    public LaunchServiceEvent(boolean z) {
        super(null);
        this.finishActivity = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LaunchServiceEvent)) {
            return false;
        }
        return this.finishActivity == ((LaunchServiceEvent) obj).finishActivity;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.finishActivity);
    }

    @Override
    public final String toString() {
        return "LaunchService(finishActivity=" + this.finishActivity + ")";
    }
}
