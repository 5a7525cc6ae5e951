/*
 * Signals, as a call event named FloorDeny, that the floor request on the given call was refused;
 * it adds no fields.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The server refused this client's floor request.
 */
public final class FloorDenyEvent extends CallEvent {

    public FloorDenyEvent(ActiveCall call) {
        super("FloorDeny", call, null);
    }

    public String toString() {
        return "FloorDeny(c=" + getCall() + ")";
    }
}
