package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The server took the floor back from this client.
 */
public final class FloorRevokeEvent extends CallEvent {

    public FloorRevokeEvent(ActiveCall call) {
        super("FloorRevoke", call, null);
    }

    public String toString() {
        return "FloorRevoke(c=" + getCall() + ")";
    }
}
