package events;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * A call left the call manager (CallNotifyTask for any kind but 0 and 1).
 */
public final class CallRemovedEvent extends CallManagerEvent {
    public final ActiveCall call;

    public CallRemovedEvent(ActiveCall call) {
        super("CallRemoved", null);
        this.call = call;
    }

    public String toString() {
        return "CallRemoved(call=" + call + ")";
    }
}
