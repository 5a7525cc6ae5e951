package app.call;

import android.os.Handler;

import app.chat.task.ChatDispatchTask;
import app.call.dispatch.CallEventDispatcher;
import app.data.messages.TimerManager;
import app.datapath.DataPathSender;
import app.datapath.SodDataPlane;
import app.datapath.VoiceStreamSession;
import app.talnedor.adapter.CallbackAdapter;
import app.signaling.PacketSender;
import app.util2.ClassRegistry;
import audio.AudioController;
import app.util.StringUtils;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.core.common.CallTimers;
import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.common.SignalStrengthReport;
import com.milalia.eptt.core.common.VoiceQualityRxReport;
import com.milalia.eptt.core.common.VoiceQualityTxReport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;
import callstate.CallStateName;
import delegates.EventDelegate;

import java.util.Vector;

/**
 * This is the call processing class.  It is used by CallInstance to process
 * the call behavior according to the state machine.
 */
public final class CallController {
	/** The Callback Interface to the calling object */
	public CallIndicationHandler callInterface = null;
	/** Private alias for the CallInstance call ID */
	public final int callId;
	/** The call id in the 16 bits servers older than protocol 14 use (the register request's call list). */
	public final int oldCallId;
	/** Private alias for the CallInstance engine */
	public VoiceStreamSession callEngine;
	/** Private alias for the CallInstance callTimers */
	public CallTimers callTimers;
	/** Private alias for the CallInstance activityHelper */
	public ActivityHelper activityHelper = null;
	/** Private alias for the CallInstance schedule */
	public final TimerManager timerScheduler;
	/** Private alias for the CallInstance telephony */
	public final NetworkProbe telephony;
	/** Private alias for the CallInstance config */
	public final PacketSender config;
	
	/** Call States */

	/** idleState is the final state of a stopped call. */
	public final CallState2 idleState = new CallState2(this, 5);
	/** inactiveState is entered when the call ends without being stopped or taken offline. */
	public final CallState2 inactiveState = new CallState2(this, 3);
	/** This is a transient state for outgoing call. */
	public final CallState2 tryingState = new CallState2(this, 0);
	/** This is a transient state for incoming call. */
	public final CallState2 ringingState = new CallState2(this, 4);
	/** This is a transient state for a call that was just accepted by
		the user. */
	public final MtSetupState mtSetupState = new MtSetupState(this);
	/** This is a connected state. */
	public final ConnectedState connectedState = new ConnectedState(this);
	/** This is a disconnection transient state. The bye is resent until it is acknowledged. */
	public final CallState2 byeState = new CallState2(this, 1);
	/** This is a disconnection transient state. The cancel is resent until it is acknowledged. */
	public final CallState2 cancelState = new CallState2(this, 2);
	/** This special case is for the call that was active when the user signed off. */
	public final OfflineCpState offlineState = new OfflineCpState(this);
	/** Private alias for calling the State Machine */
	public CallProcessorState currentState = idleState;
	/** Call media state: 2 sends the TX statistics and 3 the RX statistics when leaving a state */
	public int callPhase = 0;
	/** Timer cancelled when the call leaves the connected state. */
	public final FloorResendTimer sessionTimer = new FloorResendTimer(this);
	/** Transmit floor id */
	public int txFloorId = 65535;
	/** Private alias for last CallID used for TX */
	public int txCallId = -1;
	/** Timeout task, scheduled with the supervision timer */
	public final CallTimer timeoutTask = new CallTimer(this, 2);
	/** This is the task used to timeout the connect or disconnect transitory state */
	public final CallTimer connectTimeoutTask = new CallTimer(this, 0);
	/** This is the task used to resend the emergency notify */
	public final CpResendTimer emergencyTimer = new CpResendTimer(this, 1);
	/** True once the call's tone commands have been handled (CallbackAdapter.onPlayTones) */
	public boolean tonesPlayed = false;
	/** Member variable is true if there is a pending communication notification */
	public boolean hasPendingNotify = false;
	/** Alias of the callback reason variable */
	public int reason = -1;
	/** Alias of the callback reason detail variable */
	public int reasonDetail = -1;
	/** Call ending flag */
	public boolean isCallEnding = false;
	/** Member variable is true if the call is on the emergency channel */
	public boolean emergencyActive = false;
	/** Timer task cancelled when the call leaves the ringing state */
	public final CallTimer floorRequestTask = new CallTimer(this, 1);
	/** Member variable is true if the call supervision has been started */
	public boolean supervisionStarted = false;
	/** The acknowledgement timer */
	public final CpResendTimer ackTimer = new CpResendTimer(this, 0);
	/** Call request ID of the last notification */
	public int lastRequestId = -1;
	/** The selected ID contains the last selected GID or UID. */
	public int lastSelectedId = -1;
	/** The sequence number is used by the client to send sequence number in the various messages. */
	public int sequence = 0;
	/** The pending floor ID indicates which floor ID was sent for the pending floor request. */
	public int pendingFloorId = -1;
	/** The group ID is the ID of the group. */
	public int groupId = -1;
	/** Variable is used to keep track of the number of packets transmitted */
	public int txCount = 0;
	/** Variable is used to keep track of the number of packets received */
	public int rxCount = 0;
	/** Last receive notification msg ID (to detect dup notifications) */
	public int lastNotifyMsgId = -1;
	/** Call emergency state stored in the call processor */
	public EmergencyState emergencyState;
	/** Value of the last sequence ID received in the broadcast notify */
	public int rxFloorSeq=0;
	/** Default pending count if none was received */
	public int pendingCount=0;
	/** Participant index and user id of the floor holder; -1 when nobody holds the floor. */
	public int floorIndex = -1;
	public int floorUserId = -1;
	/** Participant index and user id of the floor requester; -1 when there is none. */
	public int requestIndex = -1;
	public int requestUserId = -1;
	/** This user's position in the floor queue; -1 when not queued. */
	public int queuePosition = -1;
	/** Floor request sequence (0-255): advanced when a grant answers an outstanding request, sent with the Bye. */
	public int requestSeq = 0;
	/** Sequence ID used to send the release to the engine */
	public int txSeq = 0;
	/** Call index used to send CP request or response. */
	public int sendIndex = 0;
	/** VQ Reporting - Member variable is used to log the TX information */
	public VoiceQualityTxReport txQualityReport = new VoiceQualityTxReport();
	/** VQ Reporting - Vector containing all the RX signal strengths */
	public final Vector signalSamples = new Vector();
	/** VQ Reporting - Time of the report collection (start) */
	public long sampleStart;
	/** VQ Reporting - RX report */
	public VoiceQualityRxReport rxQualityReport = new VoiceQualityRxReport();
	/** VQ Reporting - Sum of the delay in the session */
	public int delaySum;
	/** VQ Reporting - Value of max delay in the session */
	public int maxDelayValue;
	/** VQ Reporting - Time of the last delay computation */
	public long lastRxTime;
	/** VQ Reporting - Number of delay samples */
	public int delaySamples;
	
	public final CallbackAdapter callbackAdapter = new CallbackAdapter(12, this);
	
	/** Call processing constructor. */
	public CallController(final int callId, final TimerManager scheduler,
			final NetworkProbe telephony, final PacketSender config,
			final VoiceStreamSession callEngine) {
		super();
		this.callId = callId;
		this.oldCallId = callId & 0xFFFF;
		timerScheduler = scheduler;
		this.telephony = telephony;
		this.config = config;
		this.callEngine = callEngine;
		callEngine.listener = callbackAdapter;
		callTimers = new CallTimers();
	}

	/** 
	 * Move the call to the connected state and send the pending
	 * adhoc or group invite to the call instance.
	 */
	public final void onConnected() {
		// Enter CONNECTED before sending the invite, so the connected state and its supervision
		// timer are already in place when the call instance handles it.
		changeState(CallStateName.CONNECTED, 0, 0);
		// A pending ack means an adhoc invite. Otherwise the group invite is sent, and an aborted
		// setup also raises the emergency state to the UI.
		if (mtSetupState.ackPending) {
			callInterface.call.inviteAdhoc(mtSetupState.mediaReady, mtSetupState.retryCount,
					mtSetupState.resendCount, mtSetupState.lastError,
					mtSetupState.userIdList, mtSetupState.groupIdList,
					mtSetupState.sessionKey, false);
		} else {
			callInterface.call.inviteGroup(mtSetupState.inviteAccepted,
					mtSetupState.mediaReady, mtSetupState.resendCount,
					mtSetupState.sequenceNumber, false);
			if (mtSetupState.aborted) {
				callInterface.onEmergencyState(EmergencyState.EMERGENCY, 0, null);
			}
		}
	}
	
	/** Set the call media state and the reasons of the last change */
	public final void setState(final int state, final int reason, final int reasonDetail) {
		// The pending ACK survives only a change into phase 2. Every other phase cancels its
		// resend.
		if (state != 2) {
			// Cancel the pending ACK
			ackTimer.cpState.timerScheduler.cancelTimer(ackTimer);
		}
		
		this.reason = reason;
		this.reasonDetail = reasonDetail;
		this.isCallEnding = false;
		// RX delay and signal data are discarded only when the previous phase was not 3. A call
		// made while in phase 3 keeps the samples gathered so far for the RX report.
		if (callPhase != 3) {
			rxQualityReport = new VoiceQualityRxReport();
			signalSamples.clear();
			sampleStart = 0;
			delaySamples = 0;
			delaySum = 0;
			maxDelayValue = 0;
		}
		// Assigned last because the test above must see the previous phase.
		callPhase = state;
	}
	
	/** Callback when a notification is received from the server. */
	public final void onNotify(final int msgId, final int version, final int[] members) {
		PlatformLog.debug5(8, "CP[", callId, "]: notify version=", version, ", count=", members.length);
		
		// Detect supervision timeout
		timeoutTask.scheduleSupervision();
		
		// The engine is told about the floor and supervision is rescheduled before the duplicate
		// test. A repeated notify still keeps the call alive, but it is passed to the call
		// instance only once.
		callEngine.onFloorIdle(msgId);
		
		if (lastNotifyMsgId == msgId) {
			PlatformLog.debug3(8, "CP[", callId, "]: notifyMsgInd dup: ", msgId);
			// Duplicate received
			return;
		}
		// Only the most recent id is kept. A duplicate is caught only when it arrives right after
		// its original.
		lastNotifyMsgId = msgId;
		
		// Pass the notification to the call instance
		callInterface.call.processNotify(version, members, true);
	}
	
	/** Change the call state
	 * This method sets the state and starts the new transitional state timers (if applicable).
	 * It will also stop all timers and clean the call if the call is ending (idle, stopped or offline state). 
	 * It will then change the state of the Call Instance object. 
	 */
	public final void changeState(final CallStateName newPhase, final int reason, final int detail) {
		// Exit actions of the old state always run before the entry actions of the new one. The
		// statistics below are therefore reported before the idle entry resets callPhase through
		// setState(0, -1, -1).
		final CallStateName oldPhase = currentState.getState();
		// CANCEL counts as ending for the exit callbacks, but it gets its own entry branch below
		// and is not treated as idle.
		final boolean endCall = (newPhase == CallStateName.IDLE || newPhase == CallStateName.CANCEL || newPhase == CallStateName.OFFLINE || newPhase == CallStateName.STOPPED);
		
		PlatformLog.debug7(4, "CP[", callId, "]: State Change: ", oldPhase, "->", newPhase, ", Reason=", reason);
		
		// Remove the 'old' state actions
		
		// Leaving IDLE state
		if (oldPhase == CallStateName.IDLE) {
			// The call is just starting
			groupId = -1;
			// A fresh call must accept the first notify id it sees, so the duplicate filter is
			// cleared here.
			lastNotifyMsgId = -1;
		}
		// Leaving TRYING state
		else if (oldPhase == CallStateName.TRYING) {
			timerScheduler.cancelTimer(tryingState.timer());
			
			// Send the last statistics
			if (callPhase == 2) {
				// The TX report covers the attempt only if the call was transmitting (phase 2).
				reportTxQuality(true, activityHelper != null ? activityHelper.getCurrentLocation(false) : null);
			}
			
			if (endCall) {
				callInterface.onCallEnded(reason, detail);
			}
		}
		// Leaving RINGING state
		else if (oldPhase == CallStateName.RINGING) {
			// The floor request task is a ringing-only timer. It must not fire after the call has
			// moved on.
			floorRequestTask.callContext.timerScheduler.cancelTimer(floorRequestTask);
			timerScheduler.cancelTimer(ringingState.timer());
			
			if (endCall) {
				callInterface.onCallEnded(reason, detail);
			}
		}
		// Leaving MT_SETUP state
		else if (oldPhase == CallStateName.MT_SETUP) {
			// Cancel the resend on the mtSetup request
			timerScheduler.cancelTimer(mtSetupState.timer());
			// Clearing the pending timer stops a resend that is already queued from being treated
			// as still owned by this state.
			mtSetupState.packet = null;
			// Cancel the timers
			connectTimeoutTask.callContext.timerScheduler.cancelTimer(connectTimeoutTask);
			timeoutTask.callContext.timerScheduler.cancelTimer(timeoutTask);
			
			// Send the last statistics
			if (callPhase == 2) {
				reportTxQuality(true, activityHelper != null ? activityHelper.getCurrentLocation(false) : null);
			}
			
			// Log the call end only for reason 12
			if (endCall && reason == 12) {
				// From MT_SETUP, only reason 12 is logged as a call end. Other reasons leave this
				// state silently.
				callInterface.call.logCallEnd(12, detail);
			}
		}
		// Leaving CONNECTED
		else if (oldPhase == CallStateName.CONNECTED) {
			// Cancel transmit messages
			timerScheduler.cancelTimer(connectedState.timer());
			connectedState.packet = null;
			// Cancel the timers
			connectTimeoutTask.callContext.timerScheduler.cancelTimer(connectTimeoutTask);
			timeoutTask.callContext.timerScheduler.cancelTimer(timeoutTask);
			sessionTimer.callContext.timerScheduler.cancelTimer(sessionTimer);
			
			// Send the last statistics
			if (callPhase == 2) {
				// Phase 2 reports TX statistics and phase 3 reports RX statistics. In any other
				// phase nothing is reported.
				reportTxQuality(true, activityHelper != null ? activityHelper.getCurrentLocation(false) : null);
			} else if (callPhase == 3) {
				reportRxQuality(true, activityHelper != null ? activityHelper.getCurrentLocation(false) : null);
			}
			
			// Leaving CONNECTED always reports the call as ended, whatever the new phase.
			callInterface.onCallEnded(reason, detail);
		}
		// Leaving BYE
		else if (oldPhase == CallStateName.BYE) {
			// To send the bye   
			timerScheduler.cancelTimer(byeState.timer());
			byeState.packet = null;
		}
		// Leaving CANCEL
		else if (oldPhase == CallStateName.CANCEL) {
			// To send cancel 
			timerScheduler.cancelTimer(cancelState.timer());
			cancelState.packet = null;
		}
		
		// Set the new state actions
		
		// Entering TRYING state
		if (newPhase == CallStateName.TRYING) {
			// Start transit state monitoring timer
			timeoutTask.callContext.timerScheduler.scheduleTimer(timeoutTask, timeoutTask.callContext.callTimers.supervisionTimer);
			// Change to TRYING
			currentState = tryingState;
		}
		// Entering RINGING state
		else if (newPhase == CallStateName.RINGING) {
			// Start transit state monitoring timer
			timeoutTask.callContext.timerScheduler.scheduleTimer(timeoutTask, timeoutTask.callContext.callTimers.supervisionTimer);
			
			// Change to RINGING 
			currentState = ringingState;
		}
		// Entering MT_SETUP State
		else if (newPhase == CallStateName.MT_SETUP) {
			// The supervisionStarted flag makes onVoiceActiveChanged(true) fire once per call,
			// even though both MT_SETUP and CONNECTED try to start it.
			if (!supervisionStarted) {
				// Circuit supervision started
				supervisionStarted = true;
				callInterface.onVoiceActiveChanged(true);
			}
			
			// Start transit state monitoring timer
			timeoutTask.callContext.timerScheduler.scheduleTimer(timeoutTask, timeoutTask.callContext.callTimers.supervisionTimer);
			// Change to MT_SETUP
			currentState = mtSetupState;
		}
		// Entering CONNECTED state
		else if (newPhase == CallStateName.CONNECTED) {
			if (!supervisionStarted) {
				// Circuit supervision started
				supervisionStarted = true;
				callInterface.onVoiceActiveChanged(true);
			}
			
			// Start transit state monitoring timer
			timeoutTask.callContext.timerScheduler.scheduleTimer(timeoutTask, timeoutTask.callContext.callTimers.supervisionTimer);
			// Change to CONNECTED
			currentState = connectedState;
		}
		// Entering BYE State
		else if (newPhase == CallStateName.BYE) {
			
			// Leaving for BYE drops the connect, session and ACK timers. Only the BYE resend keeps
			// running.
			connectTimeoutTask.callContext.timerScheduler.cancelTimer(connectTimeoutTask);
			sessionTimer.callContext.timerScheduler.cancelTimer(sessionTimer);
			ackTimer.cpState.timerScheduler.cancelTimer(ackTimer);
			
			// Set BYE resend 
			byeState.attempt = 0;
			// The resend count restarts at 0 on each entry into BYE, so a repeated disconnect gets
			// the full number of retries.
			timerScheduler.scheduleTimer(byeState.timer(), callTimers.resendTimer);
			
			// Change to BYE state
			currentState = byeState;
		}
		// Entering CANCEL State
		else if (newPhase == CallStateName.CANCEL) {
			
			connectTimeoutTask.callContext.timerScheduler.cancelTimer(connectTimeoutTask);
			sessionTimer.callContext.timerScheduler.cancelTimer(sessionTimer);
			ackTimer.cpState.timerScheduler.cancelTimer(ackTimer);

			// Set CANCEL resend 
			cancelState.attempt = 0;
			// Same as BYE: the CANCEL retries start again from 0 on every entry.
			timerScheduler.scheduleTimer(cancelState.timer(), callTimers.resendTimer);
			
			// Change to CANCEL state
			currentState = cancelState;
		} 
		// Entering the idle, stopped or offline states
		else if (newPhase == CallStateName.IDLE || newPhase == CallStateName.OFFLINE || newPhase == CallStateName.STOPPED) {
			// Cancel circuit supervision
			if (supervisionStarted) {
				supervisionStarted = false;
				// Pairs with the true notification sent on entering MT_SETUP or CONNECTED. It is
				// sent only if that one was.
				callInterface.onVoiceActiveChanged(false);
			}
			// Cancel timers
			emergencyTimer.cpState.timerScheduler.cancelTimer(emergencyTimer);
			connectTimeoutTask.callContext.timerScheduler.cancelTimer(connectTimeoutTask);
			timeoutTask.callContext.timerScheduler.cancelTimer(timeoutTask);
			sessionTimer.callContext.timerScheduler.cancelTimer(sessionTimer);
			ackTimer.cpState.timerScheduler.cancelTimer(ackTimer);
			
			// Stop the voice engine
			if (callEngine instanceof SodDataPlane) {
				((SodDataPlane) callEngine).stop();
			} else {
				((DataPathSender) callEngine).stop();
			}
			
			// Same values as the field initialisers, so the next call starts from a clean TX
			// identity.
			txFloorId = 0xFFFF;
			txCallId = -1;
			
			// Reset reasons
			setState(0, -1, -1);
			
			// Reset emergency state
			emergencyState = EmergencyState.NO_EMERGENCY;
			emergencyActive = false;
			
			// STOPPED leads to idleState, OFFLINE to offlineState, and IDLE to inactiveState. The
			// CallPhase used and the state object reached are not the same.
			if (newPhase == CallStateName.STOPPED) {
				// Transition to the final idle state
				currentState = idleState;
			}
			else if (newPhase == CallStateName.OFFLINE) {
				// Transition to the offline state
				currentState = offlineState;
			} else {
				// Transition to the inactive state
				currentState = inactiveState;
			}
		}
		final CallInstance call = callInterface.call;
		if (newPhase == CallStateName.STOPPED || newPhase == CallStateName.IDLE || newPhase == CallStateName.OFFLINE) {
			// Stop the audio still active for this call
			if (call.callState != 0) {
				final AudioController audio = call.socketFactory;
				final int instanceId = call.instanceId;
				// Bit 1 is stopped with stopAudio and bit 2 with stopPlayback. The state is read
				// again after the first stop, and both may be active at once.
				if ((audio.getState(instanceId) & 1) == 1) {
					audio.stopAudio(instanceId);
				}
				if ((audio.getState(instanceId) & 2) == 2) {
					audio.stopPlayback(instanceId);
				}
			}
			
			// Tell the Call Instance the call has ended
			call.changeState(0);

		} else if (newPhase == CallStateName.TRYING) {
			// Call instance states: 0 ended, 1 trying, 2 ringing, 3 connected. MT_SETUP keeps
			// whatever state the instance has.
			call.changeState(1);
		} else if (newPhase == CallStateName.RINGING) {
			call.changeState(2);
		} else if (newPhase == CallStateName.MT_SETUP) {
			// Do nothing
		} else if (newPhase == CallStateName.CONNECTED) {
			// Tell the Call Instance the call has connected
			call.changeState(3);
		}
	}
    
	/** Send the RX signal report to the UI */
	public final void reportRxQuality(final boolean sendLog, final LocationInfo location) {
		final SignalStrengthReport signalReport = telephony.buildSignalStrengthReport();
		// With no signal report, the network type comes straight from telephony and the strength
		// is 0.
		rxQualityReport.networkType = signalReport != null ? signalReport.networkType : telephony.getNetworkType();
		rxQualityReport.signalStrength = signalReport != null ? signalReport.signalStrength : 0;
		
		// Add the delay information to the report
		if (delaySamples > 0) {
			rxQualityReport.valid = 1;
			// Integer average. For example, a delaySum of 250 over 3 samples gives 83.
			rxQualityReport.avgDelay = delaySum / delaySamples;
			rxQualityReport.maxDelay = maxDelayValue;
		}
		
		// Only do this if the IP module is running
		if (signalReport != null) {
			signalSamples.addElement(new SignalStrengthReport(signalReport.timestamp, signalReport.networkType, signalReport.signalStrength, location));
		}

		final CallInstance call = callInterface.call;
		final VoiceQualityRxReport report = rxQualityReport;
		// A call with no call data gets no log and no observer delivery.
		if (call.callData == null) {
			PlatformLog.debug2(2, "CI[", call.instanceId, "]: Drop voiceQualityReport on invalid call");
		} else {
			if (sendLog) {
				final Participant participant = call.currentTalker;
				PlatformLog.event("CALL_RX CALLID=%d UID=%d COUNT=%d DROP=%d AVG=%d MAX=%d UNDERFLOW=%d NETWORK=%s VOLUME=%d%%",
						new Object[] {
							call.callProcessor.txCallId,
							participant != null ? participant.userId : 0,
							report.packetCount,
							report.dropCount,
							report.valid > 0 ? report.avgDelay : 0,
							report.valid > 0 ? report.maxDelay : 0,
							call.socketFactory.getUnderflowCount(call.instanceId),
							NetworkProbe.networkTypeName(call.networkInfo.getNetworkType()),
							call.socketFactory.getVolume()
						});
				CallInstance.logSignalSamples(signalSamples);
			}
			
			// Deliver the report to the registered observers
			final CallEventDispatcher dispatcher = call.callUi;
			if (dispatcher != null) {
				final ClassRegistry observers = (ClassRegistry) dispatcher.listeners;
				final EventDelegate[] empty = new EventDelegate[0];
				final Object[] delegates;
				synchronized (observers) {
					// The observers are copied under their lock, so posting below runs without
					// holding it. All observers receive the same report object.
					delegates = observers.getAll().toArray(empty);
				}
				final EventDelegate[] targets = (EventDelegate[]) delegates;
				StringUtils.appendAndLog(new StringBuilder("deliver to "), targets.length, "CallO");
				for (int index = 0; index < targets.length; index++) {
					((Handler) dispatcher.peer).post(new ChatDispatchTask(targets[index], 27, report));
				}
			}
		}
	}
	
	/** Helper method used to send the transmission statistics */
	public final void reportTxQuality(final boolean sendLog, final LocationInfo location) {
		final SignalStrengthReport signalReport = telephony.buildSignalStrengthReport();
		// The network and signal fields of the TX path are written into rxQualityReport, as shown
		// here.
		rxQualityReport.networkType = signalReport != null ? signalReport.networkType : telephony.getNetworkType();
		rxQualityReport.signalStrength = signalReport != null ? signalReport.signalStrength : 0;
		
		// Only do this if the IP module is running
		if (signalReport != null) {
			signalSamples.addElement(new SignalStrengthReport(signalReport.timestamp, signalReport.networkType, signalReport.signalStrength, location));
		}
		
		// The accumulated signal samples are handed over with the TX report. They are not cleared
		// here.
		callInterface.onVoiceQualityReport(sendLog, txQualityReport, signalSamples);
	}
}
