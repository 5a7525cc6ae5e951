package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.core.common.CallHistEntry;

/**
 * A finished call's history entry was recorded (the core's entry as the call manager hands it to
 * its listeners): the recents re-read their list and check it for an incoming missed call.
 */
public final class CallStateEvent2 extends CallManagerEvent {
    public final CallHistEntry entry;

    public CallStateEvent2(CallHistEntry entry) {
        super("CallHistory", null);
        this.entry = entry;
    }

    public CallHistEntry getEntry() {
        return entry;
    }

    public String toString() {
        return "CallHistory(entry=" + entry + ")";
    }
}
