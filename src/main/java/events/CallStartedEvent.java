/*
 * Builds the call event named CallStarted for a call that is now up, keeping the call for
 * listeners.
 */
package events;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The call started: it is up.
 */
public final class CallStartedEvent extends CallEvent {
    public CallStartedEvent(ActiveCall call) {
        super("CallStarted", call, null);
    }

    /**
     * Prints as CallStarted(call=...), showing the call passed to the base event.
     */
    public String toString() {
        return "CallStarted(call=" + getCall() + ")";
    }
}
