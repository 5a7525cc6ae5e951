/*
 * One platform timer class serves three per-call timers, chosen by type. Type 1 resends the
 * ringing notice every second while the call rings, type 2 supervises setup and the connected
 * call, and type 0 sends floor-taken pings while callPhase is 3. Callers arm it through
 * scheduleSupervision or scheduleFloorPing, and expired either re-arms it or ends the call
 * according to the CallController state.
 */
package app.call;

import app.util.StringUtils;
import com.milalia.eptt.core.common.FloorState;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;

import callstate.CallStateName;

public final class CallTimer extends PlatformService {

    public final CallController callContext;
    /**
     * On expiry, types 1 and 0 have their own branches, and every other value, including 2, runs
     * the supervision branch.
     */
    public final int timerType;

    public CallTimer(CallController callContext, int type) {
        timerType = type;
        switch (timerType) {
            case 1:
                this.callContext = callContext;
                name = "CP: RingingResendTimer";
                break;
            case 2:
                this.callContext = callContext;
                name = StringUtils.appendIntAndString(new StringBuilder("CP["), callContext.callId, "]: SupervisionTimer");
                break;
            default:
                this.callContext = callContext;
                name = StringUtils.appendIntAndString(new StringBuilder("CP["), callContext.callId, "]: FloorTakenPingTimer");
                break;
        }
    }

    public void scheduleSupervision() {
        // The timer is armed only in CONNECTED, TRYING, RINGING or MT_SETUP. In any other state it
        // is just logged, and no timer runs.
        if (callContext.currentState.getState() == CallStateName.CONNECTED ||
                callContext.currentState.getState() == CallStateName.TRYING ||
                callContext.currentState.getState() == CallStateName.RINGING ||
                callContext.currentState.getState() == CallStateName.MT_SETUP) {

            final long timeout = callContext.callTimers.supervisionTimer;
            callContext.timerScheduler.scheduleTimer(this, timeout);
        } else {
            PlatformLog.debug3(8, "CP[", callContext.callId, "]: kick supervision timer in state ", callContext.currentState.getState());
        }
    }

    public void scheduleFloorPing() {
        callContext.timerScheduler.scheduleTimer(this, callContext.callTimers.floorTakenPingTimer);
    }

    @Override
    public final void expired() {

        switch (timerType) {
            case 1: {

                if (callContext.currentState.getState() == CallStateName.RINGING) {
                    // Each resend uses the next sequence value and re-arms after 1000 ms. Once the
                    // state leaves RINGING, the timer is not re-armed.
                    callContext.callEngine.onJitterBuffer(callContext.sequence++);
                    // keep repeating every second while ringing
                    callContext.timerScheduler.scheduleTimer(this, 1000);
                } else {
                    PlatformLog.debug3(2, "CP[", callContext.callId, "]: RingingResendTimer expired in state ", callContext.currentState.getState());
                }
                break;
            }
            default: {
                final CallStateName state = callContext.currentState.getState();

                PlatformLog.debug3(2, "CP[", callContext.callId, "]: Supervision timer expired in state ", state);

                // Timing out a call that is setting up or connected ends it with codes 12 and 2,
                // while MT_SETUP and other states go idle with 0 and 0. Event 5 is sent in every
                // case.
                if (state == CallStateName.TRYING ||
                        state == CallStateName.RINGING ||
                        state == CallStateName.CONNECTED) {
                    callContext.changeState(CallStateName.IDLE, 12, 2);
                } else if (state == CallStateName.MT_SETUP) {
                    callContext.changeState(CallStateName.IDLE, 0, 0);
                } else {
                    callContext.changeState(CallStateName.IDLE, 0, 0);
                }

                callContext.callInterface.notifyEvent(5, null);

                break;
            }
            case 0: {

                if (callContext.callPhase == 3) {

                    LocationInfo li = null;
                    if (callContext.activityHelper != null)
                        li = callContext.activityHelper.getCurrentLocation(false);

                    callContext.reportRxQuality(false, li);
                    callContext.callEngine.sendFloorTakenPing(callContext.rxFloorSeq, li, callContext.rxQualityReport);

                    // The ping sequence wraps at 256, and the ping keeps re-arming for as long as
                    // callPhase stays 3.
                    callContext.rxFloorSeq = (callContext.rxFloorSeq + 1) % 256;
                    final long timeout = callContext.callTimers.floorTakenPingTimer;
                    callContext.timerScheduler.scheduleTimer(this, timeout);
                } else {
                    PlatformLog.debug3(2, "CP[", callContext.callId, "]: FloorTakenPing expired in floor state ", FloorState.getName(callContext.callPhase));
                }

                break;
            }
        }
    }

}
