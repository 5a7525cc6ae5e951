/*
 * Drives registration with a primary and an optional secondary signaling server, as one step of a
 * state machine chosen by an integer code that getState maps to REGISTERING, STOPPED,
 * UNREGISTERED, AUTHENTICATING, CONNECTING_S, DEREGISTER, IDLE, KEY_AGREEMENT or, for any other
 * code, REGISTERING_S. Each event callback switches on that code, acts on the shared
 * RegistrationProtocol (its two connection slots, server names, redundancy setting and flags) and
 * moves on by calling machine.setState. Codes a callback does not handle are passed to the
 * BaseTimer behaviour or ignored. A run begins with start in the STOPPED handler and a connect
 * from UNREGISTERED. A register acknowledgement from the primary is then accepted in REGISTERING,
 * AUTHENTICATING or KEY_AGREEMENT, after which the secondary is registered when one is configured.
 */
package app.rp.state;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.PlatformInfo;
import com.milalia.eptt.core.common.ServiceStates;
import com.milalia.eptt.core.platform.PlatformLog;
import registration.RegistrationState;
import app.signaling.SignalingClient;
import statemachine.BaseTimer;

/**
 * Behaviour depends only on the state code given at construction; all mutable data lives in the
 * shared machine, so the handler keeps nothing of its own between events.
 */
public final class StateHandler extends BaseTimer {
    //fields
    public final RegistrationProtocol machine;
    // Selects which registration state this handler implements (see getState)
    public final int state;

    //methods
    public StateHandler(RegistrationProtocol machine, int state) {
        super(3, machine);
        this.state = state;
        this.machine = machine;
    }

    // Never called
    private final void doNothing() {}

    /**
     * Only the UNREGISTERED code (2) acts here: it refreshes the network status when needed, then
     * tries to connect to the primary server; any failure, including no network, re-arms the
     * auto-retry timer so the attempt repeats.
     */
    @Override
    public void onAutoRetryTimerExpired() {
        switch (state) {
            case 2 -> {
                PlatformLog.debug2(2, "RP: ", RegistrationState.UNREGISTERED, ".autoRetryTimerExpired");
                // lowerLayerUp is re-queried only while it is false; once it is true, the cached
                // value is used as is.
                if(!machine.lowerLayerUp) {
                    // Update the current network status
                    machine.lowerLayerUp = machine.networkMonitor.updateConnectedState(true);
                }
    
                if (machine.lowerLayerUp) { // Connect to the primary server
                    // Both slots are set back to connectionA and connectionB here, so any earlier
                    // swap of connection objects is undone before each fresh attempt.
                    machine.primaryConnection = machine.connectionA;
                    machine.secondaryConnection = machine.connectionB;

                    PlatformLog.debug1(8, "RP: connect to primary=", PlatformLog.beSensitive(machine.primaryServerName));
                    // A positive tlsServerPort selects TLS and that port; otherwise serverPort is
                    // used without TLS. For example, tlsServerPort 0 and serverPort 5000 connect
                    // to port 5000 in plain mode.
                    final boolean useTls = machine.configuration.tlsServerPort > 0;
                    final int port = useTls ? machine.configuration.tlsServerPort : machine.configuration.serverPort;
                    // A true return moves to CONNECTING, whose handler deals with what follows; a
                    // false return re-arms the retry timer.
                    if (machine.primaryConnection.connect(port, machine.primaryServerName, useTls, false))
                        machine.setState(RegistrationState.CONNECTING);
                    else
                        machine.startAutoRetryTimer();
                } else {
                    machine.startAutoRetryTimer();
                }
            }
            default -> super.onAutoRetryTimerExpired();
        }
    }

    /**
     * REGISTERING, AUTHENTICATING and KEY_AGREEMENT (codes 0, 3, 7) run the same primary flow,
     * DEREGISTER (5) stops on any response without reading it, and REGISTERING_S (8) checks the
     * reply against the secondary connection; all other codes drop the response.
     */
    @Override
    public void onRegisterResponse(int socketIndex, int reRegisterDuration, boolean signingEnabled, int status, int provTimer, int amplifierStatus, boolean reTryForAuth, boolean provAlphaRequired) {
        switch (state) {
            case 0 -> {
                // handleRegisterAck decides whether the reply is a usable acknowledgement from the
                // primary; when it returns false nothing more happens and the state is kept.
                if (machine.handleRegisterAck(machine.primaryConnection, socketIndex, reRegisterDuration, signingEnabled, status, provTimer, amplifierStatus, reTryForAuth, provAlphaRequired)) {
                    // Retry state is cleared only after a good acknowledgement, so earlier
                    // failures keep their retry state until this point.
                    machine.resetRetryState();
                    // start sets redundancyType to 0 when a secondary server name was given and to
                    // -1 otherwise; a negative value means no secondary, so registration ends in
                    // IDLE.
                    if (machine.redundancyType >= 0) {
                        //      Initiate registration with the secondary server
                        if (machine.secondaryConnection.isReady(true) && machine.sendRegister(true, machine.secondaryConnection)) {
                            machine.setState(RegistrationState.REGISTERING_S);
                        } else if (machine.currentState != machine.stoppedState) {
                            final boolean useTls = machine.configuration.tlsServerPort > 0;
                            final int port = useTls ? machine.configuration.tlsServerPort : machine.configuration.serverPort;
                            // When the secondary is not ready for a register, a fresh connect is
                            // started; if that cannot start, the primary stays registered alone in
                            // DEGRADED.
                            if (machine.secondaryConnection.connect(port, machine.secondaryServerName, useTls, true))
                                machine.setState(RegistrationState.CONNECTING_S);
                            else
                                machine.setState(RegistrationState.DEGRADED);
                        }
                    } else {
                        machine.setState(RegistrationState.IDLE);
                    }
                }
            }
            case 3 -> {
                // Same flow as the REGISTERING code: accept the acknowledgement on the primary,
                // then bring up the secondary when one is configured.
                if (machine.handleRegisterAck(machine.primaryConnection, socketIndex, reRegisterDuration, signingEnabled, status, provTimer, amplifierStatus, reTryForAuth, provAlphaRequired)) {
                    machine.resetRetryState();
                    if (machine.redundancyType >= 0) {
                        //      Initiate registration with the secondary server
                        if (machine.secondaryConnection.isReady(true) && machine.sendRegister(true, machine.secondaryConnection)) {
                            machine.setState(RegistrationState.REGISTERING_S);
                        } else if (machine.currentState != machine.stoppedState) {
                            final boolean useTls = machine.configuration.tlsServerPort > 0;
                            final int port = useTls ? machine.configuration.tlsServerPort : machine.configuration.serverPort;
                            if (machine.secondaryConnection.connect(port, machine.secondaryServerName, useTls, true))
                                machine.setState(RegistrationState.CONNECTING_S);
                            else
                                machine.setState(RegistrationState.DEGRADED);
                        }
                    } else {
                        machine.setState(RegistrationState.IDLE);
                    }
                }
            }
            // Any register response while deregistering ends the run; its status is not checked.
            case 5 -> machine.setState(RegistrationState.STOPPED);
            case 7 -> {
                if (machine.handleRegisterAck(machine.primaryConnection, socketIndex, reRegisterDuration, signingEnabled, status, provTimer, amplifierStatus, reTryForAuth, provAlphaRequired)) {
                    machine.resetRetryState();
                    if (machine.redundancyType >= 0) {
                        //      Initiate registration with the secondary server
                        if (machine.secondaryConnection.isReady(true) && machine.sendRegister(true, machine.secondaryConnection)) {
                            machine.setState(RegistrationState.REGISTERING_S);
                        } else if (machine.currentState != machine.stoppedState) {
                            final boolean useTls = machine.configuration.tlsServerPort > 0;
                            final int port = useTls ? machine.configuration.tlsServerPort : machine.configuration.serverPort;
                            if (machine.secondaryConnection.connect(port, machine.secondaryServerName, useTls, false))
                                machine.setState(RegistrationState.CONNECTING_S);
                            else
                                machine.setState(RegistrationState.DEGRADED);
                        }
                    } else {
                        machine.setState(RegistrationState.IDLE);
                    }
                }
            }
            case 8 -> {
                // The result is IDLE with both servers registered, or SECONDARY_ONLY when the
                // primary no longer passes isReady(true).
                if (machine.handleRegisterAck(machine.secondaryConnection, socketIndex, reRegisterDuration, signingEnabled, status, provTimer, amplifierStatus, reTryForAuth, provAlphaRequired)) {
                    if (machine.primaryConnection.isReady(true))
                        machine.setState(RegistrationState.IDLE);
                    else
                        machine.setState(RegistrationState.SECONDARY_ONLY);
                }
            }
            default -> {}
        }		
	}

    /**
     * Each code reacts only to the connection it depends on. Codes 0, 3 and 7 close the primary
     * and fall back to the secondary, to DISCONNECTED or to UNREGISTERED; codes 4 and 8 fall back
     * to the primary; IDLE (6) handles either side; DEREGISTER stops.
     */
    @Override
	public void onDisconnected(final SignalingClient connection) {
        switch (state) {
            case 0 -> {
                // A drop of the secondary while registering with the primary is ignored here.
                if (connection == machine.primaryConnection) {
                    machine.disconnect(connection);
                    // authPending takes precedence over every fallback: with it set, the handler
                    // goes straight to UNREGISTERED even when the secondary is ready.
                    if (machine.authPending) {
                        PlatformLog.debug0(4, "RP: socket disconnect during network change re-register");
                        machine.setState(RegistrationState.UNREGISTERED);
                    } else if (machine.secondaryConnection.isReady(true)) {
                        machine.setState(RegistrationState.SECONDARY_ONLY);
                        // setState must have made the SECONDARY_ONLY handler current before this
                        // call, so the re-register timer event is handled by that state at once
                        // instead of waiting for the timer.
                        machine.currentState.onReRegisterTimerExpired();
                    } else if(machine.primaryConnection.isReady(false)) {
                        machine.setState(RegistrationState.DISCONNECTED);
                    } else if (machine.redundancyType >= 0) {
                        // With a secondary configured but neither connection usable, the server
                        // names are exchanged, so the next UNREGISTERED retry, which connects
                        // primaryConnection to primaryServerName, targets the other server. Only
                        // the names move; the connection objects keep their slots.
                        PlatformLog.debug0(4, "RP: Registering.disconnected, swap server names");
                        final String swap = machine.primaryServerName;
                        machine.primaryServerName = machine.secondaryServerName;
                        machine.secondaryServerName = swap;
                        machine.listener.onPrimaryChanged(machine.primaryConnection);
                        machine.setState(RegistrationState.UNREGISTERED);
                    } else {
                        machine.setState(RegistrationState.UNREGISTERED);
                    }
                }
            }
            case 3 -> {
                // Same fallback order as REGISTERING, without the authPending check.
                if (connection == machine.primaryConnection) {
                    machine.disconnect(connection);
                    if (machine.secondaryConnection.isReady(true)) {
                        machine.setState(RegistrationState.SECONDARY_ONLY);
                    } else if(machine.primaryConnection.isReady(false)) {
                        machine.setState(RegistrationState.DISCONNECTED);
                    } else if (machine.redundancyType >= 0) {
                        PlatformLog.debug0(4, "RP: Authenticating.disconnected, swap server names");
                        final String swap = machine.primaryServerName;
                        machine.primaryServerName = machine.secondaryServerName;
                        machine.secondaryServerName = swap;
                        machine.listener.onPrimaryChanged(machine.primaryConnection);
                        machine.setState(RegistrationState.UNREGISTERED);
                    } else {
                        machine.setState(RegistrationState.UNREGISTERED);
                    }
                }
            }
            case 4 -> {
                // In CONNECTING_S only the secondary's loss triggers a fallback, and the primary's
                // readiness picks DEGRADED, DISCONNECTED or UNREGISTERED.
                if (connection == machine.secondaryConnection) {
                    machine.disconnect(connection);
                    if (machine.primaryConnection.isReady(true))
                        machine.setState(RegistrationState.DEGRADED);
                    else if(machine.primaryConnection.isReady(false)) {
                        machine.setState(RegistrationState.DISCONNECTED);
                        // The DISCONNECTED handler's timestamp is set to the current time right
                        // after entering that state.
                        machine.disconnectedState.timestamp = System.currentTimeMillis();
                    } else
                        machine.setState(RegistrationState.UNREGISTERED);
                } else {
                    // A primary drop while the secondary is being set up resets to UNREGISTERED
                    // only if the primary fails isReady(false); otherwise the current state is
                    // kept.
                    if(!machine.primaryConnection.isReady(false)) {
                        machine.setState(RegistrationState.UNREGISTERED);
                    }
                }
            }
            case 5 -> machine.setState(RegistrationState.STOPPED);
            case 6 -> {
                if (connection == machine.primaryConnection) {
                    // With redundancyType 1 the connection objects themselves are swapped, so the
                    // secondary becomes primary and the lost connection takes the secondary slot;
                    // listeners are given the new primary.
                    if (machine.redundancyType == 1) {
                        // Swap primary and secondary connection objects
                        PlatformLog.debug0(4, "RP: primary disconnected, swap sockets");
                        final SignalingClient temp = machine.primaryConnection;
                        machine.primaryConnection = machine.secondaryConnection;
                        machine.secondaryConnection = temp;
                        // Expose the swap to the upper layers
                        machine.listener.onPrimaryChanged(machine.primaryConnection);
                        // update the state
                        if (machine.primaryConnection.isReady(true))
                            machine.setState(RegistrationState.DEGRADED);
                        else if(machine.primaryConnection.isReady(false)) {
                            machine.setState(RegistrationState.DISCONNECTED);
                        } else
                            machine.setState(RegistrationState.UNREGISTERED);
                    } else {
                        // Without the swap, the secondary is used in SECONDARY_ONLY and asked to
                        // re-register at once, and the retry state is cleared after that call
                        // returns.
                        if (machine.secondaryConnection.isReady(true)) {
                            PlatformLog.debug0(4, "RP: primary disconnected, check-in with secondary");
                            machine.setState(RegistrationState.SECONDARY_ONLY);
                            machine.currentState.onReRegisterTimerExpired();
                            machine.resetRetryState();
                        } else if(machine.primaryConnection.isReady(false)) {
                            machine.setState(RegistrationState.DISCONNECTED);
                        } else {
                            //      Go to unregistered state and re-register from scratch
                            machine.setState(RegistrationState.UNREGISTERED);
                        }
                    }
                } else {
                    // Losing the secondary while idle leaves the primary's readiness to decide the
                    // next state.
                    PlatformLog.debug0(4, "RP: secondary disconnected");
                    if (machine.primaryConnection.isReady(true))
                        machine.setState(RegistrationState.DEGRADED);
                    else if(machine.primaryConnection.isReady(false)) {
                        machine.setState(RegistrationState.DISCONNECTED);
                    } else
                        machine.setState(RegistrationState.UNREGISTERED);
                }
            }
            case 7 -> {
                // Same fallback order as AUTHENTICATING.
                if (connection == machine.primaryConnection) {
                    machine.disconnect(connection);
                    if (machine.secondaryConnection.isReady(true)) {
                        machine.setState(RegistrationState.SECONDARY_ONLY);
                    } else if(machine.primaryConnection.isReady(false)) {
                        machine.setState(RegistrationState.DISCONNECTED);
                    } else if (machine.redundancyType >= 0) {
                        PlatformLog.debug0(4, "RP: KeyAgreement.disconnected, swap server names");
                        final String swap = machine.primaryServerName;
                        machine.primaryServerName = machine.secondaryServerName;
                        machine.secondaryServerName = swap;
                        machine.listener.onPrimaryChanged(machine.primaryConnection);
                        machine.setState(RegistrationState.UNREGISTERED);
                    } else {
                        machine.setState(RegistrationState.UNREGISTERED);
                    }
                }
            }
            case 8 -> {
                // Same handling as CONNECTING_S, without setting the DISCONNECTED timestamp.
                if (connection == machine.secondaryConnection) {
                    machine.disconnect(connection);
                    if (machine.primaryConnection.isReady(true))
                        machine.setState(RegistrationState.DEGRADED);
                    else if(machine.primaryConnection.isReady(false))
                        machine.setState(RegistrationState.DISCONNECTED);
                    else
                        machine.setState(RegistrationState.UNREGISTERED);
                } else {
                    // A primary drop is acted on only when the primary also fails isReady(false).
                    if(!machine.primaryConnection.isReady(false)) {
                        machine.setState(RegistrationState.UNREGISTERED);
                    }
                }
            }
            default -> super.onDisconnected(connection);
        }
	}

    /**
     * While the secondary is being set up (codes 4 and 8) the timer only sets reReqRequired and
     * sends nothing; in IDLE it sends a register on the primary.
     */
    @Override
    public void onReRegisterTimerExpired() {
        switch (state) {
            case 4 -> {
                PlatformLog.debug2(2, "RP: ", RegistrationState.CONNECTING_S, ".reRegTimerExpired");
                machine.reReqRequired = true;
            }
            case 6 -> {
                PlatformLog.debug2(2, "RP: ", RegistrationState.IDLE, ".reRegTimerExpired");
                // A successful send moves to REGISTERING, which then waits for onRegisterResponse.
                if (machine.sendRegister(true, machine.primaryConnection))
                    machine.setState(RegistrationState.REGISTERING);
                else if(machine.currentState != machine.stoppedState) {
                    // With redundancyType 1, a failed primary register swaps the connection
                    // objects, resets the old primary now in the secondary slot and retries the
                    // register once on the new primary.
                    if (machine.redundancyType == 1) {
                        PlatformLog.debug0(4, "RP: reRegTimerExpired, register failed, swap sockets");
                        final SignalingClient temp = machine.primaryConnection;
                        machine.primaryConnection = machine.secondaryConnection;
                        machine.secondaryConnection = temp;
                        machine.secondaryConnection.reset();
    
                        machine.listener.onPrimaryChanged(machine.primaryConnection);
                        if (machine.primaryConnection.isReady(true) && machine.sendRegister(true, machine.primaryConnection)) {
                            machine.setState(RegistrationState.REGISTERING);
                        } else if(machine.currentState != machine.stoppedState) {
                            // If that retry also fails and the machine is not stopped, the new
                            // primary's readiness chooses DISCONNECTED or UNREGISTERED.
                            if(machine.primaryConnection.isReady(false))
                                machine.setState(RegistrationState.DISCONNECTED);
                            else
                                machine.setState(RegistrationState.UNREGISTERED);
                        }
                    } else {
                        // Otherwise the fallback order is SECONDARY_ONLY with an immediate
                        // re-register, then DISCONNECTED, then UNREGISTERED, as in onDisconnected.
                        if (machine.secondaryConnection.isReady(true)) {
                            machine.setState(RegistrationState.SECONDARY_ONLY);
                            machine.currentState.onReRegisterTimerExpired();
                        } else if(machine.primaryConnection.isReady(false)) {
                            machine.setState(RegistrationState.DISCONNECTED);
                        } else {
                            machine.setState(RegistrationState.UNREGISTERED);
                        }
                    }
                }
            }
            case 8 -> {
                PlatformLog.debug2(2, "RP: ", RegistrationState.REGISTERING_S, ".reRegTimerExpired");
                machine.reReqRequired = true;
            }
            default -> super.onReRegisterTimerExpired();
        }
	}

    /**
     * A connect timeout is turned into a disconnect: the waiting connection is closed if it passes
     * isReady(false) and reset otherwise, then onDisconnected runs the same recovery as a real
     * drop. Codes 0, 3 and 7 act on the primary, 8 on the secondary, and DEREGISTER stops.
     */
    @Override
    public void onConnectTimeout() {
        switch (state) {
            case 0 -> {
                // Connection did not respond to the request: reset it and treat it as disconnected
                if(machine.primaryConnection.isReady(false)) {
                    machine.primaryConnection.disconnect(false);
                } else {
                    machine.primaryConnection.reset();
                }
                // Passing primaryConnection makes the identity check in onDisconnected match, so
                // its primary branch always runs for this code.
                onDisconnected(machine.primaryConnection);
            }
            case 3 -> {
                if(machine.primaryConnection.isReady(false)) {
                    machine.primaryConnection.disconnect(false);
                } else {
                    machine.primaryConnection.reset();
                }
                onDisconnected(machine.primaryConnection);
            }
            case 5 -> machine.setState(RegistrationState.STOPPED);
            case 7 -> {
                if(machine.primaryConnection.isReady(false)) {
                    machine.primaryConnection.disconnect(false);
                } else {
                    machine.primaryConnection.reset();
                }
                onDisconnected(machine.primaryConnection);
            }
            case 8 -> {
                // Timeout on a register request to the secondary server
                if (machine.secondaryConnection.isReady(false))
                    machine.secondaryConnection.disconnect(false);
                else
                    machine.secondaryConnection.reset();
                // The secondary reference selects the secondary branch of onDisconnected for code
                // 8.
                onDisconnected(machine.secondaryConnection);
            }
            default -> super.onConnectTimeout();
        }
	}

    /**
     * Success moves REGISTERING and AUTHENTICATING to KEY_AGREEMENT and leaves KEY_AGREEMENT as it
     * is. A failure is ignored in REGISTERING, but in AUTHENTICATING and KEY_AGREEMENT it stops
     * the run and reports onRegistrationFailed.
     */
    @Override
    public void onKeyAgreementResult(int socketIndex, int resultCode, byte[] hashA, byte[] hashB, byte[] certificateHashA) {
        switch(state) {
            case 0 -> {
                if (machine.handleKeyAgreement(socketIndex, resultCode, hashA, hashB, certificateHashA)) {
                    machine.setState(RegistrationState.KEY_AGREEMENT);
                }
            }
            case 3 -> {
                if (machine.handleKeyAgreement(socketIndex, resultCode, hashA, hashB, certificateHashA)) {
                    machine.setState(RegistrationState.KEY_AGREEMENT);
                } else {
                    machine.setState(RegistrationState.STOPPED);     // failed key agreement
                    machine.listener.onRegistrationFailed(9, null);
                }
            }
            case 7 -> {
                if (!machine.handleKeyAgreement(socketIndex, resultCode, hashA, hashB, certificateHashA)) {
                    machine.setState(RegistrationState.STOPPED);     // failed key agreement
                    machine.listener.onRegistrationFailed(9, null);
                }
            }
            default -> {}
        }
	}

    /**
     * In REGISTERING a successful handleAuthenticate moves to AUTHENTICATING; in AUTHENTICATING
     * the result is handled but the state is kept; other codes ignore the response.
     */
    @Override
	public void onAuthResponse(final int socketIndex, final byte[] sig, final int timerValue) {
        switch(state) {	
            case 0 -> {
                if (machine.handleAuthenticate(socketIndex, sig, timerValue))
                    machine.setState(RegistrationState.AUTHENTICATING);
            }
            case 3 -> machine.handleAuthenticate(socketIndex, sig, timerValue);
            default -> {}
        }
	}

    /**
     * Only CONNECTING_S handles a finished connect here; other codes go to the base behaviour.
     */
    @Override
    public void onConnected(SignalingClient connection) {
        switch (state) {
            case 4 -> {
                // Initiate registration
                if (connection == machine.secondaryConnection) {
                    // signingEnabled on the secondary is set from keyAgreed before the register,
                    // so the request follows the outcome of the key agreement done earlier.
                    machine.secondaryConnection.signingEnabled = machine.keyAgreed;
                    if (machine.sendRegister(true, machine.secondaryConnection))
                        machine.setState(RegistrationState.REGISTERING_S);
                    else if(machine.currentState != machine.stoppedState) {
                        // A failed register leaves the primary alone in DEGRADED, unless the
                        // machine was stopped in the meantime.
                        machine.setState(RegistrationState.DEGRADED);
                    }
                } else {
                    //    Ignore
                    PlatformLog.debug0(2, "RP: Unexpected connection source in ConnectingSecondaryState.connected");
                }
            }
            default -> super.onConnected(connection);
        }
	}

    /**
     * Returns true when a deregister went out on the primary (DEREGISTER then waits for its
     * response) or when already deregistering; returns false when the send failed and the machine
     * was stopped at once.
     */
    @Override
    public boolean stop() {
        switch (state) {
            case 4 -> {
                // The pending secondary connection is reset before the deregister is sent on the
                // primary.
                machine.secondaryConnection.reset();

                if (machine.sendRegister(false, machine.primaryConnection)) {
                    machine.setState(RegistrationState.DEREGISTER);
                    return true;
                } else { // de-register not sent, stop anyway
                    machine.setState(RegistrationState.STOPPED);
                    return false;
                }
            }
            case 5 -> {return true;}
            case 6 -> {
                if (machine.sendRegister(false, machine.primaryConnection)) {
                    machine.setState(RegistrationState.DEREGISTER);
                    return true;
                } else { // de-register not sent, stop anyway
                    machine.setState(RegistrationState.STOPPED);
                    return false;
                }
            }
            case 8 -> {
                machine.secondaryConnection.reset();

                if (machine.sendRegister(false, machine.primaryConnection)) {
                    machine.setState(RegistrationState.DEREGISTER);
                    return true;
                } else { // de-register not sent, stop anyway
                    machine.setState(RegistrationState.STOPPED);
                    return false;
                }
            }
            default -> { 
                return super.stop();
            }
        }
	}

    /**
     * Only the STOPPED code starts a run; it needs all three arguments to be non-null, otherwise
     * it returns false and changes nothing.
     */
    @Override
    public boolean start(final Configuration configuration, final PlatformInfo platformInfo, final ServiceStates serviceStates) {
        switch (state) {
            case 1 -> {
                boolean started = false;
                PlatformLog.debug0(8, "RP: start");
                if (configuration != null && platformInfo != null && serviceStates != null) {
                    machine.configuration = configuration;
                    machine.platformInfo = platformInfo;
                    machine.serviceStates = serviceStates;
                    machine.primaryServerName = configuration.serverName;

                    // A null or an empty serverNameB both mean that no secondary server is used.
                    if (configuration.serverNameB != null && !configuration.serverNameB.isEmpty()) {
                        machine.secondaryServerName = configuration.serverNameB;
                    } else {
                        machine.secondaryServerName = null;
                    }
                    PlatformLog.debug3(8, "RP: start to primary=", PlatformLog.beSensitive(machine.primaryServerName), ", secondary=", PlatformLog.beSensitive(machine.secondaryServerName));

                    //      check to see if use of secondary server is possible
                    if (machine.secondaryServerName != null) {
                        // A value of 0 enables the secondary steps in the handlers above; -1
                        // disables them.
                        machine.redundancyType = 0;
                    } else {
                        machine.redundancyType = -1;
                    }
                    
                    // Retry state is cleared and UNREGISTERED is set before the RetryTask is
                    // posted, so the task runs against the fresh state.
                    machine.resetRetryState();
                    machine.setState(RegistrationState.UNREGISTERED);
    
                    //        start the registration process
                    machine.dispatcher.post(new RetryTask(machine, 0));
                    started = true;
                }
                return started;
            }
            default -> { 
                return super.start(configuration, platformInfo, serviceStates);
            }
        }
	}

    /**
     * In IDLE this re-registers with the new service information. It returns true only when a
     * register was sent or the secondary took over, and false when the machine fell back to
     * DISCONNECTED or UNREGISTERED or was stopped.
     */
    @Override
	public boolean updateServiceStates() {
        switch(state) {
            case 6 -> {
                // resetPending is set before the send, so it stays set even when every send fails.
                machine.resetPending = true;
                if (machine.sendRegister(true, machine.primaryConnection)) { // re-register with new service information
                    machine.setState(RegistrationState.REGISTERING);
                    return true;
                } else if(machine.currentState != machine.stoppedState ) {
                    // The swap mirrors onReRegisterTimerExpired: exchange the connection objects,
                    // reset the old primary, notify listeners and retry once on the new primary.
                    if(machine.redundancyType == 1) {
                        PlatformLog.debug0(4, "RP: updateServiceStates, swap sockets");
                        final SignalingClient temp = machine.primaryConnection;
                        machine.primaryConnection = machine.secondaryConnection;
                        machine.secondaryConnection = temp;
                        machine.secondaryConnection.reset();

                        // Expose the swap to the upper layers
                        machine.listener.onPrimaryChanged(machine.primaryConnection);
                        if (machine.primaryConnection.isReady(true) && machine.sendRegister(true, machine.primaryConnection)) {
                            machine.setState(RegistrationState.REGISTERING);
                            return true;
                        }
                        if(machine.currentState != machine.stoppedState ) {
                            if(machine.primaryConnection.isReady(false)) {
                                machine.setState(RegistrationState.DISCONNECTED);
                            } else {
                                machine.setState(RegistrationState.UNREGISTERED);
                            }
                        }
                    } else {
                        // Handing over to the secondary counts as success, so true is returned.
                        if (machine.secondaryConnection.isReady(true)) {
                            machine.setState(RegistrationState.SECONDARY_ONLY);
                            machine.currentState.onReRegisterTimerExpired();
                            return true;
                        } else if(machine.primaryConnection.isReady(false)) {
                            machine.setState(RegistrationState.DISCONNECTED);
                        } else {
                            machine.setState(RegistrationState.UNREGISTERED);
                        }
                    }
                }
                return false;
            }
            default -> {
                return super.updateServiceStates();
            }
        }
	}

    /**
     * Requests are acted on now only in UNREGISTERED and IDLE, by posting a RetryTask; codes that
     * are partway through registration set reReqRequired instead, and DEREGISTER ignores the
     * request.
     */
    @Override
	public void requestReregister() {
        switch (state) {
            case 0 -> machine.reReqRequired = true;
            case 2 -> machine.dispatcher.post(new RetryTask(machine, 0));
            case 3 -> machine.reReqRequired = true;
            case 4 -> machine.reReqRequired = true;
            case 5 -> {}
            case 6 -> machine.dispatcher.post(new RetryTask(machine, 1));
            case 7 -> machine.reReqRequired = true;
            case 8 -> machine.reReqRequired = true;
            default -> super.requestReregister();
        }
	}

    /**
     * Fixed mapping from code to state; every code not listed, including 8, reports REGISTERING_S.
     */
    @Override
    public final RegistrationState getState() {
		switch (state) {
            case 0 ->{
                return RegistrationState.REGISTERING;
            }
            case 1 ->{
                return RegistrationState.STOPPED;
            }
            case 2 ->{
                return RegistrationState.UNREGISTERED;
            }
            case 3 ->{
                return RegistrationState.AUTHENTICATING;
            }
            case 4 ->{
                return RegistrationState.CONNECTING_S;
            }
            case 5 -> {
                return RegistrationState.DEREGISTER;
            }
            case 6 -> {
                return RegistrationState.IDLE;
            }
            case 7 -> {
                return RegistrationState.KEY_AGREEMENT;
            }
            default -> {
                return RegistrationState.REGISTERING_S;
            }
        }
	}

}
