/*
 * Carries the emergency call whose recording was delivered as a call manager event, and compares
 * events by that call, so two events for the same call are equal and hash alike.
 */
package app.events2;

import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

import java.util.Objects;

/**
 * The emergency recording was delivered; call is the emergency call it belongs to.
 */
public final class AmrBurstCompleteEvent extends CallManagerEvent {
    public final ActiveCall call;

    public AmrBurstCompleteEvent(ActiveCall call) {
        super("AmrBurstComplete", null);
        this.call = call;
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof AmrBurstCompleteEvent && Objects.equals(call, ((AmrBurstCompleteEvent) obj).call));
    }

    /**
     * A null call hashes to 0, in line with equals, where Objects.equals counts two null calls as
     * equal.
     */
    public int hashCode() {
        return call != null ? call.hashCode() : 0;
    }

    public String toString() {
        return "AmrBurstComplete(call=" + call + ")";
    }
}
