/*
 * Carries the emergency call whose recording began delivery as a call manager event, and compares
 * events only by that call, so equal calls give equal events.
 */
package app.events2;

import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

import java.util.Objects;

/**
 * Delivery of the emergency recording started; call is the emergency call it belongs to.
 */
public final class AmrDeliveryStartEvent extends CallManagerEvent {
    public final ActiveCall call;

    public AmrDeliveryStartEvent(ActiveCall call) {
        super("AmrDeliveryStart", null);
        this.call = call;
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof AmrDeliveryStartEvent && Objects.equals(call, ((AmrDeliveryStartEvent) obj).call));
    }

    /**
     * A null call hashes to 0, matching equals, where Objects.equals counts two null calls as
     * equal.
     */
    public int hashCode() {
        return call != null ? call.hashCode() : 0;
    }

    public String toString() {
        return "AmrDeliveryStart(call=" + call + ")";
    }
}
