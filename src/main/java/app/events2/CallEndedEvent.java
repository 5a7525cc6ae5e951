package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

import java.util.List;

/**
 * The call ended. reason is a CallEndReason value (12 = dropped, then dropReason holds the
 * CallDropReason), byMe tells whether this client ended it, callType is the call's priority,
 * participants are the other parties at the end and moAdhocMessageCid the conversation id that an
 * ad hoc call started here keeps for its messages (null when there is none).
 */
public final class CallEndedEvent extends CallEvent {
    public final boolean byMe;
    public final int reason;
    public final int dropReason;
    public final int callType;
    public final boolean isAdhocCall;
    public final boolean isGroupCall;
    public final List participants;
    public final boolean isMobileOriginated;
    public final Long moAdhocMessageCid;
    /** The call was cut off rather than ended by this client (not byMe): TX is not moved while other media still runs. */
    public final boolean stopCondition;
    /** The call's state (CallInstance.callState) when the event was cached with no UI attached. */
    public int endState;

    public CallEndedEvent(ActiveCall call, boolean byMe, int reason, int dropReason, int callType, boolean isAdhocCall,
                          boolean isGroupCall, List participants, boolean isMobileOriginated, Long moAdhocMessageCid) {
        super("CallEnded", call, null);
        this.byMe = byMe;
        this.reason = reason;
        this.dropReason = dropReason;
        this.callType = callType;
        this.isAdhocCall = isAdhocCall;
        this.isGroupCall = isGroupCall;
        this.participants = participants;
        this.isMobileOriginated = isMobileOriginated;
        this.moAdhocMessageCid = moAdhocMessageCid;
        this.stopCondition = !byMe;
    }

    public String toString() {
        return "CallEnded(c=" + getCall() + ", byMe=" + byMe + ", reason=" + reason + ", dropReason=" + dropReason + ")";
    }
}
