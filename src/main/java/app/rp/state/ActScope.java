package app.rp.state;

import app.signaling.SignalingClient;
import com.milalia.eptt.core.platform.PlatformLog;
import registration.RegistrationState;
import statemachine.BaseTimer;

/**
 * The registration protocol's CONNECTING state (RegistrationProtocol.registeredState): the
 * primary connection is being opened (UNREGISTERED's auto retry started it). Once it is up the
 * first register goes out on it (REGISTERING); when it fails or times out the protocol falls back
 * to UNREGISTERED, swapping the server names first when a secondary server is configured, as the
 * other primary states do, so that the next attempt tries the other server.
 */
public final class ActScope extends BaseTimer {
    public final RegistrationProtocol machine;

    public ActScope(RegistrationProtocol machine) {
        super(3, machine);
        this.machine = machine;
    }

    @Override
    public RegistrationState getState() {
        return RegistrationState.CONNECTING;
    }

    @Override
    public void onConnected(SignalingClient connection) {
        if (connection != machine.primaryConnection) {
            PlatformLog.debug0(2, "RP: Unexpected connection source in ConnectingState.connected");
            return;
        }
        // The primary signs only after a key agreement, which a fresh registration has not had.
        machine.primaryConnection.signingEnabled = machine.keyAgreed;
        if (machine.sendRegister(true, machine.primaryConnection)) {
            machine.setState(RegistrationState.REGISTERING);
        } else if (machine.currentState != machine.stoppedState) {
            machine.setState(RegistrationState.UNREGISTERED);
        }
    }

    @Override
    public void onConnectTimeout() {
        // The connect did not complete in time: it is closed and handled as a failed connect.
        if (machine.primaryConnection.isReady(false)) {
            machine.primaryConnection.disconnect(false);
        } else {
            machine.primaryConnection.reset();
        }
        onDisconnected(machine.primaryConnection);
    }

    @Override
    public void onDisconnected(SignalingClient connection) {
        if (connection != machine.primaryConnection) {
            return;
        }
        machine.disconnect(connection);
        if (machine.redundancyType >= 0) {
            PlatformLog.debug0(4, "RP: Connecting.disconnected, swap server names");
            final String swap = machine.primaryServerName;
            machine.primaryServerName = machine.secondaryServerName;
            machine.secondaryServerName = swap;
            machine.listener.onPrimaryChanged(machine.primaryConnection);
        }
        machine.setState(RegistrationState.UNREGISTERED);
    }
}
