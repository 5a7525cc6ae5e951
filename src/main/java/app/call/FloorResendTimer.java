/*
 * Retries a floor message with exponential backoff and ends the call after
 * callTimers.maxFloorResends retries. startResend resets the count and arms the first wait of
 * floorResendTimer. Each expiry resends according to messageType and doubles the next wait.
 */
package app.call;

import app.util.StringUtils;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;
import callstate.CallStateName;

public final class FloorResendTimer extends PlatformService {
    public final CallController callContext;

    public int resendCount = 0;

    public int messageType = 0;

    public FloorResendTimer(CallController fsm) {
        this.callContext = fsm;
        name = StringUtils.appendIntAndString(new StringBuilder("CP["), callContext.callId, "]: FloorMsgResendTimer");
    }

    public final void startResend(int messageType) {
        resendCount = 0;
        this.messageType = messageType;

        callContext.timerScheduler.scheduleTimer(this, callContext.callTimers.floorResendTimer);
    }

    @Override
    public final void expired() {

        PlatformLog.debug1(2, "CP: FloorMsgResendTimer expired in CpState ", callContext.currentState.getState());

        // The wait before the next expiry is floorResendTimer × 2^resendCount. With a base of 500
        // ms, the waits after the first, second and third resend are 1000, 2000 and 4000 ms.
        if (++resendCount <= callContext.callTimers.maxFloorResends) {

            // Message types other than 1, 4 and 5 use up a retry but are neither resent nor
            // re-armed, so the timer stops there.
            switch (messageType) {
                case 1:
                case 5:
                    callContext.callEngine.onBye(callContext.requestSeq);
                    callContext.txQualityReport.floorRequestResendCount += 1;

                    callContext.timerScheduler.scheduleTimer(this, callContext.callTimers.floorResendTimer * (1 << resendCount));
                    break;
                case 4:
                    callContext.callEngine.resendFloorMessage(callContext.sendIndex, callContext.txQualityReport);
                    callContext.timerScheduler.scheduleTimer(this, callContext.callTimers.floorResendTimer * (1 << resendCount));
                    break;
            }
        } else {

            // Once retries run out, a call still setting up or connected ends with codes 12 and 3,
            // and any other state with 0 and 0. Event 4 is reported either way.
            final CallStateName state = callContext.currentState.getState();

            if (state == CallStateName.TRYING ||
                    state == CallStateName.RINGING ||
                    state == CallStateName.CONNECTED) {
                callContext.changeState(CallStateName.IDLE, 12, 3);
            } else {
                callContext.changeState(CallStateName.IDLE, 0, 0);
            }

            callContext.callInterface.notifyEvent(4, null);
        }
    }
}
