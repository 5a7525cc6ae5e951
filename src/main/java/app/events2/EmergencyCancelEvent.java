/*
 * Value event wrapping one non-null active call under the "EmergencyCancel" label; equality and
 * hashing defer entirely to that call object.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

import kotlin.jvm.internal.Intrinsics;

public final class EmergencyCancelEvent extends CallEvent {
    public final ActiveCall client;

    public EmergencyCancelEvent(ActiveCall activeCall) {
        super("EmergencyCancel", activeCall, null);
        // Runs after super has already received activeCall; a null fails here, naming the
        // parameter "c".
        Intrinsics.checkNotNullParameter(activeCall, "c");
        this.client = activeCall;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmergencyCancelEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.client, ((EmergencyCancelEvent) obj).client);
    }

    public int hashCode() {
        return this.client.hashCode();
    }

    public String toString() {
        return "EmergencyCancel(c=" + this.client + ")";
    }
}
