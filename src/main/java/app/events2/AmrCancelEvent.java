/*
 * Carries the emergency call whose recording was canceled as a call manager event, and compares
 * events only by that call.
 */
package app.events2;

import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

import java.util.Objects;

/**
 * The emergency recording was canceled; call is the emergency call it belongs to.
 */
public final class AmrCancelEvent extends CallManagerEvent {
    public final ActiveCall call;

    public AmrCancelEvent(ActiveCall call) {
        super("AmrCancel", null);
        this.call = call;
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof AmrCancelEvent && Objects.equals(call, ((AmrCancelEvent) obj).call));
    }

    /**
     * A null call gives 0, matching equals, which treats two events with null calls as equal.
     */
    public int hashCode() {
        return call != null ? call.hashCode() : 0;
    }

    public String toString() {
        return "AmrCancel(call=" + call + ")";
    }
}
