package events;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The call was created (placed by the client or offered to it), before it is set up.
 */
public final class CallCreatedEvent extends CallEvent {
    public CallCreatedEvent(ActiveCall call) {
        super("CallCreated", call, null);
    }

    public String toString() {
        return "CallCreated(call=" + getCall() + ")";
    }
}
