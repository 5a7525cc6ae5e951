/*
 * Handles a mobile-terminated call during setup, while it waits for the ack. A timeout resends the
 * setup packet with a doubling delay until callTimers.maxResends is used up, then drops to IDLE
 * and notifies the call interface. An ack calls onConnected. Setup, alert, group, emergency,
 * emergency-ack, proceed and status indications also call onConnected, then pass the indication to
 * the connected state's handler. Release, connect, connect-ack, info, hold, location, location-ack
 * and emergency-cancel indications go straight to that handler, and onDropCall forces IDLE.
 */
package app.call;

import com.milalia.eptt.core.common.CallTimers;
import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.platform.PlatformLog;

import role.CallRole;
import callstate.CallStateName;

/**
 * State where a call is trying to be setup for a mobile <br>
 * terminated call.
 */
public final class MtSetupState extends CallStateBase {
  /**
   * Typed reference to the controller, also handed to the base class. Every handler reaches
   * timers, engine, scheduler and the connected state through it.
   */
  public final CallController call;

  public MtSetupState(final CallController call) {
    super(call);
    this.call = call;
  }

  public boolean ackPending = false;
  public boolean inviteAccepted = false;
  public boolean mediaReady = false;
  public int retryCount = 0;
  public int resendCount = 0;
  public int lastError = 0;
  public byte[] sessionKey = null;
  public int[] userIdList = null;
  public int[] groupIdList = null;
  public int sequenceNumber = 0;
  public boolean aborted = false;

  @Override
  public final CallStateName getState() {
    return CallStateName.MT_SETUP;
  }

  /**
   * Timeout waiting for the ack: resend until the limit is reached,
   * then go back to IDLE.
   */
  @Override
  public final void onTimeout() {
    final CallController callCtl = call;
    PlatformLog.debug2(2,
        "CP[", callCtl.callId, "]: Timeout waiting for Ack");
    // attempt is incremented before the check. With maxResends 3, the first three timeouts resend
    // and the fourth goes to IDLE.
    if (++attempt <= callCtl.callTimers.maxResends) {
      callCtl.callEngine.resend(
          26,
          packet);
      // The delay doubles with each attempt. With resendTimer 500, the waits are 1000, 2000 and
      // 4000 for attempts 1 to 3.
      callCtl.timerScheduler.scheduleTimer(
          timer(), (long) (callCtl.callTimers.resendTimer * (1 << attempt)));
    } else {
      // Resends are used up, so the call leaves setup and the interface is told the new call
      // state, with no extra data.
      callCtl.changeState(CallStateName.IDLE,
          12,
          3);
      callCtl.callInterface.notifyCallState(
          4,
          null);
    }
  }

  @Override
  public final void onAckReceived() {
    final CallController callCtl = call;
    PlatformLog.debug2(8,
        "CP[", callCtl.callId, "]: ackMsgInd in MtSetup state");
    // The ack alone completes setup. Nothing is passed to the connected state.
    callCtl.onConnected();
  }

  @Override
  public final void onReleaseInd(final int reason) {
    // A release is passed to the connected state without calling onConnected first.
    call.connectedState.onReleaseInd(reason);
  }

  @Override
  public final void onConnectInd(final int hook,
                           final int link) {
    call.connectedState.onConnectInd(hook, link);
  }

  @Override
  public final void onSetupInd(final int hasImage,
                         int payloadTypes,
                         final int payloadCount,
                         final String str,
                         final int role,
                         final boolean confInProgress) {
    final CallController callCtl = call;
    // A setup indication is treated like the ack before the connected-state handler processes it.
    // The alert, group, emergency, proceed, emergency-ack and status handlers below follow the
    // same order.
    callCtl.onConnected();
    callCtl.connectedState.onSetupInd(
        hasImage, payloadTypes, payloadCount, str, role, confInProgress);
  }

  @Override
  public final void onAlertInd(final int accepted,
                         int payloadTypes,
                         int payloadCount,
                         boolean earlyMedia) {
    final CallController callCtl = call;
    callCtl.onConnected();
    callCtl.connectedState.onAlertInd(
        accepted, payloadTypes, payloadCount, earlyMedia);
  }

  @Override
  public final void onConnectAckInd(final int protVer,
                              final int session,
                              final int hook,
                              final boolean confInProgress,
                              final int svcType,
                              CallRole role,
                              final String audioTerminal,
                              final CallTimers callTimers,
                              final int maxRetry,
                              final int targetRetry,
                              final int audioSocketType,
                              final int nackRequest,
                              final int[] nackSaltKey,
                              final int[] ip,
                              final byte[] ipv6) {
    call.connectedState.onConnectAckInd(
        protVer, session, hook, confInProgress, svcType, role,
        audioTerminal, callTimers, maxRetry, targetRetry,
        audioSocketType, nackRequest, nackSaltKey, ip, ipv6);
  }

  @Override
  public final void onInfoInd(final int forInfoSessionId,
                        final int ackInfoSessionId,
                        final int ignorePayloadsNew,
                        final boolean audioPrimaryTx,
                        final boolean audioSecondaryTx,
                        final boolean updateMoniker,
                        final CallRole callRole,
                        final String audioTerminalId,
                        final CallTimers callTimers,
                        final int loopbackPort,
                        final int maxPcks,
                        final int pcksPerTp) {
    call.connectedState.onInfoInd(
        forInfoSessionId, ackInfoSessionId, ignorePayloadsNew, audioPrimaryTx,
        audioSecondaryTx, updateMoniker, callRole, audioTerminalId, callTimers, loopbackPort,
        maxPcks, pcksPerTp);
  }

  @Override
  public final void onHoldInd(final int confInProgress,
                        final int disablePayloadTxMask,
                        final boolean physicalBufferFlush) {
    call.connectedState.onHoldInd(
        confInProgress, disablePayloadTxMask, physicalBufferFlush);
  }

  @Override
  public final void onGroupInd(final int groupId,
                         final int groupType,
                         int[] groupName) {
    final CallController callCtl = call;
    callCtl.onConnected();
    // Group indications go to the connected state, as the other indications do.
    callCtl.connectedState.onGroupInd(groupId, groupType, groupName);
  }

  @Override
  public final void onEmergencyInd(final int callState,
                             final EmergencyState emergencyState,
                             final int outstanding,
                             final int[] resetEmerg) {
    final CallController callCtl = call;
    callCtl.onConnected();
    callCtl.connectedState.onEmergencyInd(
        callState, emergencyState, outstanding, resetEmerg);
  }

  @Override
  public final void onLocationInd(final int emit,
                            final LocationInfo locationInfo) {
    call.connectedState.onLocationInd(emit, locationInfo);
  }

  @Override
  public final void onEmergencyCancel(final EmergencyState emergencyState) {
    call.connectedState.onEmergencyCancel(emergencyState);
  }

  @Override
  public final void onProceedInd(final int ignorePayloadsOld,
                           final int ipAddr,
                           final int alerting,
                           final String codecs,
                           final int resourceInUse,
                           final boolean rawSound) {
    final CallController callCtl = call;
    callCtl.onConnected();
    callCtl.connectedState.onProceedInd(
        ignorePayloadsOld, ipAddr, alerting, codecs, resourceInUse, rawSound);
  }

  @Override
  public final void onEmergencyAckInd(final int callState,
                                final EmergencyState emergencyState,
                                final int outstanding,
                                final int[] resetEmerg) {
    final CallController callCtl = call;
    callCtl.onConnected();
    callCtl.connectedState.onEmergencyAckInd(
        callState, emergencyState, outstanding, resetEmerg);
  }

  @Override
  public final void onLocationAckInd(final int emit,
                               final LocationInfo locationInfo) {
    call.connectedState.onLocationAckInd(emit, locationInfo);
  }

  @Override
  public final void onStatusInd(final int correlationId) {
    final CallController callCtl = call;
    callCtl.onConnected();
    callCtl.connectedState.onStatusInd(correlationId);
  }

  @Override
  public final void onDropCall() {
    final CallController callCtl = call;
    PlatformLog.debug2(2,
        "CP[", callCtl.callId, "]: drop call with prejudice in MtSetup state");
    // Goes to IDLE at once, with no resend and, unlike the timeout path, no notifyCallState call.
    callCtl.changeState(CallStateName.IDLE,
        12,
        5);
  }
}
