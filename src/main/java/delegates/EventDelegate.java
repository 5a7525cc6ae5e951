package delegates;

import app.events2.FloorGrantedEvent;
import app.events2.FloorTakenEvent;

import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.Participant;

/**
 * One call's listener, registered by CallEventListener with the call's observer registry
 * (ActiveCall.listenerRegistry). What the call reports is republished on the CallEventListener's
 * flow as events about this call: a participant talking, the floor granted to this client. The
 * call's other reports reach it through CallEventTask, CallDropTask and ParticipantEventTask.
 */
public final class EventDelegate {
    public final CallEventListener callEventListener;
    public final ActiveCall activeCall;
    /** The last voice quality report of a transmission on this call (DelegateEventTask kind 26). */
    public volatile com.milalia.eptt.core.common.VoiceQualityTxReport lastTxReport;

    public EventDelegate(CallEventListener callEventListener, ActiveCall activeCall) {
        this.callEventListener = callEventListener;
        this.activeCall = activeCall;
    }

    /**
     * A participant holds the floor: who, the name to show, whether the call is selected for
     * receive and for transmit, and whether the floor was taken over (preemption).
     */
    public void notifyParticipant(Participant participant, boolean preempted, String talkerName, boolean rx, boolean tx) {
        callEventListener.dispatchEvent(new FloorTakenEvent(activeCall, participant, talkerName, rx, tx, preempted));
    }

    /** The floor was granted to this client (the grant reason, or the talker index on a replay). */
    public void handleCdr(int reason) {
        callEventListener.dispatchEvent(new FloorGrantedEvent(activeCall));
    }

    /** A transmission on this call ended with its voice quality report: kept as the call's last report. */
    public void onVoiceQualityReport(com.milalia.eptt.core.common.VoiceQualityTxReport report) {
        this.lastTxReport = report;
    }
}
