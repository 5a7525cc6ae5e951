package app.call;

import callstate.CallStateName;
import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.platform.PlatformLog;

/**
 * The call processor's CONNECTED state. On an accepted incoming call the connect answer is sent
 * on entry (see CallState2.acceptConnect: packet, attempt 0, resend timer armed) and resent with
 * exponential backoff until the peer acknowledges it; the fourth unanswered resend ends the call.
 * A bye from the peer is answered and ends the call with the peer's reason; ending the call here
 * sends our bye and moves to BYE, whose state resends it until it is acknowledged. The user's
 * emergency state (escalation, or the cancel) is sent and the server's is taken as in Trying. The
 * server's notify renews the call's supervision (CallController.onNotify, as in Trying and Ringing),
 * and the floor of a connected call goes as in Trying (the same phases, floor timers and signals:
 * Trying's floor handlers act on the call processor alone); without them a connected call took no
 * floor event and no notify, and its supervision expired. Events not handled here are logged and
 * ignored by the base.
 */
public final class ConnectedState extends CallStateBase {

    public ConnectedState(final CallController controller) {
        super(controller);
    }

    @Override
    public final CallStateName getState() {
        return CallStateName.CONNECTED;
    }

    @Override
    public void onTimeout() {
        final CallController controller = processor;
        if (packet == null) {
            super.onTimeout();
            return;
        }
        PlatformLog.debug2(2, "CP[", controller.callId, "]: Timeout waiting for connect Ack");
        attempt++;
        if (attempt <= controller.callTimers.maxResends) {
            controller.callEngine.onSignal(packet.data[4], packet);
            final long delay = controller.callTimers.resendTimer * (1 << attempt);
            controller.timerScheduler.scheduleTimer(timer(), delay);
            return;
        }
        controller.changeState(CallStateName.IDLE, 0, 0);
        controller.callInterface.reportStop(4, null);
    }

    /** The peer acknowledged our connect answer: no more resends. */
    @Override
    public void onAck() {
        onAckReceived();
    }

    @Override
    public void onAckReceived() {
        final CallController controller = processor;
        if (packet != null) {
            PlatformLog.debug2(8, "CP[", controller.callId, "]: connect acknowledged");
            controller.timerScheduler.cancelTimer(timer());
            packet = null;
            attempt = 0;
        }
    }

    @Override
    public void onBye(final int seq, final int reason, final boolean endCall) {
        final CallController controller = processor;
        PlatformLog.debug3(8, "CP[", controller.callId, "]: byeMsgInd: reason=", reason);
        controller.callEngine.onEmergencyAck(seq);
        controller.changeState(CallStateName.IDLE, reason, 1);
    }

    @Override
    public void endCall(final int reason) {
        final CallController controller = processor;
        PlatformLog.debug3(8, "CP[", controller.callId, "]: endCall: reason=", reason);
        final CallStateBase byeState = controller.byeState;
        // The bye as a bye is read (VoiceStreamSession, signal 24): its count (the one the Bye
        // state's ByeAck advances, rxCount), then the reason shifted over the flag bit. It was
        // packed [reason, 0]: the server read the reason as the count and reason 0.
        byeState.packet = controller.callEngine.buildPacket(controller.rxCount, reason << 1);
        controller.changeState(CallStateName.BYE, reason, 0);
    }

    /**
     * The user's emergency state of the call (EmergencyChange, CallActionTask's cancel), sent as
     * Trying and Ringing send it and resent until the server acknowledges it (the ack cancels the
     * emergency timer in any state).
     */
    @Override
    public void onPendingSend(final EmergencyState reason) {
        final CallController controller = processor;
        controller.callEngine.onEmergencyState(controller.txSeq++, controller.emergencyState);
        final CpResendTimer emergencyTimer = controller.emergencyTimer;
        emergencyTimer.resendCount = 0;
        controller.timerScheduler.scheduleTimer(emergencyTimer, 500L);
    }

    /** The server's emergency state of the call, acknowledged and handed on as in Trying. */
    @Override
    public void onEmergencyState(final int seq, final EmergencyState emergencyState,
                                 final int participantId, final int[] radioSysIds) {
        final CallController controller = processor;
        controller.callEngine.onFloorTaken(seq);
        controller.callInterface.onEmergencyState(emergencyState, participantId, radioSysIds);
    }

    /** The server's notify: supervision renewed, acknowledged and the members' states handed to the call. */
    @Override
    public void onStatus(final int seq, final int txCount, final int[] cpcList) {
        processor.onNotify(seq, txCount, cpcList);
    }

    @Override
    public boolean requestFloor() {
        return processor.tryingState.requestFloor();
    }

    @Override
    public void releaseFloor() {
        processor.tryingState.releaseFloor();
    }

    @Override
    public void onFloorGrant(final int seq, final int txCount) {
        processor.tryingState.onFloorGrant(seq, txCount);
    }

    @Override
    public void onFloorTaken(final int seq, final int floorUid, final int callId, final String reason,
                             final int op, final boolean endCall) {
        processor.tryingState.onFloorTaken(seq, floorUid, callId, reason, op, endCall);
    }

    @Override
    public void onFloorDenied(final int seq, final int floorUid, final int callId, final String reason,
                              final int op, final boolean endCall) {
        processor.tryingState.onFloorDenied(seq, floorUid, callId, reason, op, endCall);
    }

    @Override
    public void onFloorDenyRemote(final int seq, final int floorUid, final int callId, final boolean endCall) {
        processor.tryingState.onFloorDenyRemote(seq, floorUid, callId, endCall);
    }

    @Override
    public void onFloorReleased(final int seq) {
        processor.tryingState.onFloorReleased(seq);
    }

    @Override
    public void onEmergencyReport(final int seq, final EmergencyState emergencyState,
                                  final int participantId, final int[] radioSysIds) {
        processor.tryingState.onEmergencyReport(seq, emergencyState, participantId, radioSysIds);
    }

    @Override
    public void dropCall() {
        final CallController controller = processor;
        PlatformLog.debug2(2, "CP[", controller.callId, "]: drop call with prejudice in Connected state");
        controller.changeState(CallStateName.IDLE, 12, 5);
    }
}
