package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The floor of the call is free again: nobody talks.
 */
public final class FloorIdleEvent extends CallEvent {

    public FloorIdleEvent(ActiveCall call) {
        super("FloorIdle", call, null);
    }

    public String toString() {
        return "FloorIdle(c=" + getCall() + ")";
    }
}
