package events;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * A call of the call manager changed (CallNotifyTask kind 1, e.g. its emergency state).
 */
public final class CallChangedEvent extends CallManagerEvent {
    public final ActiveCall call;

    public CallChangedEvent(ActiveCall call) {
        super("CallChanged", null);
        this.call = call;
    }

    public String toString() {
        return "CallChanged(call=" + call + ")";
    }
}
