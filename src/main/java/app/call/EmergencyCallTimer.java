/*
 * Timer on the call manager whose role depends on kind. Kind 0 retries the emergency call to
 * pendingInviteId: when offline (network state 2) or when starting the call fails, it rearms
 * expiryTask after 1000 ms, while a call already in progress to that id is escalated to emergency
 * instead. Other kinds resend the pending transmit selection to the channel manager when
 * single-channel isolation is on and more than one call exists.
 */
package app.call;

import app.callmanager.CallController;
import callslot.CallSlot;
import callstate.CallStateName;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;

/**
 * Call manager timer: kind 1 reports the selected transmit target, any other kind restarts the emergency call.
 */
public final class EmergencyCallTimer extends PlatformService {
    public final CallManager callManager;

    public final int kind;

    public EmergencyCallTimer(CallManager callManager, int kind) {
        super(kind == 1 ? "UpdateSelectedTxTimer" :
                "CmEmergencyCallRestartTimer");
        this.kind = kind;
        this.callManager = callManager;
    }

    @Override
    public final void expired() {
        switch (kind) {
            case 0: {
                CallManager cm = callManager;
                PlatformLog.debug1(8, "CMI: Restart emergency call to gid=", cm.pendingInviteId);

                if (cm.networkState == 2) {
                    PlatformLog.debug2(1,
                            "CMI: Failed to restart emergency call to gid=", cm.pendingInviteId,
                            " because we are offline");
                } else {
                    // A non-positive id ends the retry loop without rescheduling.
                    if (cm.pendingInviteId <= 0) {
                        PlatformLog.debug0(2, "CM: emergenyCall not set in restart emergency call");
                        return;
                    }

                    CallInstance normalCall = cm.findCallByCallId(cm.pendingInviteId);

                    if (normalCall != null) {
                        CallStateName currentStatus = normalCall.callProcessor.currentState.getStatus();

                        // Any of these four states counts as in a call; escalation is queued on
                        // that call's own task queue and no new call is started.
                        if (currentStatus == CallStateName.CONNECTED || (currentStatus == CallStateName.TRYING) || (currentStatus == CallStateName.MT_SETUP || currentStatus == CallStateName.RINGING)) {
                            PlatformLog.debug0(2, "CMI: Emergency group already in call. Escalate ourselves into emergency");
                            EmergencyChange td = new EmergencyChange(normalCall, true, true);
                            normalCall.taskQueue.enqueue(td);
                            return;
                        }
                    }

                    // transactionId stays in 0..255: 255 wraps to 0.
                    cm.transactionId = (cm.transactionId + 1) % 256;
                    // A non-null result means the call started, so the timer is not rearmed.
                    if (cm.startGroupCall(cm.pendingInviteId, true) != null) {
                        return;
                    }

                    PlatformLog.debug1(1, "CMI: Failed to restart emergency call to gid=",
                            cm.pendingInviteId);
                }

                cm.clock.scheduleTimer(cm.expiryTask, 1000L);
            }
            break;
            default: {
                CallManager cm = callManager;
                // pendingTransaction is read at expiry, so the latest selection is sent even if it
                // changed after the timer was scheduled.
                if (cm.singleChannelIsolation && cm.getCallCount() > 1) {
                    CallController cp = cm.channelManager;
                    CallSlot pendingTransaction = cm.pendingTransaction;
                    cp.updateSelectedTx(pendingTransaction.type, pendingTransaction.id);
                }
            }
            break;
        }
    }
}
