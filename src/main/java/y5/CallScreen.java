package y5;

import com.milalia.eptt.android.service.ActiveCall;

/** The screen of a call in progress; it is shown when the call comes up. */
public final class CallScreen extends Screen {
    public final ActiveCall call;

    public CallScreen(ActiveCall call) {
        this.call = call;
    }

    @Override
    public String toString() {
        return "CallScreen(call=" + call + ")";
    }
}
