package y5;

import com.milalia.eptt.android.service.ActiveCall;

/**
 * The screen of a call that just ended; it replaces the CallScreen that was showing when the call
 * ended (PttActivityEventHandler's call-ended branch).
 */
public final class CallEndedScreen extends Screen {
    public final ActiveCall call;

    public CallEndedScreen(ActiveCall call) {
        this.call = call;
    }

    @Override
    public String toString() {
        return "CallEndedScreen(call=" + call + ")";
    }
}
