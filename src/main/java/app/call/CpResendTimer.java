/*
 * Timer that retries a call processor's talker-name or emergency-state message until a resend
 * limit is passed, then drops the call. Each expiry increments resendCount; once it exceeds
 * callTimers.maxResends the processor goes to IDLE with arguments 12 and 3 if it was in a call, 0
 * and 0 otherwise, and listeners get notification 4. Below the limit the talker-name branch backs
 * off exponentially but only while callPhase is 2, and the emergency branch resends every 500 ms.
 */
package app.call;

import callstate.CallStateName;
import app.util.StringUtils;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;

/**
 * Resend timer of a call processor: kind 0 resends the talker name, any other kind the emergency state.
 */
public final class CpResendTimer extends PlatformService {
    public final CallController cpState;

    /**
     * Counts expiries since construction; this class never resets it, so the backoff keeps growing
     * across resends.
     */
    public int resendCount;
    public final int kind;

    public CpResendTimer(CallController cpState, int kind) {
        super();
        this.kind = kind;
        this.cpState = cpState;
        resendCount = 0;
        // Only kind 1 gets the emergency-state name; every other kind is named as the talker-name
        // timer.
        switch (kind) {
            default:
                name = StringUtils
                        .appendIntAndString(new StringBuilder("CP["), cpState.callId,
                                "]: TalkerNameResendTimer");
                break;
            case 1:
                name = StringUtils.appendIntAndString(new StringBuilder("CP["), cpState.callId,
                        "]: EmergencyStateResendTimer");
                break;
        }
    }

    @Override
    public final void expired() {
        switch (kind) {
            case 0: {
                CallController cp = cpState;
                PlatformLog.debug3(2, "CP[", cp.callId, "]: TalkerNameResendTimer expired in CpState ",
                        cp.currentState.getStatus());

                // Because of the pre-increment, with maxResends 3 the fourth expiry gives up.
                if (++resendCount > cp.callTimers.maxResends) {
                    CallStateName currentStatus = cp.currentState.getStatus();
                    // Unlike the emergency branch, MT_SETUP does not count as in a call here, so
                    // it ends with 0 and 0.
                    boolean inCall = (currentStatus == CallStateName.TRYING) || (currentStatus == CallStateName.RINGING) || currentStatus == CallStateName.CONNECTED;

                    cp.changeState(CallStateName.IDLE,
                            inCall ? 12
                                    : 0, inCall ? 3
                                    : 0);
                    cp.callInterface.notifyListeners(4, null);
                } else if (cp.callPhase == 2) {
                    cp.callEngine.onStopped();
                    // The delay doubles per attempt: with resendTimer 1000 and resendCount 2 the
                    // next timeout is 4000 ms.
                    long nextTimeoutMs = cp.callTimers.resendTimer * (1 << resendCount);
                    cp.timerScheduler.scheduleTimer(this, nextTimeoutMs);
                } else {
                    // Outside callPhase 2 the timer is not rescheduled, so talker-name resending
                    // stops until something schedules this timer again.
                    PlatformLog.debug2(2, "CP[", cp.callId,
                            "]: floor not granted. Skip talker name resend");
                }
            }
            break;
            default: {
                CallController cp = cpState;
                PlatformLog.debug1(2, "CP: EmergencyStateResendTimer expired in CpState ",
                        cp.currentState.getStatus());

                if (++resendCount > cp.callTimers.maxResends) {
                    CallStateName currentStatus = cp.currentState.getStatus();
                    boolean inCall = currentStatus == CallStateName.TRYING || currentStatus == CallStateName.RINGING || currentStatus == CallStateName.MT_SETUP || currentStatus == CallStateName.CONNECTED;
                    cp.changeState(CallStateName.IDLE, inCall
                                    ? 12 : 0, inCall
                                    ? 3 : 0);
                    cp.callInterface.notifyListeners(4, null);
                } else {
                    // txSeq is post-incremented so each resend carries a new sequence number; the
                    // interval stays a fixed 500 ms with no backoff.
                    cp.callEngine.sendEmergencyState(cp.txSeq++, cp.emergencyState);
                    cp.timerScheduler.scheduleTimer(this, 500L);
                }
            }
            break;
        }
    }
}
