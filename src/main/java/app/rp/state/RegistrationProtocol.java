/*
 * Drives registration against a primary and a secondary signaling server through a state machine.
 * setState swaps the current handler among fixed state objects, cancels the ping and auto retry
 * timers and restarts them as the new state needs, and pushes each change into the core's session,
 * call, transport, list-polling and location modules. The handle* methods process the server's
 * authenticate, key agreement, register-ack and redundancy replies and move the machine;
 * sendRegister builds and sends the register request on a chosen connection. The two connection
 * objects never change, but the primary and secondary roles can be swapped between them on
 * failover. Counters, flags, timers and an open outage report are shared fields: reset clears the
 * session part and resetRetryState clears the retry part.
 */
package app.rp.state;

import statemachine.BaseTimer;

import app.call.CallInstance;
import app.call.CallManager;
import app.call.DispatchAction;
import app.call.PendingTimer;

import app.data.messages.EcDsaKeyManager;
import app.data.messages.TimerManager;

import app.callmanager.CoreEventHandler;
import app.callmanager.CoreManager;

import app.talnedor.adapter.CallbackAdapter;
import app.talnedor.adapter.MetadataRegistry;

import messaging.MessagingManager;

import app.signaling.PacketSender;
import app.signaling.RxStats;
import app.signaling.SignalingClient;
import app.signaling.StatsBase;
import app.signaling.Transport;

import app.transaction.TransactionProcessor;

import app.wrapper2.CallStateMachine;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.common.CallEndedEvent;
import com.milalia.eptt.android.service.CallEventDispatcher;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.PlatformInfo;
import com.milalia.eptt.core.common.ServiceStates;
import com.milalia.eptt.core.common.SignalStrengthReport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.PlaybackContext;

import java.util.Date;
import java.util.Random;

import stp.CallEvent2;

import registration.RegistrationState;

import poll.CallState2;

import events.CallContext;

import crypto.CryptoException;

import callslot.CallSlot;

import packets.PacketWriter;

public final class RegistrationProtocol {
    public final CallContext dispatcher;
    public final EcDsaKeyManager securityModule;
    public final NetworkProbe networkMonitor;
    /**
     * Fixed identity of the first connection. Which of the two is primary at a given moment is
     * held in primaryConnection and secondaryConnection, which failover can swap.
     */
    public final SignalingClient connectionA;
    public final SignalingClient connectionB;
    public final PacketSender registrationInfo;
    public final TimerManager scheduler;

    public CoreEventHandler listener;
    public ActivityHelper locationProvider;

    public Configuration configuration;
    public PlatformInfo platformInfo;
    public ServiceStates serviceStates;
    /**
     * Delay used by startAutoRetryTimer once more than twenty retries have been made. After that
     * it doubles on each retry up to 60000, and resetRetryState puts it back to 1000.
     */
    public int retryInterval;
    /**
     * Retries counted outside DEGRADED. The count is copied into the failure report, and
     * sendRegister reports it for the other connection when that connection is not ready.
     */
    public int retryCount;

    public final ProtocolTimer idleKeepAliveTimer;
    public final PendingTimer reRegisterTimer;
    public final ProtocolTimer autoRetryTimer;
    public final RegistrationTimer disconnectedState;
    public final ProtocolTimer pingTimer;
    public final ProtocolTimer preReRegisterTimer;
    public final RegistrationTimer secondaryOnlyState;
    /**
     * Challenge sent in the last challenge response. It is reused while Authenticate keeps
     * arriving with the same sequence number.
     */
    public byte[] challenge;
    /**
     * Set to -1 when no second server is configured; otherwise it holds the last statusType passed
     * to handleRedundancyStatus.
     */
    public int redundancyType;
    /**
     * Open outage report. It stays non-null from the first loss of connectivity until setState
     * reaches a connected state and queues it.
     */
    public RxStats networkFailureReport;
    public boolean serviceStateChangePending;
    public final ActScope registeredState;
    public final AudioPathAdapter degradedState;
    public boolean serverAuthenticated;
    public final StateHandler idleState;
    public boolean keyAgreed;
    public SignalingClient primaryConnection;
    public final StateHandler onlineState;
    /**
     * Current state handler. Its getState() gives the RegistrationState that setState compares
     * against, and forceReRegister and step 9 of setState call into it.
     */
    public BaseTimer currentState;
    public boolean lowerLayerUp;
    public final StateHandler signedOutState;
    public boolean resetPending;
    /**
     * The value -1 never equals a sequence number, since those stay in 0..255, so the first
     * Authenticate always makes a new challenge.
     */
    public int challengeSeq;
    public final StateHandler pendingState;
    public boolean reReqRequired;
    public final StateHandler deregisterState;
    public boolean authPending;
    /**
     * Register sequence number, advanced modulo 256 by sendRegister. Every server reply handler
     * drops a message whose sequence differs from it.
     */
    public int sequence;
    public boolean networkFailureFlag;
    public String secondaryServerName;
    public SignalingClient secondaryConnection;
    public final StateHandler unregisteredState;
    /**
     * Lifetime in minutes granted by the last register ack, kept at least 3. It sets the
     * re-register delay.
     */
    public int registrationLifetime;
    public final StateHandler connectingState;
    public final StateHandler connectedState;
    public final StateHandler stoppedState;
    public String primaryServerName;

    /**
     * The object starts in stoppedState with no listener. The listener, configuration,
     * platformInfo and serviceStates fields are assigned afterwards, and most methods here
     * dereference them.
     */
    public RegistrationProtocol(TimerManager scheduler, NetworkProbe networkMonitor, CallContext dispatcher, PacketSender registrationInfo, EcDsaKeyManager securityModule, SignalingClient connectionA, SignalingClient connectionB) {
        locationProvider = null; sequence = 0; configuration = null; platformInfo = null; serviceStates = null;
        registrationLifetime = 0; resetPending = false; serviceStateChangePending = false; reReqRequired = false;
        keyAgreed = false; authPending = false; challenge = null; challengeSeq = -1; serverAuthenticated = false;

        pingTimer = new ProtocolTimer(this, 0); reRegisterTimer = new PendingTimer(this);
        preReRegisterTimer = new ProtocolTimer(this, 3); autoRetryTimer = new ProtocolTimer(this, 1); idleKeepAliveTimer = new ProtocolTimer(this, 2);
        retryInterval = 1000; retryCount = 0; redundancyType = -1;
        primaryServerName = null; secondaryServerName = null; lowerLayerUp = true; networkFailureFlag = false; networkFailureReport = null;

        // Most states share StateHandler and differ only in the index passed. degradedState and
        // the two RegistrationTimer states carry fields that setState and startAutoRetryTimer
        // read: entry time, retry count and timestamp.
        stoppedState = new StateHandler(this, 1); unregisteredState = new StateHandler(this, 2);
        registeredState = new ActScope(this);
        signedOutState = new StateHandler(this, 0); connectedState = new StateHandler(this, 3);
        onlineState = new StateHandler(this, 7); pendingState = new StateHandler(this, 4); idleState = new StateHandler(this, 8);
        connectingState = new StateHandler(this, 6);
        degradedState = new AudioPathAdapter(this);
        deregisterState = new StateHandler(this, 5);
        secondaryOnlyState = new RegistrationTimer(this, 0);
        disconnectedState = new RegistrationTimer(this, 1);
        currentState = stoppedState; listener = null;

        this.scheduler = scheduler; this.networkMonitor = networkMonitor;
        this.dispatcher = dispatcher; this.registrationInfo = registrationInfo;
        // The callback is built around this object. handleKeyAgreement reads its target back as a
        // RegistrationProtocol to flag the agreed key.
        registrationInfo.callback = new CallbackAdapter(21, this);
        this.securityModule = securityModule;
        this.connectionA = connectionA;
        // Each connection gets its own resolver, built with both this protocol and that
        // connection.
        connectionA.dnsResolver = new MetadataRegistry(27, this, connectionA, false);
        this.connectionB = connectionB;
        connectionB.dnsResolver = new MetadataRegistry(27, this, connectionB, false);
        // At first connectionA is primary. handleRedundancyStatus may later exchange the roles.
        primaryConnection = connectionA; secondaryConnection = connectionB;
    }

    /**
     * Moves to a new registration state in nine ordered steps: guard, forced correction, retry
     * reset, timer cleanup, handler switch, core notification, outage report and deferred work.
     * The handler is switched before the core is notified, and the core is notified before the
     * deferred re-register runs. Callbacks made in step 9 therefore see the new currentState.
     */
    public final void setState(RegistrationState state) {
        // 1. Same-state guard
        RegistrationState currentRegState = currentState.getState(); PlatformLog.debug3(4, "RP: StateChange: ", currentRegState, "->", state);
        // Returning here skips every later step, so asking for the state already held does not
        // cancel or restart its timers.
        if (currentRegState == state) { PlatformLog.debug1(8, "RP: Same state in setState: ", currentRegState); return; }

        // 2. Only STOPPED may follow DEREGISTER
        RegistrationState targetRegState = state;
        // For example, DEREGISTER to IDLE becomes DEREGISTER to STOPPED. All later steps use
        // targetRegState, not the requested state.
        if (currentRegState == RegistrationState.DEREGISTER && state != RegistrationState.STOPPED) {
            PlatformLog.debug0(2, "RP: Invalid state change from de-register. Force stopped");
            targetRegState = RegistrationState.STOPPED;
        }

        // 3. Retry state reset (degraded/secondaryOnly/disconnected -> unregistered)
        if ((currentRegState == RegistrationState.DEGRADED || currentRegState == RegistrationState.SECONDARY_ONLY || currentRegState == RegistrationState.DISCONNECTED) && targetRegState == RegistrationState.UNREGISTERED) {
            // resetRetryState first copies retryCount and retryInterval into an open outage
            // report, so that report keeps the counts reached before the reset.
            resetRetryState();
        }

        // 4. Remember when DEGRADED was entered
        if (targetRegState == RegistrationState.DEGRADED && degradedState.markEntry) {
            // markEntry is set again on ordinals 4, 5 and 8 and by reset. Repeated entries into
            // DEGRADED without one of those keep the first entryTime, which feeds the ten-minute
            // limit in startAutoRetryTimer.
            degradedState.markEntry = false;
            degradedState.entryTime = System.currentTimeMillis();
        }

        // 5. Cancel ping and auto retry timers
        scheduler.cancelTimer(pingTimer);
        // Both timers are cancelled on every transition. The branches below reschedule only the
        // ones the new state uses, so a timer armed for the old state cannot fire in the new one.
        scheduler.cancelTimer(autoRetryTimer);

        // 6. Switch the current state handler and reset per-state counters
        int ordinal = targetRegState.ordinal();
        if (ordinal == 0) {
            currentState = stoppedState; reset();
        } else if (ordinal == 1) {
            // startAutoRetryTimer runs after currentState is switched because it reads
            // currentState to choose between the DEGRADED counter and retryCount.
            currentState = unregisteredState; reset(); startAutoRetryTimer();
        } else if (ordinal != 2) {
            if (ordinal == 3) {
                // Clearing both pending flags here means step 9 has nothing left to run after this
                // transition.
                currentState = signedOutState; reReqRequired = false; serviceStateChangePending = false; schedulePingTimer();
            } else if (ordinal == 4) {
                // Setting markEntry again means the next entry into DEGRADED stamps a fresh
                // entryTime.
                currentState = connectedState; degradedState.markEntry = true; schedulePingTimer();
            } else if (ordinal == 5) {
                currentState = onlineState; degradedState.markEntry = true; schedulePingTimer();
            } else if (ordinal == 6) {
                currentState = pendingState;
            } else if (ordinal == 7) {
                currentState = idleState; schedulePingTimer();
            } else if (ordinal == 8) {
                // This branch clears the degraded retry count, both elapsed-time timestamps and
                // the retry counters, so the next outage starts every limit from zero.
                currentState = connectingState; authPending = false; degradedState.markEntry = true; degradedState.retryCount = 0;
                secondaryOnlyState.timestamp = 0L; disconnectedState.timestamp = 0L; resetRetryState();
            } else if (ordinal == 9) {
                // The degraded retry count is kept here. Only ordinal 8 or reset clears it.
                currentState = degradedState; authPending = false; secondaryOnlyState.timestamp = 0L; disconnectedState.timestamp = 0L; startAutoRetryTimer();
            } else if (ordinal == 10) {
                currentState = deregisterState; schedulePingTimer();
            } else if (ordinal == 11) {
                currentState = secondaryOnlyState;
                // A timestamp of 0 marks the first entry since the last clear. Later entries are
                // measured from that first one.
                if (secondaryOnlyState.timestamp == 0L) {
                    secondaryOnlyState.timestamp = System.currentTimeMillis();
                } else {
                    // Example: entered at t=0, left, and re-entered at t=31000 ms. The elapsed
                    // 31000 exceeds 30000, so the machine goes UNREGISTERED instead.
                    if (System.currentTimeMillis() - secondaryOnlyState.timestamp > 30000L) {
                        PlatformLog.debug1(2, "RP: Too long in secondary only state. Go unregistered. elapsed=", System.currentTimeMillis() - secondaryOnlyState.timestamp);
                        // The nested call runs steps 1 to 9 for UNREGISTERED, and the return keeps
                        // this outer call from doing steps 7 to 9 a second time.
                        setState(RegistrationState.UNREGISTERED); return;
                    }
                }
                startAutoRetryTimer();
            } else if (ordinal == 12) {
                currentState = disconnectedState;
                if (disconnectedState.timestamp == 0L) {
                    disconnectedState.timestamp = System.currentTimeMillis();
                } else {
                    // Same rule as the secondary-only branch, with twice the limit: a re-entry
                    // more than 60000 ms after the first one gives up to UNREGISTERED.
                    if (System.currentTimeMillis() - disconnectedState.timestamp > 60000L) {
                        PlatformLog.debug1(2, "RP: Too long in disconnected state. Go unregistered. elapsed=", System.currentTimeMillis() - disconnectedState.timestamp);
                        setState(RegistrationState.UNREGISTERED); return;
                    }
                }
                startAutoRetryTimer();
            }
        } else {
            // Step 7 has no branch for this ordinal, so entering it sends nothing to the core.
            currentState = registeredState;
        }

        // 7. Tell the core about the new state
        CoreEventHandler handler = this.listener;
        int targetOrdinal = targetRegState.ordinal();
        if (targetOrdinal == 0) {
            handler.core.stpInstance.goOffline(); handler.core.stpControlChannel.goOffline();
            CoreManager core = handler.core;
            // Session state 14 is what ordinal 10 sets below. Stopping right after that resets the
            // core and logs SIGNOUT; any other stop only sets session state 0.
            if (core.sessionState == 14) {
                PlatformLog.event("SIGNOUT NETWORK=%s", NetworkProbe.networkTypeName(core.networkMonitor.getNetworkType()));
                handler.core.reset();
            } else { core.setSessionState(0); }
        } else if (targetOrdinal == 1) {
            handler.core.stpInstance.goOffline(); handler.core.stpControlChannel.goOffline();
            handler.core.setSessionState(1);
        } else if (targetOrdinal == 3) {
            handler.core.setSessionState(2);
        } else if (targetOrdinal == 4) {
            handler.core.setSessionState(3);
        } else if (targetOrdinal == 5) {
            // End every active call
            CallManager cm = handler.core.callManager;
            PlatformLog.debug0(8, "CMI: endAllCalls");
            CallInstance[] calls;
            // The list is copied under its lock and the end actions are posted outside it, so the
            // posted call tasks are not iterating the live list.
            synchronized (cm.activeCalls) { calls = (CallInstance[]) cm.activeCalls.toArray(new CallInstance[0]); }
            for (int i = 0; i < calls.length; i++) {
                PlatformLog.debug2(8, "CMI: endCall[", i, "]");
                CallInstance call = calls[i];
                call.taskQueue.post(new DispatchAction(call, 12, 0));
            }
        } else if (targetOrdinal == 6 || targetOrdinal == 7 || targetOrdinal == 8 || targetOrdinal == 9) {
            // Bring the core modules online once the primary connection is ready
            RegistrationProtocol proto = handler.core.registrationModule;
            SignalingClient connA = proto.primaryConnection; SignalingClient connB = proto.secondaryConnection;
            // If the primary is not ready(false), nothing below runs and the session state is left
            // as it was.
            if (connA.isReady(false)) {
                CoreManager coreObj = handler.core;
                coreObj.listController.online = true; CallStateMachine pm = coreObj.listPoller;
                if (pm.timer.getState() == CallState2.OFFLINE) pm.setState(CallState2.IDLE);
                CallManager cmObj = handler.core.callManager;
                PlatformLog.debug1(8, "CMI: online, state=", cmObj.networkState);
                // Calls are resumed only when the call manager is in network state 2. It then
                // moves to 1 if any call is active and to 0 otherwise, before the ringing and the
                // active calls are told the network is back.
                if (cmObj.networkState == 2) {
                    CallInstance[] ringing, active;
                    synchronized (cmObj.activeCalls) {
                        ringing = (CallInstance[]) cmObj.ringingCalls.toArray(new CallInstance[0]);
                        active = (CallInstance[]) cmObj.activeCalls.toArray(new CallInstance[0]);
                    }
                    int nState = active.length > 0 ? 1 : 0; cmObj.networkState = nState;
                    CallEventDispatcher eventDispatcher = cmObj.listener;
                    if (eventDispatcher != null) eventDispatcher.onNetworkStateChanged(nState);
                    cmObj.channelManager.onCallStateChanged(cmObj.networkState);
                    for (CallInstance call : ringing) call.onNetworkOnline();
                    for (CallInstance call : active) call.onNetworkOnline();
                }
                Transport stp1 = handler.core.stpInstance;
                // Both transports are pointed at the current roles before going online, so after a
                // failover swap they use the new primary.
                stp1.primary = connA; stp1.secondary = connB;
                CallEvent2 offline = CallEvent2.OFFLINE;
                if (stp1.state == offline) { PlatformLog.debug1(4, stp1.name, ": online"); stp1.goOnline(); }
                Transport stp2 = handler.core.stpControlChannel;
                stp2.primary = connA; stp2.secondary = connB;
                if (stp2.state == offline) { PlatformLog.debug1(4, stp2.name, ": online"); stp2.goOnline(); }
                MessagingManager mgr = handler.core.messageManager; if (mgr != null) mgr.onNetworkChanged();
                TransactionProcessor tp = handler.core.pushManager;
                int tpState = tp.state;
                // The push manager is resumed only from its states 2 and 3; other states are left
                // alone.
                if (tpState == 2 || tpState == 3) tp.resume();
                LocationSession locSess = handler.core.ipModule;
                ActivityHelper locSource = locSess.activity;
                // A pending location update is completed only with an activity present, protocol
                // version 14 or higher, and a current fix whose latitude and longitude flags are
                // both valid.
                if (locSource != null && locSess.packetSender.protocolVersion >= 14 && locSess.updatePending) {
                    LocationInfo loc = locSource.getCurrentLocation(false);
                    if (loc != null && (loc.valid & LocationInfo.IS_VALID_LATITUDE) == LocationInfo.IS_VALID_LATITUDE && (loc.valid & LocationInfo.IS_VALID_LONGITUDE) == LocationInfo.IS_VALID_LONGITUDE) {
                        PlatformLog.debug0(8, "IP: completeLocationUpdate");
                        // Tracking is stopped only if the location timer is not scheduled; the fix
                        // is sent in either case.
                        if (!locSess.timerManager.isScheduled(locSess.locationTimer) && locSess.updatePending) { locSess.updatePending = false; locSess.stopTracking(); }
                        locSess.sendLocation(loc);
                    }
                }
                handler.core.setSessionState(4);
            }
        } else if (targetOrdinal == 10) {
            // Ordinals 10, 11 and 12 take the same modules offline. They differ only in the
            // session state they set, 14 here and 11 below, and in the logging.
            handler.core.pushManager.suspend();
            MessagingManager mgr = handler.core.messageManager; if (mgr != null) mgr.onNetworkChanged();
            handler.core.stpInstance.goOffline(); handler.core.stpControlChannel.goOffline();
            CoreManager coreObj = handler.core;
            coreObj.listController.online = false; CallStateMachine pm = coreObj.listPoller;
            if (pm.timer.getState() != CallState2.STOPPED) pm.setState(CallState2.OFFLINE);
            handler.core.callManager.goOffline();
            handler.core.setSessionState(14);
        } else if (targetOrdinal == 11 || targetOrdinal == 12) {
            PlatformLog.event("NETWORK_OFFLINE NETWORK=%s RP_STATE=%s", NetworkProbe.networkTypeName(handler.core.networkMonitor.getNetworkType()), targetRegState);
            // The signal strength report, with location when the core has it, is produced only
            // when sensitive logging is on.
            if (PlatformLog.hasSensitive()) {
                SignalStrengthReport report = handler.core.networkMonitor.buildSignalStrengthReport();
                if (report != null) {
                    (handler.core.location != null ? new SignalStrengthReport(report, handler.core.location.getCurrentLocation(false)) : report).outputEvent();
                }
            }
            handler.core.pushManager.suspend();
            MessagingManager mgr = handler.core.messageManager; if (mgr != null) mgr.onNetworkChanged();
            handler.core.stpInstance.goOffline(); handler.core.stpControlChannel.goOffline();
            CoreManager coreObj = handler.core;
            coreObj.listController.online = false; CallStateMachine pm = coreObj.listPoller;
            if (pm.timer.getState() != CallState2.STOPPED) pm.setState(CallState2.OFFLINE);
            handler.core.callManager.goOffline();
            handler.core.setSessionState(11);
        }

        // 8. Start a network failure report when connectivity is lost, complete it when it returns
        RxStats report = networkFailureReport;
        // A report is opened only when connectivity is lost from a non-STOPPED state. A report
        // that is already open is kept, so its start time covers the whole outage.
        if (report == null && currentRegState != RegistrationState.STOPPED && (targetRegState == RegistrationState.UNREGISTERED || targetRegState == RegistrationState.SECONDARY_ONLY || targetRegState == RegistrationState.DISCONNECTED)) {
            initNetworkFailureReport();
        } else if (report != null && (targetRegState == RegistrationState.CONNECTING_S || targetRegState == RegistrationState.IDLE || targetRegState == RegistrationState.DEGRADED)) {
            // A failureCount of 0 means resetRetryState has not yet copied counters into the
            // report, so the current ones are taken.
            if (report.failureCount == 0) {
                report.failureCount = retryCount; report.backoffTime = retryInterval;
            }
            long nowSecs = System.currentTimeMillis() / 1000L;
            // Example: a report started at 1000 s and completed at 1045 s gets a downtime of 45.
            report.downtime = (int) (nowSecs - networkFailureReport.startTime);
            PlatformLog.debug5(8, "RP: doNetworkFailureReport: fc=", networkFailureReport.failureCount, ", btm=", networkFailureReport.backoffTime, ", dt=", networkFailureReport.downtime);
            PlatformLog.event("NETWORK_ONLINE NETWORK=%s REASON=%d COUNT=%d DOWNTIME=%d", NetworkProbe.networkTypeName(networkMonitor.getNetworkType()), networkFailureReport.reason, networkFailureReport.failureCount, networkFailureReport.downtime);
            CoreEventHandler hr = this.listener;
            StatsBase failure = networkFailureReport;
            // Queue the report in the location session unless it is full
            LocationSession is = hr.core.ipModule; int count = is.failureReports.size();
            // Queued and already-sent reports together are capped at 10. Example: 7 sent and 3
            // queued means this report is dropped.
            if ((is.sentReports.size() + count) < 10) {
                PlatformLog.debug0(8, "IP: addNetworkFailureReport");
                ActivityHelper source = is.activity;
                if (source != null && failure.location == null) { failure.location = source.getCurrentLocation(false); }
                is.failureReports.add(failure);
            } else { PlatformLog.debug0(2, "IP: drop network failure report"); }
            // The report is cleared whether it was queued or dropped, so the next loss opens a new
            // one.
            networkFailureReport = null;
        }

        // 9. Run a pending service state change or re-registration
        if (serviceStateChangePending && (targetRegState == RegistrationState.IDLE || targetRegState == RegistrationState.DEGRADED)) {
            PlatformLog.debug0(8, "RP: serviceStateChangePending");
            currentState.updateServiceStates();
        } else if (reReqRequired && (targetRegState == RegistrationState.IDLE || targetRegState == RegistrationState.DEGRADED || targetRegState == RegistrationState.SECONDARY_ONLY || targetRegState == RegistrationState.DISCONNECTED)) {
            PlatformLog.debug0(8, "RP: reReqRequired");
            // The flag is cleared only for SECONDARY_ONLY and DISCONNECTED. For IDLE and DEGRADED
            // it stays set until a later transition or reset clears it.
            if (targetRegState == RegistrationState.SECONDARY_ONLY || targetRegState == RegistrationState.DISCONNECTED) reReqRequired = false;
            // A scheduled re-register is cancelled first so it does not fire after the immediate
            // one.
            scheduler.cancelTimer(reRegisterTimer); currentState.onReRegisterTimerExpired();
        }
    }

    /**
     * Only logs the disconnect event with the connection's current role and address. It changes no
     * state and does not touch the socket.
     */
    public final void disconnect(SignalingClient socket) {
        NetworkProbe monitor = networkMonitor;
        monitor.getNetworkType();
        String lbl = socket == primaryConnection ? "PRIMARY" : "SECONDARY";
        String address = socket.describeEndpoint();
        // The TLS port is logged when it is positive; otherwise the plain server port is used.
        int port = configuration.tlsServerPort; if (port <= 0) { port = configuration.serverPort; }
        PlatformLog.event("DISCONNECT %s=%s PORT=%d UID=%d NETWORK=%s", lbl, address, port, configuration.userId, NetworkProbe.networkTypeName(monitor.getNetworkType()));

        if (PlatformLog.hasSensitive()) {
            SignalStrengthReport report = monitor.buildSignalStrengthReport();
            if (report != null) { (locationProvider != null ? new SignalStrengthReport(report, locationProvider.getCurrentLocation(false)) : report).outputEvent(); }
        }
    }

    /**
     * Answers a server key agreement. It is accepted only after server authentication and with a
     * matching sequence. The handset's ECDH public key is signed and sent back, and signing and
     * encryption are switched on. It returns false when the message is rejected, verification
     * fails or a crypto call fails; otherwise it returns whether the send succeeded.
     */
    public final boolean handleKeyAgreement(int incomingSeq, int protocolVer, byte[] partnerPub, byte[] sig1, byte[] sig2) {
        if (!serverAuthenticated) { PlatformLog.debug0(2, "RP: Server not authenticated. Dropping KeyAgreement message"); return false; }
        if (incomingSeq != sequence) { PlatformLog.debug3(2, "RP: Sequence mismatch in KeyAgreement: ", incomingSeq, " != ", sequence); return false; }

        byte[] s0 = new byte[48]; byte[] s1 = new byte[48];
        PlaybackContext mgr = securityModule;
        byte[] pPub;
        try {
            pPub = mgr.crypto.getEcDhPublicKey();
            // Verification is told whether connectionA currently holds the primary role.
            if (!mgr.verifyKeyAgreement(partnerPub, sig1, sig2, protocolVer, connectionA == primaryConnection)) { PlatformLog.debug0(2, "RP: Failed key agreement"); return false; }

            byte[] ecdsaSig = mgr.crypto.ecdsaSignData(pPub, pPub.length);
            if (ecdsaSig == null) { PlatformLog.debug0(2, "RP: Failed to sign handset public key"); return false; }
            // The signature is split into two 48-byte halves, bytes 0-47 and 48-95, which are sent
            // as separate fields.
            System.arraycopy(ecdsaSig, 0, s0, 0, 48);
            System.arraycopy(ecdsaSig, 48, s1, 0, 48);
        } catch (CryptoException exc) {
            PlatformLog.debug1(2, "RP: Fail keyAgreement: KeyInvalidException: ", exc.toString()); PlatformLog.exception(exc);
            return false;
        }

        // Key agreement response: handset public key and its signature
        PacketSender sender = registrationInfo;
        Packet packet = new Packet();
        // The reply echoes the incoming sequence and protocol version. The fixed tag bytes frame
        // the key field.
        packet.pack8(54); packet.pack8(incomingSeq); packet.pack16(protocolVer);
        packet.pack8(194); packet.pack8(17);
        // The first 97 bytes of the public key are sent, followed by the two signature halves.
        packet.packData(pPub, 0, 97); packet.packData(s0, 0, 48); packet.packData(s1, 0, 48);
        // The encrypted and signing flags are set before the send and do not depend on its result.
        // reset() clears keyAgreed and signingEnabled again.
        sender.encrypted = true;
        RegistrationProtocol owner = (RegistrationProtocol) sender.callback.target;
        owner.keyAgreed = true; owner.connectionA.signingEnabled = true; owner.connectionB.signingEnabled = true;
        sender.encryptionMode = 1;
        listener.core.ipModule.onKeyAgreement(); listener.core.callManager.onKeyAgreement();
        // List-management transactions are signed with the agreed key from now on (HttpTransaction).
        Configuration signingConfig = listener.core.config; if (signingConfig != null) signingConfig.signingEnabled = true;
        // The response always goes out on the current primary, whichever connection delivered the
        // request.
        return primaryConnection.sendSignal(packet);
    }

    /**
     * Checks a server's claim about its role against the socket that carried it and fails over if
     * needed. It returns true when registration on that socket may continue, and false when it
     * ignored the report during DEREGISTER or moved the state machine instead. A socket that
     * matches neither role falls through to true.
     */
    public final boolean handleRedundancyStatus(int statusType, boolean primary, SignalingClient socket) {
        PlatformLog.debug7(8, "RP: redundancyStatus type=", statusType, ", isPrimary=", primary ? "Yes" : "No", " excpectedSocket=", primary && socket == primaryConnection || !primary && socket == secondaryConnection ? "Yes" : "No", ", connState=", socket.state);
        // While de-registering, redundancy reports are ignored and the caller treats the report as
        // failed.
        if (currentState.getState() == RegistrationState.DEREGISTER) { PlatformLog.debug0(2, "RP: ignore redudnancy status while de-registering"); return false; }
        String serverNameB = configuration.serverNameB;
        // With no second server, role reports cannot be acted on. redundancyType is set to -1 and
        // the report is accepted.
        if (serverNameB == null || serverNameB.isEmpty()) {
            PlatformLog.debug0(1, "RP: second server not configured. Cannot change redundancy type"); redundancyType = -1; return true;
        }
        this.redundancyType = statusType;
        if (primary && socket == primaryConnection) { return true; }
        if (!primary && socket == secondaryConnection) {
            // The secondary is healthy but the primary is not ready(true). The machine goes
            // SECONDARY_ONLY and the primary connection is reset so it reconnects.
            if (!primaryConnection.isReady(true)) { PlatformLog.debug0(4, "RP: secondary OK, enter secondary only state"); setState(RegistrationState.SECONDARY_ONLY); primaryConnection.reset(); return false; }
            return true;
        }
        // The remaining cases are crossed reports: the server on the primary socket says it is
        // secondary, or the one on the secondary socket says it is primary.
        if ((!primary && socket == primaryConnection) || (primary && socket == secondaryConnection)) {
            boolean isPReady = primaryConnection.isReady(false);
            boolean pOneExp = secondaryConnection.isReady(false);
            boolean sTwoExp = secondaryConnection.isReady(true);
            // A swap happens only when the secondary socket reports primary, and either both
            // connections are ready(false) or the secondary is ready(true).
            if (primary && socket == secondaryConnection && ((isPReady && pOneExp) || sTwoExp)) {
                PlatformLog.debug0(4, "RP: redundancyStatus, secondary is now primary. swap sockets.");
                SignalingClient oldP = primaryConnection; primaryConnection = secondaryConnection; secondaryConnection = oldP;
                PlatformLog.event("FAILOVER PRIMARY=%s SECONDARY=%s NETWORK=%s", primaryConnection.describeEndpoint(), secondaryConnection.describeEndpoint(), NetworkProbe.networkTypeName(networkMonitor.getNetworkType()));
                secondaryConnection.reset();
                // Server names are swapped only for statusType 0. For other types only the sockets
                // change roles.
                if (statusType == 0) { PlatformLog.debug0(4, "RP: swap server names and addresses.");
                    String swpStr = primaryServerName; primaryServerName = secondaryServerName; secondaryServerName = swpStr;
                }
                // reReqRequired makes setState's step 9 re-register right after entering DEGRADED,
                // now on the new primary.
                reReqRequired = true;
                setState(RegistrationState.DEGRADED);
                listener.onPrimaryChanged(primaryConnection);
            } else if (!isPReady && !pOneExp) {
                PlatformLog.debug8(8, "RP: no connections p(", primaryConnection.state, ":", primaryConnection.isReady(false), ") s(", secondaryConnection.state, ":", secondaryConnection.isReady(false), "). swap server names");
                String sTempStr = primaryServerName; primaryServerName = secondaryServerName; secondaryServerName = sTempStr;
                setState(RegistrationState.UNREGISTERED);
            } else {
                PlatformLog.debug0(4, "RP: redundancyStatus, primary told us its the secondary or secondary socket not ready.");
                // The sockets swap only if the secondary is ready(false), setting up the next pass
                // before DISCONNECTED starts its retry timer.
                if (pOneExp) {
                    PlatformLog.debug0(4, "RP: swap sockets for next pass.");
                    SignalingClient sTempSock = primaryConnection; primaryConnection = secondaryConnection; secondaryConnection = sTempSock;
                    if (statusType == 0) { String t0 = primaryServerName; primaryServerName = secondaryServerName; secondaryServerName = t0; }
                }
                setState(RegistrationState.DISCONNECTED);
            }
            return false;
        }
        return true;
    }

    /**
     * Answers a server nonce with this device's challenge and the ECDSA signature of the nonce,
     * sent on the primary. It returns false on a sequence mismatch or a null signature, and
     * otherwise returns the send result.
     */
    public final boolean handleAuthenticate(int n, byte[] nonceBytes, int expiry) {
        if (n != sequence) { PlatformLog.debug3(8, "RP: Sequence mismatch in Authenticate: ", n, " != ", sequence); return false; }
        byte[] sOne = new byte[48]; byte[] sTwo = new byte[48];
        PlaybackContext keyMgr = securityModule;
        // The whole nonce array is signed. A null result means signing failed, and nothing is
        // sent.
        byte[] dSig = keyMgr.crypto.ecdsaSignData(nonceBytes, nonceBytes.length);
        if (dSig != null) {
            System.arraycopy(dSig, 0, sOne, 0, 48);
            System.arraycopy(dSig, 48, sTwo, 0, 48);
            // A new challenge only for a new authentication sequence
            if (challengeSeq != n) {
                challenge = keyMgr.crypto.generateChallenge();
                challengeSeq = n;
            }
            byte[] challengeVal = challenge;
            // Challenge response: own challenge followed by the signed nonce
            Packet packet = new Packet();
            packet.pack8(53); packet.pack8(n); packet.pack16(expiry);
            // The first 48 bytes of the challenge go out, followed by the signature's two 48-byte
            // halves.
            packet.pack8(49); packet.pack8(14); packet.packData(challengeVal, 0, 48);
            packet.pack8(97); packet.pack8(15); packet.packData(sOne, 0, 48); packet.packData(sTwo, 0, 48);
            return primaryConnection.sendSignal(packet);
        }
        PlatformLog.debug0(8, "RP: Failed to generate ECDSA Challenge Response");
        return false;
    }

    /**
     * Handles the server's reply to a register request. It first checks the sequence and, when
     * keys are in use, the server's trust, then acts on the status code. Only an accepted status
     * that passes the redundancy check returns true, after marking the socket registered and
     * arming the re-register timers. Every rejection either stops the machine and reports a
     * failure code to the listener, or goes unregistered.
     */
    public final boolean handleRegisterAck(SignalingClient s, int seq, int sessionId, boolean timeoutFlag, int statusCode, int expiryEpochSec, int callCount, boolean reReqPending, boolean tokenValid) {
        PlatformLog.debug3(8, "RP: registerAck: ", statusCode, ": ", expiryEpochSec);
        if (seq != sequence) { PlatformLog.debug3(8, "RP: Sequence Mismatch in RegisterAck: ", seq, " != ", sequence); return false; }
        // The trust check runs only once a key has been agreed or a certificate is configured;
        // otherwise acks are accepted unsigned.
        if (keyAgreed || configuration.certificate != null) {
            int keyStatus = securityModule.crypto.isServerPublicKeyValid(configuration.serverName);
            int exVal;
            if (keyStatus != 0) {
                PlatformLog.debug3(1, "RP: Server public key untrusted, vpRet=", keyStatus, ", serverName=", configuration.serverName);
                // Key status 10 maps to failure 13, 11 to 12, and any other nonzero status to 14.
                // A trusted key with a bad signature gives 7.
                exVal = keyStatus == 10 ? 13 : keyStatus == 11 ? 12 : 14;
            } else {
                if (!tokenValid) PlatformLog.debug1(32, "RP: Server trusted but signature on register ack failed, serverName=", configuration.serverName);
                exVal = 7;
            }
            if (!tokenValid || keyStatus != 0) {
                setState(RegistrationState.STOPPED);
                listener.onRegistrationFailed(exVal, "register ack signature failed"); return false;
            }
        }

        PacketSender asrSend = registrationInfo;
        int oldVal = asrSend.sessionId;
        if (statusCode == 0) {
            // The server's session id is adopted only when reReqPending is set.
            if (reReqPending) asrSend.sessionId = sessionId;
            if (expiryEpochSec > 0) {
                int version = asrSend.protocolVersion;
                // A positive lifetime with a protocol version below 12 stops registration and
                // reports the version to the listener.
                if (version < 12) {
                    PlatformLog.debug1(2, "RP: No longer support protocol < 11, version=", version);
                    setState(RegistrationState.STOPPED);
                    listener.onUnsupportedProtocol(asrSend.protocolVersion); return false;
                }
            }
            // && binds tighter than ||. An ack on the secondary with reReqPending false is
            // accepted directly; every other ack must pass handleRedundancyStatus, with callCount
            // as the status type and reReqPending as the primary flag.
            if (!reReqPending && s == secondaryConnection || handleRedundancyStatus(callCount, reReqPending, s)) {
                // Lifetime is counted in minutes. Example: 10 gives an expiry 600000 ms from now,
                // and a non-positive lifetime leaves the stored expiry unchanged.
                long epMillis = expiryEpochSec * 60000L + System.currentTimeMillis();
                PlatformLog.debug7(8, "SC[", s.sessionId, "]: setRegistered=", "Yes", ", expiresAt=", epMillis, ", state=", s.state);
                s.registered = true; if (epMillis > 0L) s.registrationExpiry = epMillis;
                CallStateMachine clm = listener.core.listPoller; clm.listVersion = -1; clm.groupVersion = -1;
                if (timeoutFlag) {
                    PlatformLog.debug0(8, "RP: ListReset");
                    PlatformLog.debug1(8, "CM: ignore listResetInd on listSyncerVersion ", clm.listVersionAck);
                }
                if (reReqPending && expiryEpochSec > 0) {
                    // Keeping the lifetime at least 3 keeps the jitter bound positive (3 gives
                    // 6000), which Random.nextInt needs.
                    if (expiryEpochSec < 3) { PlatformLog.debug1(1, "RP: lifetime is invalid: ", expiryEpochSec); registrationLifetime = 3; } else { registrationLifetime = expiryEpochSec; }
                    // Re-register two minutes before expiry, minus up to a tenth of that time at random
                    int ceil = ((registrationLifetime - 2) * 60000) / 10;
                    PendingTimer prt = reRegisterTimer;
                    // The re-register timer's payload is cast to Random and supplies the jitter.
                    int jitter = ((Random) prt.payload).nextInt(ceil);
                    int lifetime = registrationLifetime;
                    // Example: a lifetime of 10 gives a bound of 48000, and the timeout falls
                    // between 432001 and 480000 ms.
                    int adjT = ((lifetime - 2) * 60000) - jitter;
                    PlatformLog.debug7(64, "RP: reRegTimeout lifetime=", lifetime, ", factor=", ceil, ", adjustment=", jitter, ", timeout=", adjT);
                    scheduler.scheduleTimer(prt, (long) adjT);
                    // With a location provider, a second timer fires 20000 ms before the
                    // re-register.
                    if (locationProvider != null) { adjT -= 20000; scheduler.scheduleTimer(preReRegisterTimer, (long) adjT); }
                    if (resetPending) { resetPending = false; listener.core.uiNotifier.update(); }
                    if (s == primaryConnection) {
                        PlatformInfo info = platformInfo;
                        if (info != null) {
                            int hrtb = info.idleKeepAlive;
                            // The keep-alive is armed only on the primary, and only when its
                            // period in seconds is positive and shorter than the re-register
                            // point. Example: a lifetime of 10 allows up to 479 s.
                            if (hrtb > 0 && hrtb < (registrationLifetime - 2) * 60) {
                                scheduler.scheduleTimer(idleKeepAliveTimer, hrtb * 1000L);
                            }
                        }
                    }
                }
                String uType = s == primaryConnection ? "PRIMARY" : "SECONDARY";
                String address = s.describeEndpoint();
                int port = configuration.tlsServerPort; if (port <= 0) port = configuration.serverPort;
                PlatformLog.event("REGISTER %s=%s PORT=%d UID=%d NETWORK=%s", uType, address, port, configuration.userId, NetworkProbe.networkTypeName(networkMonitor.getNetworkType()));
                return true;
            }
            PlatformLog.debug0(2, "RP: Redundancy status check failed"); return false;
        } else if (statusCode == 1) {
            // The value 65535 is the session id that reset() writes. Losing a session never
            // established stops with failure 2, while losing a real session resets retries and
            // retries at once through the dispatcher.
            if (oldVal != 65535) {
                PlatformLog.debug0(8, "RP: Session was lost. Trying again."); resetRetryState(); setState(RegistrationState.UNREGISTERED);
                RetryTask retry = new RetryTask(this, 0); dispatcher.execute(retry);
            } else { setState(RegistrationState.STOPPED); listener.onRegistrationFailed(2, (String) null); }
            return false;
        } else if (statusCode == 2) {
            setState(RegistrationState.STOPPED); listener.onRegistrationFailed(3, (String) null); return false;
        } else if (statusCode == 3) {
            // Unlike the other failures this goes UNREGISTERED. The auto retry timer that entering
            // it may have started is then cancelled, so no automatic retry follows.
            setState(RegistrationState.UNREGISTERED); scheduler.cancelTimer(autoRetryTimer); listener.onRegistrationFailed(4, (String) null); return false;
        } else if (statusCode == 4) {
            setState(RegistrationState.STOPPED); listener.onRegistrationFailed(5, (String) null); return false;
        } else if (statusCode == 5) {
            setState(RegistrationState.STOPPED); listener.onRegistrationFailed(6, (String) null); return false;
        } else if (statusCode == 6) {
            setState(RegistrationState.STOPPED); listener.onRegistrationFailed(9, (String) null); return false;
        } else if (statusCode == 7) {
            setState(RegistrationState.STOPPED); listener.onRegistrationFailed(10, (String) null); return false;
        } else if (statusCode == 10) {
            PlatformLog.debug0(1, "RP: Got REGSITER_STATUS_STANDBY");
            // Standby acks are settled entirely by the redundancy check.
            return handleRedundancyStatus(callCount, reReqPending, s);
        }

        PlatformLog.debug1(2, "RP: Unknown status code in RegisterAck: ", statusCode);
        return false;
    }

    /**
     * Builds and sends a register request on sock. Device, service-state, call-list,
     * other-connection and slot records are added only when nfcReady is set. On a successful send
     * the ping timer is armed. An untrusted server key stops the machine before anything is sent.
     */
    public final boolean sendRegister(boolean nfcReady, SignalingClient sock) {
        // The sequence advances before any check, so even a refused attempt consumes a number.
        // Example: 255 becomes 0.
        sequence = (sequence + 1) % 256;
        if (keyAgreed || configuration.certificate != null) {
            PlaybackContext keys = securityModule;
            int keyStatus = keys.crypto.isServerPublicKeyValid(configuration.serverName);
            if (keyStatus != 0) {
                PlatformLog.debug0(1, "RP: Server public key untrusted");
                PlatformLog.debug1(32, "RP: Server public key untrusted, serverName=", configuration.serverName);
                setState(RegistrationState.STOPPED);
                // Failure codes reach the listener only when nfcReady is set; otherwise the
                // attempt just stops.
                if (nfcReady) {
                    if (keyStatus == 10) {
                        listener.onRegistrationFailed(13, "Server public key expired");
                    } else if (keyStatus == 11) {
                        listener.onRegistrationFailed(12, "Server public key name mismatch");
                    } else {
                        listener.onRegistrationFailed(14, "Server public key invalid, error=" + keyStatus);
                    }
                }
                return false;
            }
            PlatformLog.debug1(8, "RP: Server trusted, serverName=", PlatformLog.beSensitive(configuration.serverName));
        }

        // State of the other connection
        SignalingClient altConn = primaryConnection; if (sock == altConn) altConn = secondaryConnection;
        int connTwoValid = altConn.isReady(true) ? 1 : 0;
        // The retry count is reported only while the other connection is not ready(true);
        // otherwise 0 is sent.
        int retValue = connTwoValid != 0 ? 0 : retryCount;
        Date lastChange = new Date(altConn.lastStateChange);
        int serviceLevel = listener.core.callManager.getServiceLevel();

        PacketSender sender = registrationInfo;
        int seq = sequence;
        Configuration config = configuration;
        int userId = config.userId; int globalToken = config.globalToken; int userToken = config.userToken;
        ServiceStates states = serviceStates;
        CallManager centM = listener.core.callManager;
        // Expired entries are dropped from the ended-call ids before they are reported.
        centM.expireEndedCalls();

        CallInstance[] workArr;
        synchronized (centM.activeCalls) { workArr = (CallInstance[]) centM.activeCalls.toArray(new CallInstance[0]); }

        // Active and recently ended calls to report to the server
        CallEndedEvent callList;
        // No call list is built when there are no active calls and there are no ended ids to send,
        // which older protocols never send.
        if (workArr.length == 0 && (centM.transport.protocolVersion < 14 || centM.endedCallIds.isEmpty())) {
            callList = null;
        } else {
            callList = new CallEndedEvent();
            callList.activeIds = new int[workArr.length];
            PlatformLog.debug2(8, "CMI: ", centM.activeCalls.size(), " active calls");
            if (centM.transport.protocolVersion >= 14) {
                for (int i = 0; i < workArr.length; i++) {
                    ((int[]) callList.activeIds)[i] = workArr[i].callProcessor.callId;
                    PlatformLog.debug3(8, "CMI: ActiveCall[", i, "] = ", ((int[]) callList.activeIds)[i]);
                }
                callList.timestamp = System.currentTimeMillis();
                if (!centM.endedCallIds.isEmpty()) {
                    callList.endedIds = new int[centM.endedCallIds.size()];
                    Integer[] ended = (Integer[]) centM.endedCallIds.values().toArray(new Integer[0]);
                    for (int j = 0; j < ended.length; j++) {
                        ((int[]) callList.endedIds)[j] = ended[j]; PlatformLog.debug3(8, "CMI: EndedCall[", j, "] = ", ((int[]) callList.endedIds)[j]);
                    }
                } else { callList.endedIds = null; }
            } else {
                for (int i = 0; i < workArr.length; i++) {
                    ((int[]) callList.activeIds)[i] = workArr[i].callProcessor.oldCallId;
                    PlatformLog.debug5(8, "CMI: ActiveCall[", i, "] = ", workArr[i].callProcessor.callId, ", oldCallId=", ((int[]) callList.activeIds)[i]);
                }
                callList.endedIds = null; callList.timestamp = 0L;
            }
        }

        // Register request header
        Packet packet = new Packet();
        // The header carries the sequence, a full-request flag from nfcReady, the user id, the
        // sender's session id and the two tokens.
        packet.pack8(58); packet.pack8(seq); packet.pack8(14); packet.pack8(nfcReady ? 1 : 0);
        packet.pack32(userId); packet.pack16(sender.sessionId); packet.pack16(globalToken); packet.pack16(userToken);

        if (nfcReady) {
            // Device information
            packet.pack8(1); packet.pack8(8);
            // The device length is the five string lengths plus 10 fixed bytes: one tag, two
            // 16-bit versions and five 1-byte length prefixes. Example: string lengths 2, 3, 7, 2
            // and 4 give 28.
            int mLen = sender.platformInfo.make.length(); int spVa = sender.platformInfo.model.length() + mLen;
            int pRet = sender.platformInfo.os.length() + spVa; int xaV = sender.platformInfo.osVer.length() + pRet;
            packet.pack16(sender.platformInfo.brand.length() + xaV + 10);
            packet.pack8(60); packet.pack16(sender.platformInfo.softwareVersion); packet.pack16(2456);
            // Each string has a 1-byte length prefix, so each must stay within 255 characters,
            // written in ISO Latin-1.
            packet.pack8(sender.platformInfo.make.length()); String make = sender.platformInfo.make; packet.packFixedString(make, make.length(), "iso-latin-1");
            packet.pack8(sender.platformInfo.model.length()); String model = sender.platformInfo.model; packet.packFixedString(model, model.length(), "iso-latin-1");
            packet.pack8(sender.platformInfo.os.length()); String os = sender.platformInfo.os; packet.packFixedString(os, os.length(), "iso-latin-1");
            packet.pack8(sender.platformInfo.osVer.length()); String osVer = sender.platformInfo.osVer; packet.packFixedString(osVer, osVer.length(), "iso-latin-1");
            packet.pack8(sender.platformInfo.brand.length()); String brand = sender.platformInfo.brand; packet.packFixedString(brand, brand.length(), "iso-latin-1");

            // Only the low five bits of the device config are kept. Protocols below 14 send them
            // with the high bit set.
            sender.deviceFlags = sender.deviceConfig.getValue() & 0x1f;
            if (sender.protocolVersion < 14) { packet.pack8(2); packet.pack8(4); packet.pack8(sender.deviceFlags + 128); }

            packet.pack8(2); packet.pack8(30); packet.pack8(sender.alertConfig.getValue());

            // Service states
            PlatformLog.debug7(64, "EP: packServiceStates dnd=", states.dnd, ", silent=", states.silent, ", location=", states.location, ", duty=", states.dutyMode);
            // dnd and silent are sent combined in one byte.
            packet.pack8(3); packet.pack8(41); packet.pack8(2); packet.pack8(states.dnd | states.silent);
            if (sender.protocolVersion < 14) {
                PacketWriter.packBytes(packet, 3, 41, 3, 0);
            }
            packet.pack8(3); packet.pack8(41); packet.pack8(0);
            PacketWriter.packBytes(packet, states.location, 3, 41, 1);
            PacketWriter.packBytes(packet, states.dutyMode, 2, 48, serviceLevel);

            packet.pack8(8); packet.pack8(51); packet.pack8(14);
            int[] levels = {6, 3, 4, 2, 2, 1}; for (int i = 0; i < 6; i++) packet.pack8(levels[i]);

            packCalls: {
                // Nothing is packed when the call list was not built.
                if (callList != null) {
                    if (sender.protocolVersion >= 14) {
                        // Timestamped lists of active and ended call ids, at most 8 of each
                        int[] active = (int[]) callList.activeIds;
                        // The whole record is skipped when both id lists are empty or null.
                        if (active == null || active.length <= 0) {
                            int[] endedCheck = (int[]) callList.endedIds;
                            if (endedCheck == null || endedCheck.length <= 0) {
                                break packCalls;
                            }
                        }
                        // The 11 bytes are the tag, two 4-byte time fields and two count bytes,
                        // with 4 bytes for each id. Example: 2 active and 1 ended give 23.
                        int activeLen = (active != null ? active.length : 0) * 4 + 11;
                        int[] ended = (int[]) callList.endedIds;
                        packet.pack8((ended != null ? ended.length : 0) * 4 + activeLen);
                        packet.pack8(83);
                        long time = callList.timestamp;
                        // The time is split into seconds and the microseconds left over. Example:
                        // 1234567 ms gives 1234 and 567000.
                        long expSecs = time / 1000L;
                        packet.pack32((int) expSecs);
                        packet.pack32((int) ((time - expSecs * 1000L) * 1000L));
                        int[] activeIds = (int[]) callList.activeIds;
                        packet.pack8(activeIds != null ? activeIds.length : 0);
                        int[] endedIds = (int[]) callList.endedIds;
                        packet.pack8(endedIds != null ? endedIds.length : 0);
                        int[] pEnds = (int[]) callList.activeIds;
                        if (pEnds != null) {
                            // At most the first 8 ids of each list are written.
                            int limit = pEnds.length < 8 ? pEnds.length : 8;
                            for (int k = 0; k < limit; k++) {
                                packet.pack32(((int[]) callList.activeIds)[k]);
                            }
                        }
                        int[] pEdsS = (int[]) callList.endedIds;
                        if (pEdsS != null) {
                            int jkLimit = pEdsS.length < 8 ? pEdsS.length : 8;
                            for (int k = 0; k < jkLimit; k++) {
                                packet.pack32(((int[]) callList.endedIds)[k]);
                            }
                        }
                    } else {
                        int[] active = (int[]) callList.activeIds;
                        if (active != null && active.length > 0) {
                            // Older protocols send 16-bit active ids, with a length of 2 plus 2
                            // per id. Example: 3 ids give a length of 8.
                            packet.pack8(active.length * 2 + 2); packet.pack8(49); packet.pack8(((int[]) callList.activeIds).length);
                            int[] ids = (int[]) callList.activeIds;
                            for (int id : ids) { packet.pack16(id); }
                        }
                    }
                }
            }

            // Other connection: ready flag, retry count and time of last change
            packet.pack8(8); packet.pack8(56); packet.pack8(connTwoValid); packet.pack16(retValue); packet.pack32((int) (lastChange.getTime() / 1000L));
        }

        // When nfcReady is set the slot record is always present: it holds the pending slot's type
        // and id, or zeros.
        if (nfcReady) {
            CallManager centStr = listener.core.callManager;
            CallSlot cIs;
            if (centStr.singleChannelIsolation) { cIs = centStr.pendingTransaction; } else { cIs = null; }
            // A real slot is sent only under single-channel isolation with a pending transaction
            // and a service level above 1.
            if (cIs != null && serviceLevel > 1) {
                int slotIndex = cIs.type; int slotCall = cIs.id;
                packet.pack8(6); packet.pack8(76); packet.pack8(slotIndex); packet.pack32(slotCall);
            } else {
                packet.pack8(6); packet.pack8(76); packet.pack8(0); packet.pack32(0);
            }
        }

        // The ping timer is armed only after a successful send. A failed send leaves it as it was.
        boolean hasSignal = sock.sendSignal(packet);
        if (hasSignal) schedulePingTimer();
        return hasSignal;
    }

    /**
     * Delegates to the current state handler, which decides what a forced re-register means in
     * that state.
     */
    public final void forceReRegister() {
        PlatformLog.debug2(8, "RP: ", currentState.getState(), ".forceReRegister");
        currentState.requestReregister();
    }

    /**
     * Opens an outage report stamped with the start time in seconds, network type, signal strength
     * and, when a provider exists, location. It does nothing while a report is already open.
     */
    public final void initNetworkFailureReport() {
        if (networkFailureReport == null) {
            PlatformLog.debug0(8, "RP: initNetworkFailureReport");
            RxStats sN = new RxStats();
            sN.reason = 0; sN.failureCount = 0; sN.backoffTime = 0; sN.downtime = 0;
            networkFailureReport = sN; sN.startTime = (int) (System.currentTimeMillis() / 1000L);
            NetworkProbe net = networkMonitor; SignalStrengthReport report = net.buildSignalStrengthReport();
            // Without a signal report the type comes from the probe and the signal strength is 0.
            networkFailureReport.networkType = (report != null) ? report.networkType : net.getNetworkType();
            StatsBase stats = networkFailureReport;
            stats.signalStrength = (report != null) ? report.signalStrength : 0;
            ActivityHelper locationProviderRef = locationProvider;
            if (locationProviderRef != null) {
                stats.location = locationProviderRef.getCurrentLocation(false);
                // The logged signal event includes the report's location only when a location
                // provider exists.
                if (PlatformLog.hasSensitive() && report != null) { report = new SignalStrengthReport(report, networkFailureReport.location); }
            }
            if (PlatformLog.hasSensitive() && report != null) { report.outputEvent(); }
        }
    }

    /**
     * Clears everything tied to the registration session. It cancels all five timers, resets both
     * connections, drops key and auth flags and the degraded counters, and restores the sender's
     * default session id 65535, protocol version 12, capabilities and unencrypted mode. It leaves
     * currentState, retry counters, the connection roles and any open outage report untouched.
     */
    public final void reset() {
        PlatformLog.debug0(4, "RP: reset");
        scheduler.cancelTimer(pingTimer); scheduler.cancelTimer(reRegisterTimer); scheduler.cancelTimer(preReRegisterTimer);
        scheduler.cancelTimer(autoRetryTimer); scheduler.cancelTimer(idleKeepAliveTimer);
        connectionA.reset(); connectionB.reset(); resetPending = false;
        serviceStateChangePending = false; reReqRequired = false; keyAgreed = false; authPending = false; registrationLifetime = 0; serverAuthenticated = false; challengeSeq = -1;
        // Without an agreed key the list-management transactions go unsigned again.
        if (configuration != null) configuration.signingEnabled = false;
        // The degraded-state limits are cleared, so the ten-minute and elapsed-time checks start
        // afresh.
        AudioPathAdapter degraded = degradedState;
        degraded.retryCount = 0; degraded.markEntry = true; secondaryOnlyState.timestamp = 0L; disconnectedState.timestamp = 0L;
        // The sender takes the current platformInfo, so later changes to that field reach the next
        // register.
        PlatformInfo info = platformInfo; PacketSender asn = registrationInfo; asn.platformInfo = info; asn.sessionId = 65535;
        asn.encrypted = false; asn.protocolVersion = 12; int[] nA = asn.capabilities; nA[0] = 5; nA[1] = 3; nA[2] = 4; nA[3] = 2; nA[4] = 2; nA[5] = 1;
    }

    /**
     * Zeroes the retry count and puts the interval back to 1000. Before that, an open outage
     * report receives the values reached so far.
     */
    public final void resetRetryState() {
        int networkType = networkMonitor.getNetworkType(); RxStats report = networkFailureReport;
        if (report != null) { report.failureCount = retryCount; report.backoffTime = retryInterval; }
        if (networkType != 1 && networkType != 18) { retryInterval = 1000; } else { retryInterval = 1000; }
        retryCount = 0;
    }

    /**
     * Schedules the next registration attempt. It does nothing while the lower layer is down, or
     * in DEGRADED once ten minutes have passed since entryTime. DEGRADED counts its retries
     * separately from retryCount.
     */
    public final void startAutoRetryTimer() {
        if (!this.lowerLayerUp) {
            PlatformLog.debug0(2, "RP: not starting auto retry timer because lowerLayerDown"); return;
        }
        int countUsed;
        // The count before incrementing decides the delay, so the first retry uses 0.
        if (currentState.getState() == RegistrationState.DEGRADED) {
            AudioPathAdapter degraded = degradedState; countUsed = degraded.retryCount; degraded.retryCount = countUsed + 1;
            // The degraded count is incremented even when the ten-minute limit then refuses to
            // schedule.
            if ((System.currentTimeMillis() - degraded.entryTime) > 600000L) {
                PlatformLog.debug0(2, "RP: not starting auto retry timer in degraded state because ten minutes has elapsed"); return;
            }
        } else { countUsed = retryCount; retryCount = countUsed + 1; }
        NetworkProbe mon = networkMonitor;
        int timeout;
        // Fixed interval for the first 20 retries, then doubling up to one minute
        if (countUsed <= 20) {
            // The first retry fires after 10 and retries 1 to 20 after 1000.
            int netType = mon.getNetworkType();
            if (netType != 1 && netType != 18) { retryInterval = 1000; } else { retryInterval = 1000; }
            if (countUsed == 0) { timeout = 10; } else { timeout = retryInterval; }
        } else {
            // From count 21 the delay doubles: 1000, 2000, 4000 and so on. At count 26 the delay
            // is 32000 and the doubled value 64000 is capped to 60000, which count 27 uses.
            timeout = retryInterval;
            retryInterval = timeout * 2;
            int netType = mon.getNetworkType();
            if (netType != 1 && netType != 18) {
                if (retryInterval > 60000) { retryInterval = 60000; }
            } else if (retryInterval > 60000) {
                retryInterval = 60000;
            }
        }
        PlatformLog.debug3(8, "RP: Start AutoRetryTimer count=", countUsed, ", timeout=", timeout);
        scheduler.scheduleTimer(autoRetryTimer, timeout);
    }

    public final void schedulePingTimer() {
        // Network type 20 gets a 15000 ms ping interval; every other type gets 6000 ms.
        long targetMs = networkMonitor.getNetworkType() == 20 ? 15000L : 6000L;
        ProtocolTimer ping = pingTimer; scheduler.scheduleTimer(ping, targetMs);
    }
}
