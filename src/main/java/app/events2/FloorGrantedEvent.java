package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The server gave this client the floor: it may talk.
 */
public final class FloorGrantedEvent extends CallEvent {

    public FloorGrantedEvent(ActiveCall call) {
        super("FloorGrant", call, null);
    }

    public String toString() {
        return "FloorGrant(c=" + getCall() + ")";
    }
}
