package events;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The call was updated (its state, floor or participants changed); the screens refresh what they show of it.
 */
public final class CallUpdatedEvent extends CallEvent {
    public CallUpdatedEvent(ActiveCall call) {
        super("CallUpdated", call, null);
    }

    public String toString() {
        return "CallUpdated(call=" + getCall() + ")";
    }
}
