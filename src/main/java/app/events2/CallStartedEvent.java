package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * A new call (incoming or placed here) came up in the call manager.
 */
public final class CallStartedEvent extends CallManagerEvent.CallCreated {
    public final ActiveCall call;

    public CallStartedEvent(ActiveCall call) {
        super("CallStarted");
        this.call = call;
    }

    public String toString() {
        return "CallStarted(call=" + call + ")";
    }
}
