/*
 * Carries the emergency call whose recording finished as a call manager event, and compares events
 * only by that call, so equal calls give equal events.
 */
package app.events2;

import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

import java.util.Objects;

/**
 * The emergency recording finished; call is the emergency call it belongs to.
 */
public final class AmrRecordCompleteEvent extends CallManagerEvent {
    public final ActiveCall call;

    public AmrRecordCompleteEvent(ActiveCall call) {
        super("AmrRecordComplete", null);
        this.call = call;
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof AmrRecordCompleteEvent && Objects.equals(call, ((AmrRecordCompleteEvent) obj).call));
    }

    /**
     * A null call hashes to 0, matching equals, where Objects.equals counts two null calls as
     * equal.
     */
    public int hashCode() {
        return call != null ? call.hashCode() : 0;
    }

    public String toString() {
        return "AmrRecordComplete(call=" + call + ")";
    }
}
