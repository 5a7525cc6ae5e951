/*
 * Value event for an emergency call, pairing a non-null active call with the forMe flag; both
 * fields decide equality, hashing and text, and the call is also handed to the CallEvent base
 * under the "EmergencyCall" label.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

import kotlin.jvm.internal.Intrinsics;

public final class EmergencyCallEvent extends CallEvent {
    public final ActiveCall client;
    public final boolean forMe;

    public EmergencyCallEvent(ActiveCall activeCall, boolean forMe) {
        super("EmergencyCall", activeCall, null);
        // The base constructor has already received activeCall, so a null fails here, naming the
        // parameter "c".
        Intrinsics.checkNotNullParameter(activeCall, "c");
        this.client = activeCall;
        this.forMe = forMe;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmergencyCallEvent)) {
            return false;
        }
        EmergencyCallEvent emergencyCallEvent = (EmergencyCallEvent) obj;
        if (!Intrinsics.areEqual(this.client, emergencyCallEvent.client)) {
            return false;
        }
        return this.forMe == emergencyCallEvent.forMe;
    }

    public int hashCode() {
        // Example: a client hash of 2 with forMe true gives 2 * 31 + 1231 = 1293.
        return Boolean.valueOf(this.forMe).hashCode() + (this.client.hashCode() * 31);
    }

    public String toString() {
        return "EmergencyCall(c=" + this.client + ", forMe=" + this.forMe + ")";
    }
}
