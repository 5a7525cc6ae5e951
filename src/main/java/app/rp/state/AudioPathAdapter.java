package app.rp.state;

import app.signaling.SignalingClient;
import com.milalia.eptt.core.platform.PlatformLog;
import registration.RegistrationState;
import statemachine.BaseTimer;

/**
 * The registration protocol's DEGRADED state (RegistrationProtocol.degradedState): registered on
 * the primary server only, the secondary could not be had. The auto retry timer (on its own
 * counter, for at most ten minutes after {@link #entryTime}) keeps trying to connect the
 * secondary (CONNECTING_S). The registration on the primary is kept up by re-registering when its
 * timer runs out; losing the primary leaves DISCONNECTED or UNREGISTERED.
 */
public final class AudioPathAdapter extends BaseTimer {
    public final RegistrationProtocol machine;
    /** Set when entryTime is to be taken at the next entry (setState clears it then). */
    public boolean markEntry = true;
    /** When DEGRADED was entered (ms); startAutoRetryTimer stops ten minutes later. */
    public long entryTime;
    /** The auto retries made in this state. */
    public int retryCount;

    public AudioPathAdapter(RegistrationProtocol machine) {
        super(3, machine);
        this.machine = machine;
    }

    @Override
    public RegistrationState getState() {
        return RegistrationState.DEGRADED;
    }

    @Override
    public void onAutoRetryTimerExpired() {
        PlatformLog.debug2(2, "RP: ", RegistrationState.DEGRADED, ".autoRetryTimerExpired");
        final boolean useTls = machine.configuration.tlsServerPort > 0;
        final int port = useTls ? machine.configuration.tlsServerPort : machine.configuration.serverPort;
        if (machine.secondaryConnection.connect(port, machine.secondaryServerName, useTls, false)) {
            machine.setState(RegistrationState.CONNECTING_S);
        } else {
            machine.startAutoRetryTimer();
        }
    }

    @Override
    public void onReRegisterTimerExpired() {
        PlatformLog.debug2(2, "RP: ", RegistrationState.DEGRADED, ".reRegTimerExpired");
        if (!machine.sendRegister(true, machine.primaryConnection) && machine.currentState != machine.stoppedState) {
            if (machine.primaryConnection.isReady(false)) {
                machine.setState(RegistrationState.DISCONNECTED);
            } else {
                machine.setState(RegistrationState.UNREGISTERED);
            }
        }
    }

    @Override
    public void onRegisterResponse(int socketIndex, int reRegisterDuration, boolean signingEnabled, int status,
                                   int provTimer, int amplifierStatus, boolean reTryForAuth, boolean provAlphaRequired) {
        // The primary's re-register answer; the state stays DEGRADED while the secondary is away.
        machine.handleRegisterAck(machine.primaryConnection, socketIndex, reRegisterDuration, signingEnabled, status,
                provTimer, amplifierStatus, reTryForAuth, provAlphaRequired);
    }

    @Override
    public void onDisconnected(SignalingClient connection) {
        if (connection != machine.primaryConnection) {
            // The secondary is not up in this state; its failures only mean the retry goes on.
            return;
        }
        machine.disconnect(connection);
        if (machine.primaryConnection.isReady(false)) {
            machine.setState(RegistrationState.DISCONNECTED);
        } else {
            machine.setState(RegistrationState.UNREGISTERED);
        }
    }
}
