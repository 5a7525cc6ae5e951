package app.call;

import callstate.CallStateName;
import com.milalia.eptt.core.common.CallTimers;
import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.platform.PlatformLog;
import role.CallRole;

/**
 * A state of the call processor (CallController.currentState). Every signalling event and user
 * request has a handler here; a state overrides the ones it acts on, and the rest are logged and
 * ignored in that state (requests answer false).
 */
public abstract class CallProcessorState {
    /** The call processor this state belongs to. */
    public final CallController controller;

    protected CallProcessorState(CallController controller) {
        this.controller = controller;
    }

    public abstract CallStateName getState();

    /** The same as getState(). */
    public final CallStateName getStatus() {
        return getState();
    }

    /** Logs an event the state does not handle. */
    protected void ignored(String event) {
        PlatformLog.debug2(2, "CP: ", getState() + ": unexpected " + event);
    }

    public boolean acceptConnect() {
        ignored("acceptConnect");
        return false;
    }

    public void cancelRinging() {
        ignored("cancelRinging");
    }

    public void cancelTimer() {
        ignored("cancelTimer");
    }

    public void dropCall() {
        ignored("dropCall");
    }

    public boolean start() {
        ignored("start");
        return false;
    }

    public void releaseFloor() {
        ignored("releaseFloor");
    }

    public boolean requestFloor() {
        ignored("requestFloor");
        return false;
    }

    public void onTimeout() {
        ignored("onTimeout");
    }

    public void onRinging(int seq) {
        ignored("onRinging");
    }

    public void onRingingAck() {
        ignored("onRingingAck");
    }

    public void onTalkerNameAck() {
        ignored("onTalkerNameAck");
    }

    /**
     * The data path's Ack (signal 7, CallbackAdapter.onAck): it acknowledges the state's own
     * message, which the states take as onAckReceived (MtSetupState: the OK of a call that others
     * start, answered by the server's Ack, connects it).
     */
    public void onAck() {
        onAckReceived();
    }

    /**
     * A voice packet of this call arrived while the data path plays (VoiceStreamSession.receiveAudio).
     * No state reacts to it by default, and it is not logged: it comes with every packet.
     */
    public void onAudioReceived() {
    }

    /**
     * The data path's notify (VoiceStreamSession signal 1, and NotifyV11 31 with its 16-bit value):
     * the sequence, the member list version (-1 when the notify has none) and the members' states
     * is the indication the states handle under the name onStatus (the same three values; Trying
     * and Ringing pass it to CallController.onNotify, which renews the call's supervision, answers
     * NotifyAck and hands the states to the call). Mended: read under another name, no state took
     * it, so nothing from the server renewed a call's supervision.
     */
    public void presenceMsgInd(int weight, int ttl, int[] affiliations) {
        onStatus(weight, ttl, affiliations);
    }

    public void onOk(int seq) {
        ignored("onOk");
    }

    public void onBye(int seq, int reason, boolean endCall) {
        ignored("onBye");
    }

    public void onByeAck() {
        ignored("onByeAck");
    }

    public void onCancel(int callId, int result) {
        ignored("onCancel");
    }

    public void onCancelAck() {
        ignored("onCancelAck");
    }

    public void onReleased(int seq, int reason) {
        ignored("onReleased");
    }

    public void onTrying(int seq, int floorUid, int callId, CallRole role, String fromUri, CallTimers timers, int priority, boolean floorTaken) {
        ignored("onTrying");
    }

    public void onInvite(int seq, int floorUid, int callId, boolean overrideReq, int priority, CallRole role, String fromUri, CallTimers timers, int protectedData, int queuing, int callRole, int recording, int[] userIds, int[] groupIds, byte[] encryptData) {
        ignored("onInvite");
    }

    public void onSetup(int seq, int floorUid, int callId, boolean alterCpc, boolean queuePos, boolean overrideReq, CallRole role, String fromUri, CallTimers timers, int protectedData, int queuing, int callRole) {
        ignored("onSetup");
    }

    public void onStatus(int seq, int txCount, int[] cpcList) {
        ignored("onStatus");
    }

    public void onEmergency(int seq, EmergencyState emergencyState, int participantId, int[] radioSysIds) {
        ignored("onEmergency");
    }

    public void onEmergencyReport(int seq, EmergencyState emergencyState, int participantId, int[] radioSysIds) {
        ignored("onEmergencyReport");
    }

    public void onEmergencyState(int messageType, EmergencyState emergencyState, int count, int[] userIds) {
        ignored("onEmergencyState");
    }

    public void onEmergencyStateV13(int status, EmergencyState emergencyState, int emergencyTime, int[] userIds) {
        ignored("onEmergencyStateV13");
    }

    public void onPendingSend(EmergencyState reason) {
        ignored("onPendingSend");
    }

    public void onFloorGrant(int seq, int txCount) {
        ignored("onFloorGrant");
    }

    public void onFloorTaken(int seq, int floorUid, int callId, String reason, int op, boolean endCall) {
        ignored("onFloorTaken");
    }

    /**
     * The data path's floor taken (VoiceStreamSession signal 4: the sequence, the talker, the
     * floor's call id and the override flag) is the remote floor indication the states handle
     * under the name onFloorDenyRemote (the same four values): the floor is taken by another
     * member, and a request of ours is denied.
     */
    public void onFloorTaken(int messageId, int numParts, int floorId, boolean canTransmit) {
        onFloorDenyRemote(messageId, numParts, floorId, canTransmit);
    }

    /**
     * The data path's named floor taken (VoiceStreamSession signal 9: the sequence, the group list
     * version, the talker's index, the talker's name, the next voice sequence and the override
     * flag) is the indication the states handle under the name onFloorDenied (the same six values,
     * passed on to the call's onFloorTakenNamed). Mended: it was ignored, so the talker's name
     * never reached the call.
     */
    public void onFloorTakenName(int messageId, int numParts, int floorId, String userName, int floorState, boolean canTransmit) {
        onFloorDenied(messageId, numParts, floorId, userName, floorState, canTransmit);
    }

    /**
     * The data path's version 13 floor taken (VoiceStreamSession signal 44: the sequence, the
     * group list version, the talker's user id, the talker's name, the next voice sequence and the
     * override flag) is the indication the states handle as the six-value onFloorTaken (logged
     * there as floorTakenV13MsgInd, passed on to the call's onFloorTakenV13). Mended: it was
     * ignored, so the talker's name never reached the call.
     */
    public void onFloorTakenV13(int status, int volume, int filter, String talkerName, int talkerId, boolean allowTransmit) {
        onFloorTaken(status, volume, filter, talkerName, talkerId, allowTransmit);
    }

    public void onFloorDenied(int seq, int floorUid, int callId, String reason, int op, boolean endCall) {
        ignored("onFloorDenied");
    }

    public void onFloorDenyRemote(int seq, int floorUid, int callId, boolean endCall) {
        ignored("onFloorDenyRemote");
    }

    /**
     * The data path's floor deny (VoiceStreamSession signal 2: the sequence of the refused
     * request): the same remote floor indication (onFloorDenyRemote), without the talker and call
     * id, which the call processor keeps from the floor as it last knew it (-1: none).
     */
    public void onFloorDeny(int messageType) {
        onFloorDenyRemote(messageType, controller.reason, controller.reasonDetail, false);
    }

    /**
     * The data path's floor idle indication (VoiceStreamSession signal 17, FloorIdle): the floor
     * went back to idle, which the states take as the floor released (onFloorReleased, answered
     * with the idle acknowledgement).
     */
    public void onFloorIdle(int messageType) {
        onFloorReleased(messageType);
    }

    public void onFloorRevoke(int messageType) {
        ignored("onFloorRevoke");
    }

    public void onFloorReleased(int seq) {
        ignored("onFloorReleased");
    }

    public void onLocation(int messageType, LocationInfo locationInfo) {
        ignored("onLocation");
    }

    public void onLocationV13(int status, LocationInfo locationInfo) {
        ignored("onLocationV13");
    }

    public void startCall(int priority, int overrideStart, int floorTimer, CallRole role, String secondParty, CallTimers timers, int sampleRate, boolean enableEncryption) {
        ignored("startCall");
    }

    public void endCall(int reason) {
        ignored("endCall");
    }

    public void stop(int reason) {
        ignored("stop");
    }

    public void onAckReceived() {
        ignored("onAckReceived");
    }

    public void onReleaseInd(int reason) {
        ignored("onReleaseInd");
    }

    public void onConnectInd(int hook, int link) {
        ignored("onConnectInd");
    }

    public void onSetupInd(int hasImage, int payloadTypes, int payloadCount, String str, int role, boolean confInProgress) {
        ignored("onSetupInd");
    }

    public void onAlertInd(int accepted, int payloadTypes, int payloadCount, boolean earlyMedia) {
        ignored("onAlertInd");
    }

    public void onConnectAckInd(int protVer, int session, int hook, boolean confInProgress, int svcType, CallRole role, String audioTerminal, CallTimers callTimers, int maxRetry, int targetRetry, int audioSocketType, int nackRequest, int[] nackSaltKey, int[] ip, byte[] ipv6) {
        ignored("onConnectAckInd");
    }

    public void onInfoInd(int forInfoSessionId, int ackInfoSessionId, int ignorePayloadsNew, boolean audioPrimaryTx, boolean audioSecondaryTx, boolean updateMoniker, CallRole callRole, String audioTerminalId, CallTimers callTimers, int loopbackPort, int maxPcks, int pcksPerTp) {
        ignored("onInfoInd");
    }

    public void onHoldInd(int confInProgress, int disablePayloadTxMask, boolean physicalBufferFlush) {
        ignored("onHoldInd");
    }

    public void onGroupInd(int groupId, int groupType, int[] groupName) {
        ignored("onGroupInd");
    }

    public void onEmergencyInd(int callState, EmergencyState emergencyState, int outstanding, int[] resetEmerg) {
        ignored("onEmergencyInd");
    }

    public void onEmergencyAckInd(int callState, EmergencyState emergencyState, int outstanding, int[] resetEmerg) {
        ignored("onEmergencyAckInd");
    }

    public void onEmergencyCancel(EmergencyState emergencyState) {
        ignored("onEmergencyCancel");
    }

    public void onLocationInd(int emit, LocationInfo locationInfo) {
        ignored("onLocationInd");
    }

    public void onLocationAckInd(int emit, LocationInfo locationInfo) {
        ignored("onLocationAckInd");
    }

    public void onProceedInd(int ignorePayloadsOld, int ipAddr, int alerting, String codecs, int resourceInUse, boolean rawSound) {
        ignored("onProceedInd");
    }

    public void onStatusInd(int correlationId) {
        ignored("onStatusInd");
    }

    public void onDropCall() {
        ignored("onDropCall");
    }

}
