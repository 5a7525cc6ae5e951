package app.call;

import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.platform.PlatformLog;
import tasks.Task;

/**
 * Escalates a call that is already set up into emergency. The call data is marked as emergency
 * and the call processor is handed the EMERGENCY state to send, the reverse of the cancel in
 * {@link CallActionTask}. Queued by the call itself (an emergency group call still trying, or a
 * local emergency the server does not show), by the call manager when an emergency request finds
 * the group already in a call, and by the emergency restart timer.
 */
public final class EmergencyChange extends Task {
    /** The call to escalate. */
    public final CallInstance call;
    /** True when the core escalates on its own, false for a user or API request. */
    public final boolean automatic;
    /** True when the escalation carries the manager's pending emergency, which can then be canceled. */
    public final boolean pending;

    public EmergencyChange(final CallInstance call, final boolean automatic, final boolean pending) {
        super();
        this.call = call;
        this.automatic = automatic;
        this.pending = pending;
    }

    @Override
    public final void run() {
        if (call.callData == null) {
            call.dispatcher.onRequestError(call.instanceId, 36, "EmergencyChange");
            return;
        }
        PlatformLog.debug4(8, "CI[", call.instanceId, "]: escalate to emergency, automatic=", automatic);
        call.callData.emergency = true;
        if (pending) {
            call.callData.emergencyPending = true;
        }
        EmergencyState emergencyState = EmergencyState.EMERGENCY;
        call.callProcessor.emergencyState = emergencyState;
        call.callProcessor.currentState.onPendingSend(emergencyState);
    }
}
