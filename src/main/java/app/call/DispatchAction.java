/*
 * Runs one queued piece of work chosen by kind: ending a call, reporting a canceled group call
 * with an emergency restart, or taking the session offline after the lower layer goes down. target
 * is cast to CallInstance, CallManager or CoreManager according to kind, so the meaning of value
 * follows kind as well. The lower-layer path saves the state to return to, marks the registration
 * module's link down with a close reason, logs every ringing and active call, then picks an
 * offline session state from the same reason.
 */
package app.call;

import app.callmanager.CoreManager;
import app.rp.state.RegistrationProtocol;
import tasks.Task;
import com.milalia.eptt.android.service.CallEventDispatcher;
import com.milalia.eptt.core.common.SessionState;
import com.milalia.eptt.core.common.SignalStrengthReport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;

/**
 * Task with three uses: kind 0 ends a call, kind 1 cancels a group call and schedules the
 * emergency restart, any other kind handles the lower layer going down.
 */
public final class DispatchAction extends Task {
    public final Object target;
    public final int value;
    public final int kind;

    public DispatchAction(Object target,
                          int value,
                          int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                CoreManager cm = (CoreManager)target;
                int reason = value;
                PlatformLog.debug5(8, "CM: LowerLayerDown: ", SessionState.getName(cm.sessionState),
                        ": ", SessionState.getName(cm.pendingSessionState), ": ", reason);

                int currentState = cm.sessionState;
                // States 11, 12 and 13 are the offline states set below, so a second down event
                // keeps the state saved before the first instead of overwriting it with an offline
                // one.
                if (currentState != 11 && currentState != 12 && currentState != 13) {
                    cm.pendingSessionState = cm.sessionState;
                }

                RegistrationProtocol rpModule = cm.registrationModule;
                int reason1 = reason;
                PlatformLog.debug3(8, "RP: lowerLayerDown state=", rpModule.currentState.getState(),
                        ", reason=", reason1);

                rpModule.lowerLayerUp = false;

                // Close code from reason: 1 gives 3, 2 gives 4, and anything else, including 0,
                // gives 2.
                int closeReason = reason1 == 1 ? 3
                        : reason1 == 2 ? 4 : 2;
                rpModule.initNetworkFailureReport();
                // The code is written after initNetworkFailureReport, so it lands on the report
                // that call sets up.
                rpModule.networkFailureReport.reasonCode = closeReason;

                CallManager cm1 = cm.callManager;
                cm1.getClass();
                PlatformLog.debug0(8, "CMI: lowerLayerDown");
                CallInstance[] ringingCalls;
                CallInstance[] activeCalls;
                // Both lists are copied under the activeCalls monitor, the same one
                // onCallStateChange holds while moving calls between them, so the logging loops
                // walk stable copies.
                synchronized (cm1.activeCalls) {
                    ringingCalls = cm1.ringingCalls.toArray(new CallInstance[0]);
                    activeCalls = cm1.activeCalls.toArray(new CallInstance[0]);
                }
                for (CallInstance node : ringingCalls) {
                    PlatformLog.debug2(8, "DP[", node.callProcessor.callEngine.sessionId, "]: lowerLayerDown");
                }
                for (CallInstance node : activeCalls) {
                    PlatformLog.debug2(8, "DP[", node.callProcessor.callEngine.sessionId, "]: lowerLayerDown");
                }

                int networkType = cm.networkMonitor.getNetworkType();
                // The same reason values choose the session state: 1 gives 12, 2 gives 13,
                // anything else 11.
                if (reason1 == 1) {
                    PlatformLog.debug0(2, "CM: Going offline for voicecall");
                    PlatformLog.event("NETWORK_OFFLINE NETWORK=%s REASON=VOICECALL",
                            NetworkProbe.networkTypeName(networkType));
                    cm.setSessionState(12);
                } else if (reason1 == 2) {
                    PlatformLog.debug0(2, "CM: Going offline, radio turned off");
                    PlatformLog.event("NETWORK_OFFLINE NETWORK=%s REASON=RADIO_OFF",
                            NetworkProbe.networkTypeName(networkType));
                    cm.setSessionState(13);
                } else {
                    PlatformLog.debug0(2, "CM: Going offline");
                    PlatformLog.event("NETWORK_OFFLINE NETWORK=%s REASON=OTHER",
                            NetworkProbe.networkTypeName(networkType));
                    // A signal report is built only for sensitive logging; a location is added
                    // only when a location source exists.
                    if (PlatformLog.hasSensitive()) {
                        SignalStrengthReport str = cm.networkMonitor.buildSignalStrengthReport();
                        if (str != null) {
                            str = cm.location != null
                                    ? new SignalStrengthReport(str, cm.location.getCurrentLocation(false))
                                    : str;
                            str.outputEvent();
                        }
                    }
                    cm.setSessionState(11);
                }
            }
            break;
            case 0: {
                ((CallInstance) target).endCall(value,
                        true, false);
            }
            break;
            case 1: {
                CallManager cm = (CallManager)target;
                int currentState = this.value;
                CallEventDispatcher listener = cm.listener;
                // value is the group id: it goes to the listener and is kept as pendingInviteId,
                // so expiryTask retries that group 1000 ms later.
                listener.groupCallCanceled(currentState, 0,
                        true);
                cm.pendingInviteId = currentState;
                EmergencyCallTimer emTimer = cm.expiryTask;
                cm.clock.scheduleTimer(emTimer, 1000L);
            }
            break;
        }
    }
}
