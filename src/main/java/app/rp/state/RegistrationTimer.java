/*
 * Registration state object for two states, chosen by kind. Kind 0 is SECONDARY_ONLY and any other
 * kind is DISCONNECTED. The protocol's state machine calls its handlers, and each handler either
 * moves the owning RegistrationProtocol to a new RegistrationState or reconnects the primary
 * server. Kind 1 also overrides service-state updates and stopping. timestamp starts at zero.
 */
package app.rp.state;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.platform.PlatformLog;

import app.signaling.SignalingClient;
import statemachine.BaseTimer;
import registration.RegistrationState;

public final class RegistrationTimer extends BaseTimer {
    public final int kind; // identifies which variant/type of RegistrationTimer
    public final RegistrationProtocol owner;
    public long timestamp;

    public RegistrationTimer(RegistrationProtocol rp, int kind) {
        super(3, rp);
        this.timestamp = 0L;
        this.kind = kind;
        this.owner = rp;
    }

    @Override
    public final void onReRegisterTimerExpired() {
        switch (kind) {
            case 0: {
                PlatformLog.debug2(2, "RP: ", RegistrationState.SECONDARY_ONLY, ".reRegTimerExpired");
                RegistrationProtocol rp = owner;
                // Re-registering over the secondary connection is tried first. On failure the next
                // state depends on whether the primary is ready, unless the protocol already sits
                // in its stopped state, which is left alone.
                if (rp.sendRegister(true, rp.secondaryConnection)) {
                    rp.setState(RegistrationState.REGISTERING_S);
                    break;
                } else {
                    BaseTimer newState = rp.currentState;
                    BaseTimer stopped = rp.stoppedState;
                    if (newState != stopped) {
                        SignalingClient prim = rp.primaryConnection;
                        boolean alive = prim.isReady(false);
                        if (alive) {
                            rp.setState(RegistrationState.DISCONNECTED);
                            break;
                        } else {
                            rp.setState(RegistrationState.UNREGISTERED);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            default: {
                // In the DISCONNECTED state an expiring re-register timer always drops the
                // protocol to UNREGISTERED.
                PlatformLog.debug2(2, "RP: ", RegistrationState.DISCONNECTED, ".reRegTimerExpired");
                RegistrationProtocol rp = owner;
                rp.setState(RegistrationState.UNREGISTERED);
                break;
            }
        }
    }

    @Override
    public final void onAutoRetryTimerExpired() {
        switch (kind) {
            case 0: {
                PlatformLog.debug2(2, "RP: ", RegistrationState.SECONDARY_ONLY, ".autoRetryTimerExpired");
                RegistrationProtocol rp = owner;
                SignalingClient conn = rp.primaryConnection;
                Configuration cfg = rp.configuration;
                // The TLS port wins whenever it is positive. With tlsServerPort 0 and serverPort
                // 5060, the call becomes connect(5060, host, false, true). A failed connect arms
                // the retry timer again, so retries repeat until one succeeds.
                int port = cfg.tlsServerPort;
                boolean secure = (port > 0);
                int use = secure ? port : cfg.serverPort;
                String host = rp.primaryServerName;
                boolean success = conn.connect(use, host, secure, true);

                if (success) {
                    rp.setState(RegistrationState.CONNECTING);
                } else {
                    rp.startAutoRetryTimer();
                }
                break;
            }
            // Same connect-or-retry step as kind 0, without the log line.
            default: {
                SignalingClient conn = owner.primaryConnection;
                Configuration cfg = owner.configuration;
                int port = cfg.tlsServerPort;
                boolean secure = (port > 0);
                int use = secure ? port : cfg.serverPort;
                String host = owner.primaryServerName;
                boolean success = conn.connect(use, host, secure, true);

                if (success) {
                    RegistrationProtocol rp = owner;
                    rp.setState(RegistrationState.CONNECTING);
                } else {
                    owner.startAutoRetryTimer();
                }
                break;
            }
        }
    }

    @Override
    public boolean updateServiceStates() {
        switch (kind) {
            case 1:
                // Kind 1 marks a reset as pending before queuing the re-register, so the flag is
                // set by the time the RetryTask runs. It returns true, while other kinds keep the
                // base behaviour.
                owner.resetPending = true;
                requestReregister();
                return true;
            default:
                return super.updateServiceStates();
        }
    }

    @Override
    public final void onDisconnected(SignalingClient conn) {
        switch (kind) {
            case 0: {
                RegistrationProtocol rp = owner;
                // In SECONDARY_ONLY only a drop of the secondary connection matters. A drop of any
                // other connection is ignored.
                if (conn == rp.secondaryConnection) {
                    SignalingClient prim = rp.primaryConnection;
                    boolean alive = prim.isReady(false);
                    if (alive) {
                        rp.setState(RegistrationState.DISCONNECTED);
                    } else {
                        rp.setState(RegistrationState.UNREGISTERED);
                    }
                }
                break;
            }
            default: {
                PlatformLog.debug2(2, "RP: ", RegistrationState.DISCONNECTED, ".disconnected is weird");
                RegistrationProtocol rp = owner;
                // A ready primary is given another connect attempt through the retry timer, and
                // otherwise registration is abandoned.
                boolean alive = rp.primaryConnection.isReady(false);
                if (alive) {
                    rp.startAutoRetryTimer();
                } else {
                    rp.setState(RegistrationState.UNREGISTERED);
                }
                break;
            }
        }
    }

    @Override
    public final void requestReregister() {
        switch (kind) {
            case 0:
                // Both kinds hand the re-register to the protocol's dispatcher as a RetryTask, so
                // it runs outside this callback.
                this.owner.dispatcher.execute(new RetryTask(this.owner, 0));
                break;
            default:
                this.owner.dispatcher.execute(new RetryTask(this.owner, 0));
                break;
        }
    }

    @Override
    public boolean stop() {
        switch (kind) {
            case 1: // autoRetryTimer
                RegistrationState newState = RegistrationState.STOPPED;
                // Stopping kind 1 switches the protocol to STOPPED and returns false without
                // calling the base stop.
                owner.setState(newState);
                return false;
            default:
                return super.stop();
        }
    }

    @Override
    public final RegistrationState getState() {
        switch (kind) {
            case 0:
                return RegistrationState.SECONDARY_ONLY;
            default:
                return RegistrationState.DISCONNECTED;
        }
    }
}
