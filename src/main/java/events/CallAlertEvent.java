package events;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The call is alerting: an alert (call-me) indication for it came in.
 */
public final class CallAlertEvent extends CallEvent {
    public CallAlertEvent(ActiveCall call) {
        super("CallAlert", call, null);
    }

    public String toString() {
        return "CallAlert(call=" + getCall() + ")";
    }
}
