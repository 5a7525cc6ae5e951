/*
 * A single call-state object whose behaviour is chosen by the integer kind: 0 Trying, 1 Bye, 2
 * Cancel, 3 Idle, 4 Ringing, and any other value Stopped. Each handler switches on kind, acts for
 * the kinds it knows and passes every other kind to CallStateBase. The handlers work on the shared
 * CallController: they read and update its sequence counters, its floor phase (callPhase), its
 * timers and its per-state objects (mtSetupState, cancelState, connectedState), then move the call
 * on with changeState or adjust the floor with setState. Idle leaves for Trying, Ringing or
 * MT_SETUP when a call arrives, while Bye and Cancel resend their stored packet on timeout until
 * the resend limit runs out.
 */
package app.call;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.core.common.CallTimers;
import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.common.FloorState;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.SignalStrengthReport;
import com.milalia.eptt.core.common.VoiceQualityTxReport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;

import java.util.Vector;

import role.CallRole;
import callstate.CallStateName;

/**
 * Every override switches on kind, so one class serves several states, and the state each instance
 * plays is fixed when it is constructed.
 */
public final class CallState2 extends CallStateBase {
    /**
     * Selects the state this instance plays, as getState maps it. Values outside 0 to 4 report
     * STOPPED, and start() gives 5 its own handling.
     */
    public final int kind;
    /**
     * The same controller that is handed to the base constructor; all per-call data these handlers
     * read or change lives there.
     */
    public final CallController context;

    public CallState2(final CallController controller, final int kind) {
        super(controller);
        this.kind = kind;
        context = controller;
    }

    @Override
    public void releaseFloor() {
        // Only Trying handles a release itself. When a request or grant is still in flight, the
        // release cannot be sent yet, so it is recorded and left for onFloorGrant or
        // onFloorReleased to carry out.
        switch (kind) {
            case 0: // Trying
                PlatformLog.debug3(2, "CP[", context.callId, "]: floorRelease: ",
                        FloorState.getName(context.callPhase));
                // Floor phases 1, 5 and 2 are the ones in which a release is deferred.
                if (context.callPhase == 1 || context.callPhase == 5 || context
                        .callPhase == 2) {
                    // Mark the release as pending; it is processed once the floor grant arrives
                    PlatformLog.debug2(8, "CP[", context.callId, "]: floor " +
                            "release pending");
                    // The flag named emergencyActive holds the pending release. onFloorGrant and
                    // onFloorReleased both test it and clear it when they act on it.
                    context.emergencyActive = true;
                    break;
                }
                // In any other floor phase a release in Trying is dropped, and it does not reach
                // the base class either.
                break;
            default:
                super.releaseFloor();
                break;
        }
    }

    @Override
    public void onRinging(final int seq) {
        // A ringing indication is acknowledged through callEngine.onTalkerName in both Trying and
        // Ringing. Only the first one seen in Trying changes the state.
        switch (kind) {
            case 0: { // Trying
                final CallController controller = context;
                controller.callEngine.onTalkerName(seq);
                // pendingFloorId keeps the seq of the last ringing message. If a resend arrives
                // with seq 7 after 7 was stored, it is acknowledged again but the call stays where
                // it is.
                if (seq == controller.pendingFloorId) {
                    PlatformLog.debug3(8, "CP[", context.callId, "]: ringingMsgInd dup: ", seq);
                } else {
                    controller.pendingFloorId = seq;
                    // After this change, further ringing messages reach the Ringing branch below,
                    // which only refreshes supervision.
                    controller.changeState(CallStateName.RINGING, 0, 0);
                }
                break;
            }

            case 4: { // Ringing
                final CallController controller = context;
                // In Ringing a repeated indication only restarts the supervision timer and
                // acknowledges the message; the state does not change.
                controller.timeoutTask.scheduleSupervision();
                controller.callEngine.onTalkerName(seq);
                break;
            }

            default:
                super.onRinging(seq);
                break;
        }
    }

    @Override
    public final CallStateName getState() {
        // Maps kind to the name the controller and callers see. Every kind without its own case, 5
        // included, reports STOPPED.
        switch (kind) {
            case 0: // Trying
                return CallStateName.TRYING;
            case 1: // Bye
                return CallStateName.BYE;
            case 2: // Cancel
                return CallStateName.CANCEL;
            case 3: // Idle
                return CallStateName.IDLE;
            case 4: // Ringing
                return CallStateName.RINGING;
            default:
                return CallStateName.STOPPED;
        }
    }

    @Override
    public void cancelRinging() {
        // Only Ringing overrides this, and all it does is restart supervision; the call stays in
        // Ringing.
        switch (kind) {
            case 4: // Ringing
                context.timeoutTask.scheduleSupervision();
                break;
            default:
                super.cancelRinging();
                break;
        }
    }

    @Override
    public boolean start() {
        // A Stopped state starts by moving to OFFLINE and reports success. Every other kind
        // returns whatever the base class decides.
        switch (kind) {
            case 5: // Stopped
                PlatformLog.debug2(8, "CP[", context.callId, "]: start");
                context.changeState(CallStateName.OFFLINE, 0, 0);
                return true;
            default:
                return super.start();
        }
    }

    @Override
    public void cancelTimer() {
        switch (kind) {
            case 0: { // Trying
                // In Trying the acknowledgement resend timer is cancelled through the scheduler
                // held by its own cpState, not through the controller's scheduler field.
                CpResendTimer ackTimer = context.ackTimer;
                ackTimer.cpState.timerScheduler.cancelTimer(ackTimer);
                break;
            }
            default:
                super.cancelTimer();
                break;
        }
    }

    @Override
    public void onTimeout() {
        // Each waiting state reacts to expiry differently. Trying gives up at once, while Bye and
        // Cancel resend until the limit is reached.
        switch (kind) {
            case 0: { // Trying
                final CallController controller = context;
                PlatformLog.debug2(2, "CP[", controller.callId,
                        "]: Timeout waiting for OK");
                // A missing OK in Trying ends the call: the controller drops to IDLE with
                // arguments 12 and 2, and the interface gets stop code 5.
                controller.changeState(CallStateName.IDLE, 12, 2);
                controller.callInterface.reportStop(5, null);
                break;
            }
            case 1: {
                // Bye
                final CallController controller = context;
                PlatformLog.debug2(2, "CP[", controller.callId,
                        "]: Timeout waiting for ByeAck");
                // attempt counts resends. The code that enters this state and schedules the first
                // timer resets it to 0.
                attempt++;
                // With maxResends 3 the packet is resent at attempts 1, 2 and 3. On attempt 4 the
                // call falls through to IDLE.
                if (attempt <= controller.callTimers.maxResends) {
                    // packet is the stored Bye packet, and it is sent again unchanged.
                    controller.callEngine.onSignal(24, packet);
                    // The delay doubles with each attempt. With a resendTimer of 1000, attempts 1,
                    // 2 and 3 wait 2000, 4000 and 8000.
                    final long delay = controller.callTimers.resendTimer * (1 << attempt);
                    controller.timerScheduler.scheduleTimer(timer(), delay);
                    break;
                }
                // Once the resends are used up, the call goes idle without a ByeAck and the
                // interface gets stop code 4.
                controller.changeState(CallStateName.IDLE, 0, 0);
                controller.callInterface.reportStop(4, null);
                break;
            }
            case 2: {
                // Cancel
                final CallController controller = context;
                PlatformLog.debug2(2, "CP[", controller.callId,
                        "]: Timeout waiting for CancelAck");
                attempt++;
                // Resends also need callEngine.started. If the engine is not started, the first
                // timeout goes straight to IDLE.
                if (attempt <= controller.callTimers.maxResends && controller
                        .callEngine.started) {
                    // packet here is the cancel packet that endCall stored in cancelState before
                    // switching to CANCEL.
                    controller.callEngine.onSignal(22, packet);
                    final long delay2 = controller.callTimers.resendTimer * (1 << attempt);
                    controller.timerScheduler.scheduleTimer(timer(), delay2);
                    break;
                }
                controller.changeState(CallStateName.IDLE, 0, 0);
                // The stop code tells the two endings apart: 4 when the engine was started and
                // resends ran out, 3 when it was not started.
                if (controller.callEngine.started) {
                    controller.callInterface.reportStop(4, null);
                    break;
                }
                controller.callInterface.reportStop(3, null);
                break;
            }
            default:
                super.onTimeout();
                break;
        }
    }

    /**
     * The user ends the call (CallInstance.endCall hands its reason to the state; the reason went
     * by the name seq here): Trying and Ringing send a cancel with the reason and wait in Cancel
     * for its acknowledgement. Read under another name (onCancel), no state took the user's end.
     */
    @Override
    public void endCall(final int seq) {
        // Trying and Ringing handle the end the same way. Every other kind ignores it and does not
        // call the base class.
        switch (kind) {
            case 0: { // Trying
                final CallController controller = context;
                // The cancel packet is built with the current txCount. onCancelAck advances
                // txCount modulo 256 once the acknowledgement arrives, so the next cancel carries
                // the next value.
                controller.cancelState.packet = controller.callEngine.createSigPacket(controller.txCount, seq);
                // The end reason also goes to changeState, so the CANCEL state starts with it.
                controller.changeState(CallStateName.CANCEL, seq, 0);
                break;
            }
            case 4: { // Ringing
                final CallController controller = context;
                controller.cancelState.packet = controller.callEngine.createSigPacket(controller.txCount, seq);
                controller.changeState(CallStateName.CANCEL, seq, 0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onReleased(final int seq, final int reason) {
        // In Trying and Ringing a release from the far side is acknowledged through
        // callEngine.onError, and the call goes idle with the release's own reason.
        switch (kind) {
            case 0: { // Trying
                final CallController controller = context;
                controller.callEngine.onError(seq);
                controller.changeState(CallStateName.IDLE, reason, 1);
                break;
            }
            case 4: { // Ringing
                final CallController controller = context;
                controller.callEngine.onError(seq);
                controller.changeState(CallStateName.IDLE, reason, 1);
                break;
            }
            default:
                super.onReleased(seq, reason);
                break;
        }
    }

    @Override
    public void onFloorDenied(final int seq, final int floorUid, final int callId,
                              final String reason, final int op, final boolean endCall) {
        // Only Trying handles a denial itself; all other kinds pass it to the base class.
        switch (kind) {
            case 0: { // Trying
                final CallController controller = context;
                final FloorResendTimer sessionTimer = controller.sessionTimer;
                // Cancelling the floor resend timer stops the outstanding floor request from being
                // resent after the denial.
                sessionTimer.callContext.timerScheduler.cancelTimer(sessionTimer);
                controller.timeoutTask.scheduleSupervision();
                controller.callEngine.onCancel(seq);
                // The default branch is listed first, but Java still matches case 3 before it.
                // Floor phase 3 only passes on reason text; every other phase takes the full path.
                switch (controller.callPhase) {
                    default: {
                        // Only phases 1 and 5 have a request for the user to be told about. In
                        // phase 0, for example, the floor is still taken but no denial is
                        // reported.
                        if (controller.callPhase == 1 || controller.callPhase == 5) {
                            PlatformLog.event("FLOOR_DENY REASON=REMOTE");
                            controller.callInterface.notifyFloorDenied();
                        }
                        // The endCall flag is kept in hasPendingNotify for later use by the
                        // controller.
                        controller.hasPendingNotify = endCall;
                        // This handler passes callId as the second setState argument, while
                        // onFloorDenyRemote passes floorUid in that place.
                        controller.setState(3, callId, -1);
                        // The floor ping scheduled here runs on connectTimeoutTask.
                        // onFloorReleased cancels it when the floor comes free.
                        controller.connectTimeoutTask.scheduleFloorPing();
                        controller.callInterface.onFloorTakenNamed(floorUid, callId, reason, endCall, op);
                        break;
                    }
                    case 3: {
                        // In phase 3 the reason text is forwarded only when controller.reason
                        // matches callId and the text is present; otherwise nothing is done.
                        if (controller.reason == callId && reason != null) {
                            controller.callInterface.notifyReason(reason);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            default:
                super.onFloorDenied(seq, floorUid, callId, reason, op, endCall);
                break;
        }
    }

    @Override
    public void onTrying(final int seq, final int floorUid, final int callId, final CallRole role,
                         final String fromUri, final CallTimers timers, final int priority,
                         final boolean floorTaken) {
        switch (kind) {
            // In Trying a repeated trying message is checked against the call's ids and
            // acknowledged, but the state does not change.
            case 0: { // Trying
                final CallController controller = context;
                // From protocol version 13 on, a message is matched by callId against txCallId;
                // older versions compare floorUid with txFloorId.
                final boolean useCallId = controller.config.protocolVersion >= 13;
                final int cpId = controller.callId;
                // Exactly one of the two comparisons applies. Under version 12 with floorUid 9 and
                // txFloorId 9 the message matches, whatever its callId.
                if ((!useCallId || callId == controller.txCallId) && (useCallId || floorUid == controller.txFloorId)) {
                    controller.timeoutTask.scheduleSupervision();
                    controller.callEngine.onNetworkType(seq);
                    // lastSelectedId remembers the last acknowledged seq, which Idle also uses to
                    // spot resends.
                    if (seq == controller.lastSelectedId) {
                        PlatformLog.debug3(8, "CP[", cpId, "]: tryingMsgInd dup: ", seq);
                    } else {
                        controller.lastSelectedId = seq;
                    }
                    break;
                }
                // On a mismatch the log shows whichever pair of ids was compared, and the message
                // is dropped without an acknowledgement.
                PlatformLog.debug5(8, "CP[", cpId, "]: CallId mismatch in tryingMsgInd: ", useCallId ? callId : floorUid, " != ", useCallId ?
                        controller.txCallId : controller.txFloorId);
                break;
            }
            case 3: { // Idle
                final CallController controller = context;
                // The ids are recorded before the data protocol starts, so the Trying branch above
                // can check later messages against them.
                controller.txFloorId = floorUid;
                controller.txCallId = callId;
                // Timers sent by the server replace the controller's timers and are checked and
                // logged. They stay in place even if the data protocol fails to start.
                if (timers != null) {
                    controller.callTimers = timers;
                    timers.sanityCheck();
                    timers.dump();
                }
                // Here the priority argument goes to startDataProtocol; onInvite and onSetup pass
                // protected_data in that position.
                if (controller.callInterface.startDataProtocol(role, priority, fromUri)) {
                    controller.callEngine.onNetworkType(seq);
                    // A duplicate seq is acknowledged again but leaves the call in Idle.
                    if (seq == controller.lastSelectedId) {
                        PlatformLog.debug3(8, "CP[", controller.callId, "]: tryingMsgInd dup: ", seq);
                    } else {
                        controller.lastSelectedId = seq;
                        controller.changeState(CallStateName.TRYING, 0, 0);
                        // A trying message that says the floor is taken is reported to the
                        // interface as EmergencyState.EMERGENCY, with participant 0 and no radio
                        // ids.
                        if (floorTaken) {
                            controller.callInterface.onEmergencyState(EmergencyState.EMERGENCY, 0, (int[]) null);
                            break;
                        }
                    }
                    break;
                }
                // If the data protocol cannot start, the controller is set to IDLE with arguments
                // 12 and 0, and the interface gets stop code 3 with a text.
                controller.changeState(CallStateName.IDLE, 12, 0);
                controller.callInterface.reportStop(3, "Could not start data protocol");
                break;
            }
            default:
                super.onTrying(seq, floorUid, callId, role, fromUri, timers, priority, floorTaken);
                break;
        }
    }

    @Override
    public void onFloorDenyRemote(final int seq, final int floorUid, final int callId, final boolean endCall) {
        // This mirrors onFloorDenied, with three differences. Phase 3 is ignored completely,
        // setState gets floorUid instead of callId, and the interface is told through onFloorTaken
        // without reason or op.
        switch (kind) {
            case 0: { // Trying
                final CallController controller = context;
                final FloorResendTimer sessionTimer = controller.sessionTimer;
                // The pending floor request resend is stopped, supervision is restarted and the
                // message is acknowledged, in that order.
                sessionTimer.callContext.timerScheduler.cancelTimer(sessionTimer);
                controller.timeoutTask.scheduleSupervision();
                controller.callEngine.onCancel(seq);
                switch (controller.callPhase) {
                    default: {
                        // Just as in onFloorDenied, only phases 1 and 5 report a denial to the
                        // user.
                        if (controller.callPhase == 1 || controller.callPhase == 5) {
                            PlatformLog.event("FLOOR_DENY REASON=REMOTE");
                            controller.callInterface.notifyFloorDenied();
                        }
                        controller.hasPendingNotify = endCall;
                        controller.setState(3, floorUid, -1);
                        controller.connectTimeoutTask.scheduleFloorPing();
                        controller.callInterface.onFloorTaken(floorUid, callId, endCall);
                        break;
                    }
                    case 3:
                        break;
                }
                break;
            }
            default:
                super.onFloorDenyRemote(seq, floorUid, callId, endCall);
                break;
        }
    }

    @Override
    public void onInvite(final int seq, final int floorUid, final int callId,
                         final boolean overrideReq, final int priority,
                         final CallRole role, final String fromUri, final CallTimers timers,
                         final int protected_data, final int queuing, final int call_role,
                         final int recording, final int[] user_ids, final int[] group_ids,
                         final byte[] encrypt_data) {
        switch (kind) {
            // An incoming invite in Idle first records the ids and timers the same way onTrying
            // does. It then takes one of two paths, depending on priority.
            case 3: { // Idle
                final CallController controller = context;
                controller.txFloorId = floorUid;
                controller.txCallId = callId;
                if (timers != null) {
                    controller.callTimers = timers;
                    timers.sanityCheck();
                    timers.dump();
                }
                // The data protocol is started with protected_data in the priority position, and
                // with the caller's role and URI.
                if (controller.callInterface.startDataProtocol(role, protected_data, fromUri)) {
                    // lastRequestId keeps the invite's seq. acceptConnect in Ringing later builds
                    // the connect packet from it.
                    controller.lastRequestId = seq;
                    // Phase -1 counts as "phase <= 0" in onFloorGrant's Trying branch, so a grant
                    // that arrives in that phase is released at once.
                    controller.callPhase = -1;
                    // Priority 1 takes the ad-hoc path: the call rings locally right away instead
                    // of going through MT_SETUP.
                    if (priority == 1) {
                        // sequence starts at 1 because 0 is used for the acknowledgement on the
                        // next line. Ringing then sends 1, 2, 3 and so on for each matching
                        // repeat.
                        controller.sequence = 1;
                        controller.callEngine.onJitterBuffer(0);
                        final CallTimer floorRequestTask = controller.floorRequestTask;
                        // The floor request task is run after 1000 ms through the scheduler held
                        // by its own callContext.
                        floorRequestTask.callContext.timerScheduler.scheduleTimer(floorRequestTask, 1000L);
                        controller.changeState(CallStateName.RINGING, 0, 0);
                        controller.callInterface.call.inviteAdhoc(overrideReq, priority, queuing, call_role, user_ids, group_ids, encrypt_data, false);
                        break;
                    }
                    // The packet built from the invite's seq goes to mtSetupState, which resends
                    // it when its timer expires. The first expiry comes after one resendTimer
                    // interval.
                    final Packet packet = controller.callEngine.createPacket(seq);
                    final MtSetupState mtSetupState = controller.mtSetupState;
                    mtSetupState.packet = packet;
                    mtSetupState.attempt = 0;
                    controller.timerScheduler.scheduleTimer(mtSetupState.timer(), controller.callTimers.resendTimer);
                    // The invite's arguments are copied into mtSetupState's fields as named, and
                    // ackPending is set to true. onSetup fills the same fields but sets ackPending
                    // to false and leaves the id lists and key null.
                    mtSetupState.ackPending = true;
                    mtSetupState.inviteAccepted = false;
                    mtSetupState.mediaReady = overrideReq;
                    mtSetupState.retryCount = priority;
                    mtSetupState.resendCount = queuing;
                    mtSetupState.lastError = call_role;
                    mtSetupState.userIdList = user_ids;
                    mtSetupState.groupIdList = group_ids;
                    mtSetupState.sessionKey = encrypt_data;
                    mtSetupState.sequenceNumber = 0;
                    mtSetupState.aborted = false;
                    controller.changeState(CallStateName.MT_SETUP, 0, 0);
                    break;
                }
                // When the data protocol fails, only the stop is reported; no changeState is
                // called here, unlike the failure path in onTrying.
                controller.callInterface.reportStop(3, "Could not start data protocol");
                break;
            }
            case 4: { // Ringing
                final CallController controller = context;
                // Same id rule as onTrying: callId from protocol version 13 on, floorUid before
                // that.
                final boolean useCallId = controller.config.protocolVersion >= 13;
                if ((!useCallId || callId == controller.txCallId) && (useCallId || floorUid == controller.txFloorId)) {
                    // sequence is post-incremented, so each matching repeat acknowledges with the
                    // next number, starting from the 1 set on the ad-hoc path.
                    controller.callEngine.onJitterBuffer(controller.sequence++);
                    break;
                }
                PlatformLog.debug5(8, "CP[", controller.callId, "]: CallId mismatch in adhocInviteMsgInd: ", useCallId ? callId : floorUid, " != ", useCallId ?
                        controller.txCallId : controller.txFloorId);
                break;
            }
            default:
                super.onInvite(seq, floorUid, callId, overrideReq, priority, role, fromUri, timers, protected_data, queuing, call_role, recording, user_ids, group_ids, encrypt_data);
                break;
        }
    }

    @Override
    public void onSetup(final int seq, final int floorUid,
                        final int callId, final boolean alterCpc, final boolean queuePos,
                        final boolean overrideReq, final CallRole role,
                        final String fromUri, final CallTimers timers,
                        final int protected_data, final int queuing, final int call_role) {
        switch (kind) {
            // A setup message in Idle follows the non-ad-hoc invite path: ids, timers, data
            // protocol, then MT_SETUP with a freshly primed mtSetupState.
            case 3: { // Idle
                final CallController controller = context;
                controller.txFloorId = floorUid;
                controller.txCallId = callId;
                if (timers != null) {
                    controller.callTimers = timers;
                    timers.sanityCheck();
                    timers.dump();
                }
                if (controller.callInterface.startDataProtocol(role, protected_data, fromUri)) {
                    controller.lastRequestId = seq;
                    controller.callPhase = -1;
                    final Packet packet = controller.callEngine.createPacket(seq);
                    final MtSetupState mtSetupState = controller.mtSetupState;
                    mtSetupState.packet = packet;
                    mtSetupState.attempt = 0;
                    controller.timerScheduler.scheduleTimer(mtSetupState.timer(), controller.callTimers.resendTimer);
                    // Compared with onInvite, ackPending is false, retryCount and lastError are
                    // zero, and the user, group and key fields are cleared. This keeps values from
                    // an earlier invite out of this setup.
                    mtSetupState.ackPending = false;
                    mtSetupState.inviteAccepted = alterCpc;
                    mtSetupState.mediaReady = queuePos;
                    mtSetupState.retryCount = 0;
                    mtSetupState.resendCount = queuing;
                    mtSetupState.lastError = 0;
                    mtSetupState.userIdList = null;
                    mtSetupState.groupIdList = null;
                    mtSetupState.sessionKey = null;
                    // call_role is stored in sequenceNumber and overrideReq in aborted, exactly as
                    // assigned here.
                    mtSetupState.sequenceNumber = call_role;
                    mtSetupState.aborted = overrideReq;
                    controller.changeState(CallStateName.MT_SETUP, 0, 0);
                    break;
                }
                controller.callInterface.reportStop(3, "Could not start data protocol");
                break;
            }
            default:
                super.onSetup(seq, floorUid, callId, alterCpc, queuePos, overrideReq, role, fromUri, timers, protected_data, queuing, call_role);
                break;
        }
    }

    @Override
    public void onBye(final int seq, final int reason, final boolean endCall) {
        switch (kind) {
            // A bye from the far side while our own Bye waits for ByeAck ends the wait. It is
            // acknowledged through onEmergencyAck, and the call goes idle with the received
            // reason. The endCall argument is not used here.
            case 1: { // Bye
                final CallController controller = context;
                PlatformLog.debug3(8, "CP[", controller.callId, "]: byeMsgInd: reason=", reason);
                controller.callEngine.onEmergencyAck(seq);
                controller.changeState(CallStateName.IDLE, reason, 1);
                break;
            }
            default:
                super.onBye(seq, reason, endCall);
                break;
        }
    }

    @Override
    public void onStatus(final int seq, final int txCount, final int[] cpc_list) {
        switch (kind) {
            // Status messages in Trying and Ringing go to the controller's onNotify with their
            // seq, txCount and list unchanged.
            case 0: // Trying
            case 4: // Ringing
                context.onNotify(seq, txCount, cpc_list);
                break;
            default:
                super.onStatus(seq, txCount, cpc_list);
                break;
        }
    }

    /**
     * The server's emergency state of the call (data path signal 37, CallbackAdapter.onEmergencyState
     * hands it to the state). Read under another name (onEmergency, which nothing calls), no state
     * took it and the call's emergency never reached the call manager.
     */
    @Override
    public void onEmergencyState(final int seq, final EmergencyState emergencyState,
                            final int participantId, final int[] radioSysIds) {
        switch (kind) {
            case 0: // Trying
            case 4: { // Ringing
                final CallController controller = context;
                // The message is acknowledged through callEngine.onFloorTaken before its content
                // goes to the interface.
                controller.callEngine.onFloorTaken(seq);
                controller.callInterface.onEmergencyState(emergencyState, participantId, radioSysIds);
                break;
            }
            default:
                super.onEmergency(seq, emergencyState, participantId, radioSysIds);
                break;
        }
    }

    @Override
    public void onPendingSend(final EmergencyState reason) {
        // The reason argument is not read in Trying or Ringing. What is sent is the controller's
        // own emergencyState.
        switch (kind) {
            case 0: { // Trying
                final CallController controller = context;
                // txSeq is post-incremented, so each new emergency send uses a fresh sequence
                // number.
                controller.callEngine.onEmergencyState(controller.txSeq++, controller.emergencyState);
                final CpResendTimer emergencyTimer = controller.emergencyTimer;
                // resendCount is reset so that the timer, starting 500 ms from now, counts its
                // resends from zero for this send.
                emergencyTimer.resendCount = 0;
                controller.timerScheduler.scheduleTimer(emergencyTimer, 500L);
                break;
            }
            case 4: { // Ringing
                final CallController controller = context;
                controller.callEngine.onEmergencyState(controller.txSeq++, controller.emergencyState);
                final CpResendTimer emergencyTimer = controller.emergencyTimer;
                emergencyTimer.resendCount = 0;
                // The Ringing branch schedules through the timer's own cpState scheduler, while
                // Trying uses the controller's scheduler field.
                emergencyTimer.cpState.timerScheduler.scheduleTimer(emergencyTimer, 500L);
                break;
            }
            default:
                super.onPendingSend(reason);
                break;
        }
    }

    @Override
    public boolean requestFloor() {
        switch (kind) {
            case 0: { // Trying
                final CallController controller = context;
                // A floor request in Trying is accepted only in floor phase 0. In any other phase
                // it returns false without sending anything.
                if (controller.callPhase != 0) {
                    PlatformLog.debug3(8, "CP[", controller.callId, "]: Floor not IDLE in trying.floorRequest: ", FloorState.getName
                            (controller.callPhase));
                    return false;
                }
                final int cpId = controller.callId;
                PlatformLog.debug2(8, "CP[", cpId, "]: FloorRequest in Trying state");
                controller.timerScheduler.getClass();
                // lastRxTime marks when the request started. onFloorGrant subtracts it from the
                // grant time to fill floorRequestDuration.
                controller.lastRxTime = System.currentTimeMillis();
                // A fresh quality report and an empty sample list make sure the grant's
                // measurements describe this request only.
                controller.txQualityReport = new VoiceQualityTxReport();
                controller.signalSamples.clear();
                // The request is sent with requestSeq. onFloorGrant advances it modulo 256 once
                // the grant arrives in phase 1.
                controller.callEngine.onBye(controller.requestSeq);
                controller.setState(1, controller.reason, controller.reasonDetail);
                // startResend is given the phase as it stands after setState(1, ...).
                controller.sessionTimer.startResend(controller.callPhase);
                return true;
            }
            default:
                return super.requestFloor();
        }
    }

    @Override
    public void onFloorGrant(final int seq, final int txCount) {
        switch (kind) {
            // A grant in Trying is first measured and reported, and then it is either used or, if
            // a release is pending, handed straight back.
            case 0: { // Trying
                final CallController controller = context;
                final int callPhase = controller.callPhase;
                final int cpId = controller.callId;
                // A grant in phase 4 is logged as unwanted and ignored. No timers, reports or
                // state are touched.
                if (callPhase == 4) {
                    PlatformLog.debug3(2, "CP[", cpId, "]: Unwanted FloorGrant in State/FloorState: Trying/", FloorState
                            .getName(controller.callPhase));
                    break;
                }
                PlatformLog.debug3(8, "CP[", cpId, "]: FloorGrant in State/FloorState: Trying/", FloorState
                        .getName(controller.callPhase));
                controller.timeoutTask.scheduleSupervision();
                final FloorResendTimer sessionTimer = controller.sessionTimer;
                sessionTimer.callContext.timerScheduler.cancelTimer(sessionTimer);
                // A location is read only when an activity helper exists; otherwise null goes into
                // the sample and the report.
                final ActivityHelper locationProvider = controller.activityHelper;
                LocationInfo getLocationInfo = null;
                if (locationProvider != null) {
                    getLocationInfo = locationProvider.getCurrentLocation(false);
                }
                // Phase 2 does not refresh the duration. Otherwise, a request started at 10,000 ms
                // and granted at 10,350 ms records 350.
                if (controller.callPhase != 2) {
                    final VoiceQualityTxReport txQualityReport = controller.txQualityReport;
                    controller.timerScheduler.getClass();
                    txQualityReport.floorRequestDuration = (int)(System.currentTimeMillis() - controller.lastRxTime);
                }
                final NetworkProbe telephony = controller.telephony;
                final SignalStrengthReport buildSignalStrengthReport = telephony.buildSignalStrengthReport();
                // Without a signal report, the network type comes from getNetworkType and the
                // strength is 0, and no sample is added.
                controller.txQualityReport.networkType = ((buildSignalStrengthReport != null) ? buildSignalStrengthReport.networkType : telephony
                        .getNetworkType());
                controller.txQualityReport.signalStrength = ((buildSignalStrengthReport != null) ? buildSignalStrengthReport.signalStrength : 0);
                final Vector<SignalStrengthReport> signalSamples = controller.signalSamples;
                if (buildSignalStrengthReport != null) {
                    signalSamples.addElement(new SignalStrengthReport(buildSignalStrengthReport.timestamp, buildSignalStrengthReport.networkType,
                            buildSignalStrengthReport.signalStrength, getLocationInfo));
                }
                // The interface and the engine both get the same report object, and its figures
                // are filled in before either call.
                controller.callInterface.onVoiceQualityReport(false, controller.txQualityReport, signalSamples);
                controller.callEngine.onTxReport(seq, getLocationInfo, controller.txQualityReport);
                final int callPhase2 = controller.callPhase;
                // In phase 2 nothing follows the reports. The phase and sending stay as they are.
                if (callPhase2 != 2) {
                    if (callPhase2 == 1) {
                        // requestSeq wraps modulo 256, so 255 is followed by 0.
                        controller.requestSeq = (controller.requestSeq + 1) % 256;
                    }
                    // A release that releaseFloor left pending, or a grant arriving in phase 0 or
                    // -1, is given back at once. Sending starts and is then drained and aborted,
                    // and setState(4, ...) starts the release resend.
                    if (controller.emergencyActive || callPhase2 <= 0) {
                        PlatformLog.debug2(8, "CP[", cpId, "]: Process pending floor release");
                        controller.emergencyActive = false;
                        controller.callEngine.onTxQuality(controller.sendIndex, controller.txQualityReport);
                        controller.setState(4, controller.reason, controller.reasonDetail);
                        sessionTimer.startResend(4);
                        controller.callEngine.startSending(txCount);
                        controller.callEngine.drainPackets();
                        controller.callEngine.abortTransfer();
                    } else {
                        // Otherwise the floor is taken: phase 2, the interface is told of the
                        // grant, and the engine starts sending with the granted txCount.
                        controller.setState(2, -1, -1);
                        controller.callInterface.onFloorGranted(txCount);
                        controller.callEngine.startSending(txCount);
                    }
                }
                break;
            }
            case 4: { // Ringing
                final CallController controller = context;
                // Ringing has no floor request of its own to finish. Apart from phase 4, which is
                // ignored, every grant here ends in setState(4, ...), after the same measuring and
                // reporting as in Trying.
                final int callPhase3 = controller.callPhase;
                final int cpId3 = controller.callId;
                if (callPhase3 == 4) {
                    PlatformLog.debug3(2, "CP[", cpId3, "]: Unwanted FloorGrant in State/FloorState: Ringing/", FloorState
                            .getName(controller.callPhase));
                    break;
                }
                PlatformLog.debug3(8, "CP[", cpId3, "]: FloorGrant in State/FloorState: Ringing/", FloorState
                        .getName(controller.callPhase));
                final CallTimer timeoutTask = controller.timeoutTask;
                timeoutTask.scheduleSupervision();
                final FloorResendTimer sessionTimer3 = controller.sessionTimer;
                sessionTimer3.callContext.timerScheduler.cancelTimer(sessionTimer3);
                final ActivityHelper locationProvider3 = controller.activityHelper;
                LocationInfo getLocationInfo3 = null;
                if (locationProvider3 != null) {
                    getLocationInfo3 = locationProvider3.getCurrentLocation(false);
                }
                if (controller.callPhase != 2) {
                    final VoiceQualityTxReport txQualityReport3 = controller.txQualityReport;
                    controller.timerScheduler.getClass();
                    txQualityReport3.floorRequestDuration = (int)(System.currentTimeMillis() - controller.lastRxTime);
                }
                final NetworkProbe telephony3 = controller.telephony;
                final SignalStrengthReport buildSignalStrengthReport3 = telephony3.buildSignalStrengthReport();
                controller.txQualityReport.networkType = ((buildSignalStrengthReport3 != null) ? buildSignalStrengthReport3.networkType : telephony3
                        .getNetworkType());
                controller.txQualityReport.signalStrength = ((buildSignalStrengthReport3 != null) ? buildSignalStrengthReport3.signalStrength : 0);
                final Vector<SignalStrengthReport> signalSamples3 = controller.signalSamples;
                if (buildSignalStrengthReport3 != null) {
                    signalSamples3.addElement(new SignalStrengthReport(buildSignalStrengthReport3.timestamp, buildSignalStrengthReport3.networkType,
                            buildSignalStrengthReport3.signalStrength, getLocationInfo3));
                }
                controller.callInterface.onVoiceQualityReport(false, controller.txQualityReport, signalSamples3);
                controller.callEngine.onTxReport(seq, getLocationInfo3, controller.txQualityReport);
                // In phase 2 the floor is revoked: the session timer is cancelled again, and the
                // user is told through onFloorRevoked.
                if (controller.callPhase == 2) {
                    PlatformLog.debug2(8, "CP[", cpId3, "]: Revoke floor and release it");
                    sessionTimer3.callContext.timerScheduler.cancelTimer(sessionTimer3);
                    timeoutTask.scheduleSupervision();
                    controller.emergencyActive = false;
                    controller.callEngine.onTxQuality(controller.sendIndex, controller.txQualityReport);
                    controller.setState(4, -1, -1);
                    PlatformLog.event("FLOOR_REVOKE REASON=STATE");
                    controller.callInterface.onFloorRevoked();
                    break;
                }
                else if (controller.emergencyActive) {
                    PlatformLog.debug2(8, "CP[", cpId3, "]: Process pending floor release");
                    controller.emergencyActive = false;
                    controller.callEngine.onTxQuality(controller.sendIndex, controller.txQualityReport);
                    controller.setState(4, controller.reason, controller.reasonDetail);
                    sessionTimer3.startResend(4);
                    controller.callEngine.startSending(txCount);
                    controller.callEngine.drainPackets();
                    controller.callEngine.abortTransfer();
                    break;
                }
                else {
                    // Otherwise the grant is refused. requestSeq still advances modulo 256, and
                    // the user sees a denial.
                    PlatformLog.debug2(8, "CP[", cpId3, "]: Deny floor and release it");
                    controller.requestSeq = (controller.requestSeq + 1) % 256;
                    controller.emergencyActive = false;
                    controller.callEngine.onTxQuality(controller.sendIndex, controller.txQualityReport);
                    controller.setState(4, -1, -1);
                    PlatformLog.event("FLOOR_DENY REASON=STATE");
                    controller.callInterface.notifyFloorDenied();
                    // Every branch above breaks, so Ringing never falls into the default case.
                    break;
                }
            }
            default:
                super.onFloorGrant(seq, txCount);
                break;
        }
    }

    @Override
    public void onFloorTaken(final int seq, final int floorUid,
                             final int callId, final String reason,
                             final int op, final boolean endCall) {
        // Only Trying handles a floor-taken message itself; the steps match onFloorDenied up to
        // the switch on the floor phase.
        switch (kind) {
            case 0: { // Trying
                final CallController controller = context;
                final FloorResendTimer sessionTimer = controller.sessionTimer;
                sessionTimer.callContext.timerScheduler.cancelTimer(sessionTimer);
                controller.timeoutTask.scheduleSupervision();
                controller.callEngine.onCancel(seq);
                PlatformLog.debug7(8, "CP[", controller.callId, "]: floorTakenV13MsgInd floorTakenUid=", controller.reasonDetail, ", uid=",
                        callId, ", op=", endCall);
                // Phase 3 only forwards reason text. Here it is compared with reasonDetail, not
                // reason as in onFloorDenied.
                switch (controller.callPhase) {
                    default: {
                        controller.hasPendingNotify = endCall;
                        // When our own request (phase 1) meets a taken floor with endCall set, the
                        // floor goes through setState 3 and then 5, and no denial is reported.
                        if (controller.callPhase == 1 && endCall) {
                            PlatformLog.debug2(8, "CP[", controller.callId, "]: setting request override from floor taken");
                            controller.setState(3, -1, callId);
                            controller.setState(5, -1, callId);
                        }
                        else {
                            // Without endCall, a request in phase 1 is reported as denied before
                            // the floor is set to 3.
                            if (controller.callPhase == 1) {
                                PlatformLog.event("FLOOR_DENY REASON=REMOTE");
                                controller.callInterface.notifyFloorDenied();
                            }
                            controller.setState(3, -1, callId);
                        }
                        controller.connectTimeoutTask.scheduleFloorPing();
                        controller.callInterface.notifyFloorTaken(floorUid, callId, reason, endCall, op);
                        break;
                    }
                    case 3: {
                        if (controller.reasonDetail == callId && reason != null) {
                            controller.callInterface.notifyReason(reason);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            default:
                super.onFloorTaken(seq, floorUid, callId, reason, op, endCall);
                break;
        }
    }

    @Override
    public void onEmergencyReport(final int seq, final EmergencyState emergencyState,
                                  final int participantId, final int[] radioSysIds) {
        // This is the same as onEmergencyState but goes to notifyEmergencyReport; the message is
        // acknowledged through callEngine.onFloorTaken first.
        switch (kind) {
            case 0: // Trying
            case 4: { // Ringing
                final CallController controller = context;
                controller.callEngine.onFloorTaken(seq);
                controller.callInterface.notifyEmergencyReport(emergencyState, participantId, radioSysIds);
                break;
            }
            default:
                super.onEmergencyReport(seq, emergencyState, participantId, radioSysIds);
                break;
        }
    }

    @Override
    public boolean acceptConnect() {
        switch (kind) {
            // Accepting in Ringing builds the connect packet from lastRequestId, which the invite
            // stored. The packet is stored in connectedState with attempt reset, its resend timer
            // is started at one resendTimer interval, and the call moves to CONNECTED.
            case 4: { // Ringing
                final CallController controller = context;
                controller.connectedState.packet = controller.callEngine.createPacket(controller.lastRequestId);
                final CallStateBase connectedState = controller.connectedState;
                connectedState.attempt = 0;
                controller.timerScheduler.scheduleTimer(connectedState.timer(), controller.callTimers.resendTimer);
                controller.changeState(CallStateName.CONNECTED, 0, 0);
                return true;
            }
            default:
                return super.acceptConnect();
        }
    }

    @Override
    public void onByeAck() {
        switch (kind) {
            case 1: // Bye
            {
                final CallController controller = context;
                // The ByeAck moves rxCount on modulo 256 before the call goes idle. Only the Bye
                // state acts on it.
                controller.rxCount = (controller.rxCount + 1) % 256;
                controller.changeState(CallStateName.IDLE, 0, 0);
                break;
            }
            default:
                super.onByeAck();
                break;
        }
    }

    @Override
    public void onFloorReleased(final int seq) {
        switch (kind) {
            case 0: { // Trying
                // A floor release in Trying is measured and reported, and then the floor is set
                // free unless a request is still open.
                final CallController controller = context;
                final int callPhase = controller.callPhase;
                final FloorResendTimer sessionTimer = controller.sessionTimer;
                // In phases 1 and 5 the session timer keeps running, because a floor request is
                // still outstanding.
                if (callPhase != 1 && callPhase != 5) {
                    sessionTimer.callContext.timerScheduler.cancelTimer(sessionTimer);
                }
                controller.timeoutTask.scheduleSupervision();
                final ActivityHelper locationProvider = controller.activityHelper;
                LocationInfo getLocationInfo = null;
                if (locationProvider != null) {
                    getLocationInfo = locationProvider.getCurrentLocation(false);
                }
                // Receive quality is reported only when the floor was held by someone else (phase
                // 3). The engine still gets the receive report in every phase.
                if (controller.callPhase == 3) {
                    controller.reportRxQuality(true, getLocationInfo);
                }
                controller.callEngine.onRxReport(seq, getLocationInfo, controller.rxQualityReport);
                // A pending local release is settled here. Forcing the phase to 2 sends the switch
                // below into its default branch, so even phase 1 with the flag set ends in
                // setState(0, ...).
                if (controller.emergencyActive) {
                    sessionTimer.callContext.timerScheduler.cancelTimer(sessionTimer);
                    controller.emergencyActive = false;
                    controller.callPhase = 2;
                }
                switch (controller.callPhase) {
                    default: {
                        // After our own release (phase 4), sendIndex moves on modulo 256 for the
                        // next transmission.
                        if (controller.callPhase == 4) {
                            controller.sendIndex = (controller.sendIndex + 1) % 256;
                        }
                        final CallTimer timerTask2 = controller.connectTimeoutTask;
                        // The floor ping started by the floor-taken and floor-denied handlers is
                        // cancelled, now that the floor is free.
                        timerTask2.callContext.timerScheduler.cancelTimer(timerTask2);
                        controller.setState(0, -1, -1);
                        controller.callInterface.notifyFloorReleased();
                        break;
                    }
                    // Phases 0, 1 and 5 leave the floor as it is, since there is nothing held to
                    // free.
                    case 0:
                    case 1:
                    case 5:
                        break;
                }
                break;
            }
            default:
                super.onFloorReleased(seq);
                break;
        }
    }

    @Override
    public void onCancelAck() {
        switch (kind) {
            case 2: { // Cancel
                final CallController controller = context;
                // The acknowledgement moves txCount on modulo 256, so the next cancel packet built
                // in endCall carries a new value.
                controller.txCount = (controller.txCount + 1) % 256;
                controller.changeState(CallStateName.IDLE, 0, 0);
                break;
            }
            default:
                super.onCancelAck();
                break;
        }
    }

    @Override
    public void dropCall() {
        switch (kind) {
            // Dropping in Trying or Ringing goes straight to IDLE with arguments 12 and 5. Nothing
            // is sent and no stop is reported here.
            case 0: { // Trying
                final CallController controller = context;
                PlatformLog.debug2(2, "CP[", controller.callId, "]: drop call with prejudice in Trying state");
                controller.changeState(CallStateName.IDLE, 12, 5);
                break;
            }
            case 4: { // Ringing
                final CallController controller = context;
                PlatformLog.debug2(2, "CP[", controller.callId, "]: drop call with prejudice in Ringing state");
                controller.changeState(CallStateName.IDLE, 12, 5);
                break;
            }
            default:
                super.dropCall();
                break;
        }
    }

    @Override
    public void onOk(final int seq) {
        switch (kind) {
            case 0: // Trying
            case 4: { // Ringing
                final CallController controller = context;
                // The OK is acknowledged through callEngine.onFloorRevoke before the duplicate
                // check, so a resent OK is acknowledged again.
                controller.callEngine.onFloorRevoke(seq);
                final int cpId = controller.callId;
                // groupId holds the seq of the last OK. Only the first OK with a given seq moves
                // the call to CONNECTED.
                if (seq == controller.groupId) {
                    PlatformLog.debug3(8, "CP[", cpId, "]: okMsgInd dup: ", seq);
                    break;
                }
                controller.groupId = seq;
                controller.changeState(CallStateName.CONNECTED, 0, 0);
                break;
            }
            default:
                super.onOk(seq);
                break;
        }
    }

}
