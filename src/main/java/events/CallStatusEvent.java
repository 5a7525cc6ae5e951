package events;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * A status update for the call came in (its state is unchanged; the screens refresh what they
 * show of it).
 */
public final class CallStatusEvent extends CallEvent {
    public CallStatusEvent(ActiveCall call) {
        super("CallStatus", call, null);
    }

    public String toString() {
        return "CallStatus(call=" + getCall() + ")";
    }
}
