package app.call;

import audio.AudioController;
import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import tasks.Task;
import crypto.CryptoException;

/** This is the asynchronous call action that is used to answer the call,
    request and release the call floor, cancel an emergency and select the talker */
public final class CallActionTask extends Task {
	/** This is the callback instance */
	public final CallInstance call;
	/** This variable contains the action consistent of
	 *   0 : AnswerCall
	 *   1 : FloorRequest
	 *   2 : FloorRelease
	 *   3 : CancelEmergency
	 *   anything else = Talker selection
	 */
	public final int action;
	
	/** Constructor */
	public CallActionTask(final CallInstance callInstance, final int actionId) {
		super();
		action = actionId;
		call = callInstance;
	}

	/** Executes the call action */
	@Override
	public final void run() {
		// Every action except talker selection needs call data. Otherwise error 36 is reported
		// with the action name.
		switch (action) {
		case 0: /*AnswerCall*/ {
			if (call.callData == null) {
				call.dispatcher.onRequestError(call.instanceId, 36, "AnswerCall");
				break;
			}
			
			// Set the appropriate CallHistEntry to "answered"
		    if (call.callData.historyEntry != null) {
				// Answering or taking the floor marks the history entry as not missed.
				call.callData.historyEntry.missed = false;
		    }
	    	
			// Request a connection
			if (!call.callProcessor.currentState.acceptConnect()) {
				call.dispatcher.onRequestError(call.instanceId, 28, null);
	    	}
		} break;
		case 1: /*FloorRequest*/ {
			if (call.callData == null) {
				call.dispatcher.onRequestError(call.instanceId, 36, "FloorRequest");
				break;
			}
			
			// Set the appropriate CallHistEntry to "answered"
		    if (call.callData.historyEntry != null) {
				call.callData.historyEntry.missed = false;
		    }
		    
		    // A listen-only call is denied before the state machine is asked. The UI is told only
		    // if one is attached.
		    if (call.callData.listenOnly) {
		    	PlatformLog.debug2(8, "CI[", call.instanceId, "]: cannot request floor in listenOnly call");
		    	if (call.callUi != null) {
		    		PlatformLog.event("FLOOR_DENY REASON=LISTEN_ONLY");
		    		call.callUi.floorDenied();
		    	}
		    } else if (!call.callProcessor.currentState.requestFloor() && call.callUi != null) {
				PlatformLog.event("FLOOR_DENY REASON=STATE");
				call.callUi.floorDenied();
			}
		} break;
		case 2: /*FloorRelease*/ {
			if (call.callData == null) {
				call.dispatcher.onRequestError(call.instanceId, 36, "FloorRelease");
				break;
			}
			
			// Stop the audio if it is in state 1
			AudioController sk = call.socketFactory;
	        // Audio is stopped only when the state equals exactly 1, not when bit 1 is set among
	        // others.
	        if (sk.getState(call.instanceId) == 1) {
	            sk.stopAudio(call.instanceId);
	        }
	        PlatformLog.debug3(2, "CP[", call.callProcessor.callId, "]: floorRelease in state: ", call.callProcessor.currentState.getState());
			call.callProcessor.currentState.releaseFloor(); 
		} break;
		case 3: /*CancelEmergency*/ {
			if (call.callData == null) {
				call.dispatcher.onRequestError(call.instanceId, 36, "CancelEmergency");
				break;
			}
			
			PlatformLog.debug3(8, "CI[", call.instanceId, "]: cancelEmergency=", call.callData.emergencyPending);
			if (call.callData.emergencyPending) {
				
				// Remove the pending emergency call
				final CallManager manager = call.callListener.callManager;
				final int emergencyGroupId = manager.pendingInviteId;
				// The manager's pending emergency is cleared only when it belongs to this call's
				// group.
				if (emergencyGroupId == call.callData.groupId) {
					PlatformLog.debug2(8, "CMI: Emergency call to gid=", emergencyGroupId, " canceled");
					manager.pendingInviteId = 0;
					manager.clock.cancelTimer(manager.expiryTask);
				}
				call.callData.emergencyPending = false;
				
				// Tell the UI that emergency has been canceled
				call.callHandlingFlag = true;
				EmergencyState emergencyState = EmergencyState.NO_EMERGENCY;
		    	call.callProcessor.emergencyState = emergencyState;
		    	call.callProcessor.currentState.onPendingSend(emergencyState);
				
				// Tell upper layer that the call is ended
				if (call.callState == 0) {
					PlatformLog.debug2(8, "CI[", call.instanceId, "]: tell upper layer emergency call ended");
					
					byte key[];
					
					// Tell the client application that the call has ended
					if (call.callUi != null) {
						call.callHandlingFlag = false;
						PlatformLog.event("EMERGENCY_CANCEL CALLID=%d", call.callProcessor.txCallId);
						call.callUi.emergencyCancel();
						call.endReported = true;
						call.logCallEnd(2, 0);
						/* GUI may remove call - log event first */
						call.callUi.callEnded(2, call.endedByUser);
						
						// The UI is detached after callEnded, so later paths cannot report the end
						// a second time.
						call.callUi = null;
						// Tell the call service the call has ended
						call.callListener.reportCallDrop(call, 2, 0);
					}
			        if (call.callData.historyEntry != null) {
			        	// save call recording key
			        	if ((null != call.subscriptionStore) && (null != call.subscriptionId) && (null != call.callRequest)) {
				        	call.callData.historyEntry.voiceRecorderUuid = call.subscriptionId;
				        	key =(byte[])call.callRequest.key;
				        	Debugger.i("RVP", "reWrapRecordedCallKey");
				        	key = call.timerFactory.nativeApi.reWrapRecordedCallKey(key);
				        	// A null rewrapped key aborts with CryptoException before anything is
				        	// written to the history entry.
				        	if (key == null) {
				        		throw new CryptoException("JNI Failure");
				        	}
				        	call.callData.historyEntry.voiceRecorderKey = key; 
				        	call.callData.historyEntry.voiceRecorderNonce = (byte[])call.callRequest.nonce;
			        	}
			        	call.callData.historyEntry.endReason = 2;
						// The duration is in seconds. For example, a current time of 1,000,120 s
						// and a timestamp of 1,000,000 s give 120.
						call.callData.historyEntry.duration = (int) ((System.currentTimeMillis() / 1000) - call.callData.historyEntry.timestamp);
						// Save the CallHistEntry
			        	call.callListener.callManager.listener.saveHistory(call.callData.historyEntry);
						// Cleared after saving, so the entry is stored only once.
						call.callData.historyEntry = null;
					}
					call.callListener.onCallStateChange(call, call.callState);
				}
			} else {
				call.dispatcher.onRequestError(call.instanceId, 33, "CancelEmergency");
				break;
			}
		} break;
		default: {
			// This is setting the selected talker
			final boolean isGroup = call.isGroupCall();
			// Valid if (for groups) GID is known, or (for contact calls) call is active
			boolean valid;
			int id;
			if (isGroup) {
				id = call.getActiveGroupId();
				// An id of 0 or below counts as unknown, for group IDs and call IDs alike.
				valid = id > 0;
			} else {
				id = call.callProcessor.txCallId;
				valid = call.callData != null && id > 0;
			}
			if (valid) {
				// The select type is 1 for group calls and 4 for contact calls.
				call.callListener.selectTx(isGroup ? 1 : 4, id);
			} else {
				PlatformLog.debug2(2, "CI[", call.instanceId, "]: " +
						( isGroup ? "cannot set selected call TX because GID is unknown" : "call or callid not valid in set selected call TX"));
			}
		} ;
		break;
		}
	}
}
