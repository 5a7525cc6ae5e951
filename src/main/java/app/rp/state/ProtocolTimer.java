/*
 * Platform timer that drives the registration protocol by kind. Kind 0 is the response timeout, 1
 * the auto-retry and 2 the idle keep-alive. Kind 3 and any other value raise the location update
 * request. Each expiry either forwards to the protocol's current state object or acts on the
 * protocol's connection and location session.
 */
package app.rp.state;

import statemachine.BaseTimer;
import stp.CallEvent2;
import app.callmanager.CoreEventHandler;
import app.callmanager.CoreManager;
import com.milalia.eptt.core.common.PlatformInfo;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;
import app.data.messages.TimerManager;

public final class ProtocolTimer extends PlatformService {
    public final int kind;
    public final RegistrationProtocol owner;

    public ProtocolTimer(RegistrationProtocol rp, int kind) {
        int kind1 = kind;
        this.kind = kind1;
        this.owner = rp;

        // Kind 0 falls to the default branch and takes the RpResponseTimer name.
        switch (kind1) {
            case 1:
                name = "AutoRetryTimer";
                break;
            case 2:
                name = "IdleKeepAliveTimer";
                break;
            case 3:
                name = "RpLocUpTimer";
                break;
            default:
                name = "RpResponseTimer";
                break;
        }
    }

    @Override
    public void expired() {
        switch (kind) {
            case 0:
                owner.currentState.onConnectTimeout();
                break;
            case 1:
                BaseTimer retryOps = owner.currentState;
                retryOps.onAutoRetryTimerExpired();
                break;
            case 2:
                RegistrationProtocol rp = owner;
                PlatformInfo pi = rp.platformInfo;
                // Keep-alives run only when the interval is positive and below
                // (registrationLifetime - 2) * 60. Take a lifetime of 30 and an interval of 600:
                // the limit is 1680, so a keep-alive is sent and the timer is rescheduled for
                // 600000 ms.
                if (pi != null && pi.idleKeepAlive > 0 && pi.idleKeepAlive < (rp.registrationLifetime - 2) * 60) {
                    if (rp.primaryConnection.isReady(true)) {
                        CoreManager cm = rp.listener.core;
                        // A keep-alive is sent only while the call engine is idle and the primary
                        // connection is ready, but the timer is still rescheduled when neither
                        // holds.
                        if (cm.stpInstance.state == CallEvent2.IDLE)
                            cm.ipModule.sendKeepAlive();
                    }

                    // platformInfo is read again after the send, so a change made during
                    // sendKeepAlive decides whether the timer repeats.
                    pi = rp.platformInfo;
                    if (pi != null && pi.idleKeepAlive > 0 && pi.idleKeepAlive < (rp.registrationLifetime - 2) * 60) {
                        ProtocolTimer keepAliveTimer = rp.idleKeepAliveTimer;
                        TimerManager sched = rp.scheduler;
                        long delayMs = pi.idleKeepAlive * 1000L;
                        sched.scheduleTimer(keepAliveTimer, delayMs);
                    }
                }
                break;
            default:
                CoreEventHandler evH = owner.listener;
                PlatformLog.debug0(8, "CM: locationUpdateNeeded");
                LocationSession c = evH.core.ipModule;
                // The request is skipped when there is no activity helper or an update is already
                // flagged, so the listener sees one true per pending update.
                if (c.activity == null || c.needLocationUpdating) {
                    PlatformLog.debug1(64, "IP: locationUpdateNeeded already ", c.needLocationUpdating);
                } else {
                    c.needLocationUpdating = true;
                    c.presenceListener.setNeedLocationUpdating(true);
                }
                break;
        }
    }
}
