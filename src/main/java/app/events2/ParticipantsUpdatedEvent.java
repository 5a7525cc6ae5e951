/*
 * A call event signalling that the given call's participant list changed; it carries only the
 * call, and its string form includes the call for logs.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

/**
 * The participant list of the call changed.
 */
public final class ParticipantsUpdatedEvent extends CallEvent {

    public ParticipantsUpdatedEvent(ActiveCall call) {
        super("ParticipantsUpdated", call, null);
    }

    public String toString() {
        return "ParticipantsUpdated(c=" + getCall() + ")";
    }
}
