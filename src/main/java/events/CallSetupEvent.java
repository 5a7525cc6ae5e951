package events;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The call is being set up: the setup for it went out or came in, before it is up.
 */
public final class CallSetupEvent extends CallEvent {
    public CallSetupEvent(ActiveCall call) {
        super("CallSetup", call, null);
    }

    public String toString() {
        return "CallSetup(call=" + getCall() + ")";
    }
}
