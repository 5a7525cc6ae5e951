package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The call moved to another call state (newState is the session's callState value, 3 = in call).
 */
public final class CallStateChangedEvent extends CallEvent {
    public final int newState;

    public CallStateChangedEvent(ActiveCall call, int newState) {
        super("CallStateChanged", call, null);
        this.newState = newState;
    }

    public String toString() {
        return "CallStateChanged(c=" + getCall() + ", newState=" + newState + ")";
    }
}
