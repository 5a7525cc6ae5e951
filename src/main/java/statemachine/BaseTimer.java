package statemachine;

import app.rp.state.RegistrationProtocol;
import app.signaling.SignalingClient;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.PlatformInfo;
import com.milalia.eptt.core.common.ServiceStates;
import com.milalia.eptt.core.platform.PlatformLog;
import registration.RegistrationState;

/**
 * Base of the state objects of the core's state machines. {@link #owner} is the machine the state
 * belongs to and {@link #kind} the machine's kind: 3 the registration protocol (one subclass
 * object per registration state; the machine's current state object gets every event), 2 a plain
 * named mode ({@link #owner} is then the mode's name).
 *
 * The event methods here are what a registration state does with an event it has no case of its
 * own for: it ignores it, except that a stop ends registration, a start is refused (the machine is
 * running already), and a service state change waits until the machine is registered again.
 */
public abstract class BaseTimer {
    public final int kind;
    public final Object owner;

    public BaseTimer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** The registration state this object stands for; null for objects of other machines. */
    public RegistrationState getState() {
        return null;
    }

    private RegistrationProtocol protocol() {
        return (RegistrationProtocol) owner;
    }

    private void ignored(String event) {
        PlatformLog.debug3(2, "RP: ", getState(), "." + event + " ignored");
    }

    public void onAutoRetryTimerExpired() {
        ignored("autoRetryTimerExpired");
    }

    public void onReRegisterTimerExpired() {
        ignored("reRegTimerExpired");
    }

    /** The response timer ran out while waiting for the server. */
    public void onConnectTimeout() {
        ignored("responseTimerExpired");
    }

    public void onConnected(SignalingClient connection) {
        ignored("connected");
    }

    public void onDisconnected(SignalingClient connection) {
        ignored("disconnected");
    }

    public void onRegisterResponse(int socketIndex, int reRegisterDuration, boolean signingEnabled, int status,
            int provTimer, int amplifierStatus, boolean reTryForAuth, boolean provAlphaRequired) {
        ignored("registerResponse");
    }

    public void onKeyAgreementResult(int socketIndex, int resultCode, byte[] hashA, byte[] hashB,
            byte[] certificateHashA) {
        ignored("keyAgreementResult");
    }

    public void onAuthResponse(int socketIndex, byte[] sig, int timerValue) {
        ignored("authResponse");
    }

    /** The server's start-call message (destination, media addresses, emergency and priority flags). */
    public void handleStartCall(int callId, int destinationId, boolean isBroadcast, int backendIpV4, int ipV4,
            int ipV6Segment1, boolean isEmergency, boolean isPrioritized) {
        ignored("startCall");
    }

    /** A member's DSA key material from the server (member id, expiry and the three key parts). */
    public void handleDsaKeyMaterial(int memberId, int expiryTime, byte[] key1, byte[] key2, byte[] key3) {
        ignored("dsaKeyMaterial");
    }

    /** Media data the server sent on the signaling connection (type, payload and its length). */
    public void handleMediaData(int type, byte[] payload, int length) {
        ignored("mediaData");
    }

    /** Ends registration without a de-register (none was sent: false). */
    public boolean stop() {
        RegistrationProtocol rp = protocol();
        if (rp.currentState != rp.stoppedState) {
            PlatformLog.debug2(8, "RP: ", getState(), ".stop");
            rp.setState(RegistrationState.STOPPED);
        }
        return false;
    }

    /** Only a stopped machine starts. */
    public boolean start(Configuration configuration, PlatformInfo platformInfo, ServiceStates serviceStates) {
        PlatformLog.debug2(2, "RP: ", getState(), ".start: already started");
        return false;
    }

    /** Remembered; the machine sends it once registered (idle or degraded) again. */
    public boolean updateServiceStates() {
        PlatformLog.debug2(8, "RP: ", getState(), ".updateServiceStates: pending");
        protocol().serviceStateChangePending = true;
        return false;
    }

    public void requestReregister() {
        ignored("requestReregister");
    }

    /**
     * True while the registration protocol is in the middle of an exchange with the server
     * (connecting, registering, authenticating, agreeing keys or de-registering).
     */
    public boolean isBusy() {
        RegistrationState state = getState();
        return state != null && state != RegistrationState.STOPPED && state != RegistrationState.UNREGISTERED
                && state != RegistrationState.IDLE && state != RegistrationState.DEGRADED
                && state != RegistrationState.SECONDARY_ONLY && state != RegistrationState.DISCONNECTED;
    }
}
