/*
 * Routes callbacks from the call signalling, registration, list-management, message-database and
 * search-view layers to the object held in target, which each method casts to the type it needs.
 * Most call-control methods log the callback and forward it to the controller's currentState, so
 * what happens depends on which state object is current. The list-management handlers turn
 * transaction failures and parsed responses into observer results, search results, or renamed
 * participants in the active calls. The kind value changes behaviour only in onAck and the two
 * query-text handlers; every other method ignores it. target must match the methods called on an
 * instance, or the first cast throws ClassCastException.
 */
package app.talnedor.adapter;

import android.content.Context;
import android.database.Cursor;

import androidx.appcompat.widget.SearchView.OnQueryTextListener;

import app.call.AdhocInvite;
import app.call.CallInstance;
import app.call.CallController;
import app.call.CallStateBase;
import app.call.CpResendTimer;

import callstate.CallStateName;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.fragment.GroupListFragment;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.common.FloorState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.common.TransactionProcessorError;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.PlaybackContext;

import crypto.CryptoException;

import listener.AckListener;

import listmanagement.ContactSyncQueue;
import listmanagement.ManagerRequest;

import app.callmanager.CmReference;
import app.callmanager.EntryDndTask;
import app.callmanager.KeysCreatedCallback;

import app.data.messages.CursorMapper;
import app.data.messages.MessageDatabase;

import app.rp.state.RegistrationProtocol;

import registration.RegistrationState;

import app.injection.TextHelpers;

import app.transaction.Transaction;
import app.transaction.TransactionListener;

import app.call.dispatch.CallEventDispatcher;

import app.util.StringUtils;

// One adapter class serving several roles; kind selects the role and target holds the delegate.
public final class CallbackAdapter implements
        AckListener, CursorMapper, TransactionListener, OnQueryTextListener {
    /**
     * Read only by onAck (12 goes to a call controller, any other value to the registration
     * protocol) and by the query-text handlers (27 is the channel list, 28 the contact list, any
     * other value the group list).
     */
    public final int kind;
    /**
     * Public and not final, so it can be set or replaced after construction. Each method casts it
     * on entry, with no type check first.
     */
    public Object target;

    /**
     * Stores both values as given. Nothing checks that target suits the methods this instance will
     * receive.
     */
    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Checks the server's signature over the stored challenge. When the check fails or throws, the
     * finally block stops the protocol and reports a failure reason based on whether the server
     * public key is valid.
     */
    public void verifyChallengeResponse(byte[] sharedData, byte[] secureData) {
        RegistrationState sstate = RegistrationState.STOPPED;
        RegistrationProtocol protocol = (RegistrationProtocol) target;
        PlaybackContext security = protocol.securityModule;
        // A wrong state is only logged. Verification still runs and can still authenticate the
        // server.
        if (protocol.currentState.getState() != RegistrationState.AUTHENTICATING) {
            PlatformLog.debug1(2, "RP: ChallengeResponse in wrong state ", protocol.currentState.getState());
        }

        // These are reset before verifying, so a false result or a CryptoException leaves
        // serverAuthenticated false and sends the finally block down the failure path.
        protocol.serverAuthenticated = false;
        protocol.challengeSeq = -1;

        try {
            byte[] challenge = protocol.challenge;
            // The challenge and its length go in together with the two received arrays. Only a
            // true result marks the server as authenticated.
            if (!security.nativeApi.verifyDsaSignatureInternal(challenge, challenge.length, sharedData, secureData)) {
                PlatformLog.debug0(1, "RP: Server ChallengeResponse failed");
            } else {
                protocol.serverAuthenticated = true;
            }
        } catch (CryptoException ex) {
            // The exception is only logged and is not rethrown. The finally block then handles it
            // the same way as a failed signature.
            PlatformLog.exception(ex);
        } finally {
            // If the server was verified, no need to assess public key validity
            if (!protocol.serverAuthenticated) {
                // Check the validity of the server public key
                String serverName = protocol.configuration.serverName;
                // This runs in finally, so it is reached after a false result and after a caught
                // exception alike. The key is looked up by the configured server name.
                int serverPublicKeyValidity = security.nativeApi.isServerPublicKeyValid(serverName);
                // The state becomes STOPPED before the listener is told, so the listener already
                // sees a stopped protocol.
                protocol.setState(sstate);
                // Validity 0 reports code 8 with a null message, 10 reports 13, and 11 reports 12.
                // Any other value reports 14 with the raw number appended to the message, so a
                // validity of 5 ends the message in "=5".
                switch (serverPublicKeyValidity) {
                    case 0:
                        protocol.listener.onRegistrationFailed(8, null);
                        break;
                    case 10:
                        protocol.listener.onRegistrationFailed(13, "Server public key expired");
                        break;
                    case 11:
                        protocol.listener.onRegistrationFailed(12, "Server public key name mismatch");
                        break;
                    default:
                        protocol.listener.onRegistrationFailed(14, "vplib error=" + serverPublicKeyValidity);
                        break;
                }
            }
        }
    }

    /**
     * An ack ends the emergency-state resend cycle by cancelling the processor's emergency timer.
     * The controller's state is not changed.
     */
    public void onEmergencyStateAck() {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD emergencyStateAckMsgInd");
        CallStateBase state = (CallStateBase) controller.currentState;
        PlatformLog.debug3(8, "CP[", state.processor.callId, "]: emergencyStateAckMsgInd in state ", state.getState());
        // The timer and its scheduler are reached through the state's processor, not directly
        // through the controller.
        CpResendTimer task = state.processor.emergencyTimer;
        state.processor.timerScheduler.cancelTimer(task);
    }

    /**
     * A nack ends the call with reason 6, except when the state is already STOPPED. Skipping
     * STOPPED stops a call that has already ended from being ended again.
     */
    public void onEmergencyStateNack() {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD emergencyStateNackMsgInd");
        CallStateBase state = (CallStateBase) controller.currentState;
        if (state.getState() != CallStateName.STOPPED) {
            state.processor.callInterface.endCall(6, null);
        }
    }

    /**
     * Event 0 reports a connection only if the state is CONNECTED. Event 2 stops the current state
     * with reason 13. Event 3 ends the call with reason 1. Event 4 handles a recorder error. Any
     * other event value is ignored.
     */
    public void handleProtocolEvent(int event) {
        CallController controller = (CallController) target;
        if (event == 0) {
            if (controller.currentState.getState() == CallStateName.CONNECTED) {
                controller.callEngine.onConnected();
            }
        } else if (event == 2) {
            controller.currentState.stop(13);
        } else if (event == 3) {
            controller.callInterface.endCall(1, "data protocol error");
        } else if (event == 4) {
            int callPhase = controller.callPhase;
            int callId = controller.callId;
            // Phase 2 is the floor-granted case named in the log text. There the floor is revoked
            // first, and then released below.
            if (callPhase == 2) {
                PlatformLog.debug2(2, "CP[", callId, "]: Recorder error while floor granted. Revoke.");
                PlatformLog.event("FLOOR_REVOKE REASON=ERROR");
                controller.callInterface.revokeFloor();
            }
            PlatformLog.debug3(2, "CP[", callId, "]: floorRelease in state: ", controller.currentState.getState());
            // The release runs for every event 4, whether or not the floor was revoked above.
            controller.currentState.releaseFloor();
        }
    }

    /**
     * Like the other SoD handlers, this logs the indication and hands it to whichever state object
     * is current. That state decides whether the grant is accepted.
     */
    public void onFloorGrant(int txMode, int vocoder) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD floorGrantMsgInd");
        controller.currentState.onFloorGrant(txMode, vocoder);
    }

    public void onFloorTakenV13(int status, int volume, int filter, String talkerName, int talkerId, boolean allowTransmit) {
        CallController controller = (CallController) target;
        // The floor state in the log comes from the controller's callPhase, not from the status
        // argument.
        PlatformLog.debug7(32, "CP[", controller.callId, "]: SoD floorTakenV13MsgInd: ", talkerName, ", floorState=", FloorState.getName(controller.callPhase), ", op=", allowTransmit);
        controller.currentState.onFloorTakenV13(status, volume, filter, talkerName, talkerId, allowTransmit);
    }

    public void onEmergencyStateV13(int status, EmergencyState emergencyState, int emergencyTime, int[] userArray) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD emergencyStateV13MsgInd");
        controller.currentState.onEmergencyStateV13(status, emergencyState, emergencyTime, userArray);
    }

    public void onLocationV13(int status, LocationInfo locationInfo) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD locationV13MsgInd");
        controller.currentState.onLocationV13(status, locationInfo);
    }

    public void onByeAck() {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD byeAckMsgInd");
        controller.currentState.onByeAck();
    }

    /**
     * Marks tones as played at most once per processor. Nothing happens in STOPPED or once the
     * flag is set.
     */
    public void onPlayTones() {
        CallController controller = (CallController) target;
        PlatformLog.debug5(8, "CP[", controller.callId, "]: SoD playTones, floorState=", FloorState.getName(controller.callPhase), " playedTones", controller.tonesPlayed);
        CallStateBase state = (CallStateBase) controller.currentState;
        if (state.getState() != CallStateName.STOPPED) {
            CallController processor = state.processor;
            if (!processor.tonesPlayed) {
                // The flag is set before call data is checked, so a call with no call data also
                // counts as played, and later calls to this method skip it.
                processor.tonesPlayed = true;
                CallInstance instance = processor.callInterface.call;
                if (instance.callData == null) {
                    PlatformLog.debug2(2, "CI[", instance.instanceId, "]: Drop playToneCommands on invalid call");
                }
            }
        }
    }

    public void onCancelAck() {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD cancelAckMsgInd");
        controller.currentState.onCancelAck();
    }

    public void onFloorDeny(int messageType) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD floorDenyMsgInd");
        controller.currentState.onFloorDeny(messageType);
    }

    public void onFloorIdle(int messageType) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD floorIdleMsgInd");
        controller.currentState.onFloorIdle(messageType);
    }

    public void onFloorRevoke(int messageType) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD floorRevokeMsgInd");
        controller.currentState.onFloorRevoke(messageType);
    }

    public void onOk(int messageType) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD okMsgInd");
        controller.currentState.onOk(messageType);
    }

    /**
     * Adds to the receive-quality drop counter. There is no range check, so a negative count
     * lowers the total and int overflow wraps.
     */
    public void addDropCount(int count) {
        CallController controller = (CallController) target;
        controller.rxQualityReport.dropCount += count;
    }

    public void onRingingAck() {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD ringingAckMsgInd");
        controller.currentState.onRingingAck();
    }

    public void onRinging(int callType) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD ringingMsgInd");
        controller.currentState.onRinging(callType);
    }

    public void onTalkerNameAck() {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD talkerNameAck");
        controller.currentState.onTalkerNameAck();
    }

    /**
     * Logs the failure, marks the group entry tied to a start request as blocked, then reports a
     * result code to the sync queue's observer.
     */
    @Override
    public void onFailed(Transaction transaction, int errorCode, String msg) {
        PlatformLog.debug3(1, "LMv2: error: ", errorCode, ": ", msg);
        String errorCodeName = TransactionProcessorError.getName(errorCode);
        String transactionName;
        // Transaction ids 4096 to 4099 map to names used only in the event log. Any other id logs
        // as UNKNOWN but is still handled below.
        switch (transaction.transactionId) {
            case 4096:
                transactionName = "NON_SEARCH";
                break;

            case 4097:
                transactionName = "SEARCH";
                break;

            case 4098:
                transactionName = "CONTACT_INFO";
                break;

            case 4099:
                transactionName = "BLOCK";
                break;

            default:
                transactionName = "UNKNOWN";
                break;
        }

        // target is cast only after the first log line, so a wrong target still produces that log
        // before it throws.
        ContactSyncQueue contactSyncQueue = (ContactSyncQueue) target;
        String networkTypeName = NetworkProbe.networkTypeName(contactSyncQueue.networkProbe.getNetworkType());

        PlatformLog.event("LIST_MANAGER ERROR=%s TYPE=%s NETWORK=%s", new Object[]{errorCodeName, transactionName, networkTypeName});

        // Only ManagerRequest transactions carry a callback. Its context is cast to EntryDndTask,
        // so any other context object throws here.
        if (transaction instanceof ManagerRequest) {
            ManagerRequest managerRequest = (ManagerRequest) transaction;
            KeysCreatedCallback callback = managerRequest.callback;
            if (callback != null) {
                boolean startRequested = callback.startRequested;
                EntryDndTask task = (EntryDndTask) callback.context;
                // The entry is marked blocked only when the callback had a start requested.
                if (startRequested) {
                    ((GroupList.Entry) task.dndState.entry).blocked = true;
                }
            }
        }

        // Errors 3, 4 and 7 are reported as 2; error 6 is not reported
        if (errorCode == 3 || errorCode == 4 || errorCode == 7) {
            contactSyncQueue.observer.onResult(2, null);
        } else if (errorCode != 6) {
            // Every other error code except 6 reports result 14. For example, error 5 gives
            // onResult(14) and error 4 gives onResult(2).
            contactSyncQueue.observer.onResult(14, null);
        }
    }

    /**
     * Reads a single long from column 0 of the first row. An empty or null cursor, or a value
     * below zero, gives the default -1L. The cursor is closed on every path.
     */
    @Override
    public Object map(Cursor cursor) {
        // Typed as Object, but it always holds a boxed Long.
        Object messageId = -1L;

        if (cursor != null) {
            try {
                try {
                    if (cursor.getCount() > 0) {
                        // A new cursor sits before the first row, so one moveToNext puts it on row
                        // 0.
                        cursor.moveToNext();
                        long value = cursor.getLong(0);
                        // Zero is accepted. Only negative values keep the default.
                        if (value > -1L) {
                            messageId = value;
                        }
                    }
                } catch (Exception e) {
                    // A failure is logged, the cursor is closed quietly, and the database is
                    // reopened. The method then returns whatever messageId held at that point.
                    Debugger.i("MDB", "Fail getMessageMidsOlderThan: " + e);
                    try {
                        cursor.close();
                    } catch (Exception ex) {
                    }
                    // Setting the cursor to null stops the finally block from closing it a second
                    // time.
                    cursor = null;
                    ((MessageDatabase) target).db.reopen();
                }
            } finally {
                // The normal path closes the cursor here, and any error while closing is ignored.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }

        return messageId;
    }

    /**
     * This is the live-typing path. It clears the submitted flag and applies the text with a delay
     * argument of 1500, where submit uses 0. It always returns true, so the view treats the change
     * as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        switch (this.kind) {
            case 27: {
                StringUtils.logConcat("QueryChange search string = ", newText, "CHLF");
                ChannelListFragment fragment = (ChannelListFragment) this.target;
                // When the fragment's UI is not ready, the text is only logged and is not applied.
                if (fragment.isUiReady()) {
                    fragment.getChannelListViewModel().searchSubmitted = false;
                    fragment.setFilterString(newText, 1500L);
                }
                break;
            }
            case 28: {
                ContactListFragment fragment = (ContactListFragment) this.target;
                boolean isVisible = fragment.isVisible();
                boolean isViewCreated = fragment.isViewStateActive();
                StringBuilder sb = TextHelpers.concat("onQueryTextChange query=", newText, " isVisible=", isVisible, " currentViewState=");
                sb.append(isViewCreated);
                Debugger.s("COLF", sb.toString());
                // The visibility and view-state values are only logged. Whether the query runs
                // depends on isUiReady alone.
                if (fragment.isUiReady()) {
                    fragment.getContactListViewModel().state.searchSubmitted = false;
                    ContactListFragment.queryContacts(fragment, newText, 1500L);
                }
                break;
            }
            default: {
                GroupListFragment fragment = (GroupListFragment) this.target;
                boolean isDisplayed = fragment.isUiReady();
                Debugger.i("GLF", "onQueryTextSubmit displayed=" + isDisplayed);
                Debugger.s("GLF", "onQueryTextChange str=" + newText);
                // The group filter's pending flag is cleared before the query text is applied.
                if (isDisplayed) {
                    fragment.getViewModel().groupFilterUseCase.searchPending = false;
                    GroupListFragment.applyQueryText(fragment, newText, 1500L);
                }
                break;
            }
        }
        return true;
    }

    /**
     * This is the submit path. It sets the submitted or pending flag, hides the keyboard and
     * applies the query with no delay. Every branch returns true.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        switch (this.kind) {
            case 27: {
                StringUtils.logConcat("QuerySubmit search string =", query, "CHLF");
                ChannelListFragment fragment = (ChannelListFragment) this.target;
                if (fragment.isUiReady()) {
                    // The flag is set before the filter is applied, so the filter sees the search
                    // as submitted.
                    fragment.getChannelListViewModel().searchSubmitted = true;
                    fragment.hideKeyboard();
                    fragment.setFilterString(query, 0L);
                }
                return true;
            }
            case 28: {
                ContactListFragment fragment = (ContactListFragment) this.target;
                boolean isVisible = fragment.isVisible();
                boolean isViewCreated = fragment.isViewStateActive();
                StringBuilder sb = TextHelpers.concat("onQueryTextSubmit query=", query, " isVisible=", isVisible, " currentViewState=");
                sb.append(isViewCreated);
                Debugger.s("COLF", sb.toString());
                if (fragment.isUiReady()) {
                    fragment.hideKeyboard();
                    fragment.getContactListViewModel().state.searchSubmitted = true;
                    ContactListFragment.queryContacts(fragment, query, 0L);
                }
                return true;
            }
            default: {
                GroupListFragment fragment = (GroupListFragment) this.target;
                boolean isDisplayed = fragment.isUiReady();
                Debugger.i("GLF", "onQueryTextSubmit displayed=" + isDisplayed);
                Debugger.s("GLF", "onQueryTextSubmit str=" + query);
                if (isDisplayed) {
                    fragment.getViewModel().groupFilterUseCase.searchPending = true;
                    fragment.hideKeyboard();
                    GroupListFragment.applyQueryText(fragment, query, 0L);
                }
                return true;
            }
        }
    }

    /**
     * Decodes the response bytes with the platform default charset and parses them. A null parse
     * result goes to the error path, and a parsed result is handled according to the transaction
     * id.
     */
    @Override
    public void onResponse(Transaction transaction, byte[] data) {
        String responseString;
        ContactSyncQueue contactSyncQueue = (ContactSyncQueue) target;
        responseString = new String(data);
        PlatformLog.debug1(32, "LMv2: parseResults: ", responseString);
        ListManagementResponse listManagementResponse = null;
        String errorMessage = null;
        try {
            // A parse exception is logged, and its text is kept only for the error log line below.
            listManagementResponse = contactSyncQueue.parser.parseListManagerResponse(responseString);
        } catch (Exception e) {
            PlatformLog.exception(e);
            errorMessage = e.toString();
        }
        if (listManagementResponse == null) {
            if (transaction instanceof ManagerRequest) {
                ManagerRequest managerRequest = (ManagerRequest) transaction;
                KeysCreatedCallback callback = managerRequest.callback;
                if (callback != null) {
                    EntryDndTask task = (EntryDndTask) callback.context;
                    if (callback.startRequested) {
                        ((GroupList.Entry) task.dndState.entry).blocked = true;
                    }
                }
            }

            // The error code comes from the parser's last error. When there is none it falls back
            // to 9, which ends up at the default mapping.
            WebserviceFailureResponse.Failure lastError = contactSyncQueue.parser.getLastError();
            int errorCode = lastError != null ? lastError.code : 9;
            int transactionId = transaction.transactionId;

            // Codes map as follows: 2 keeps 3, 3 becomes 7, 4 becomes 8, 5 becomes 9, 6 becomes
            // 11, 7 becomes 17 and 8 becomes 13. Any other code, including the fallback 9, becomes
            // 14.
            int mappedError = 3;
            PlatformLog.debug3(1, "LMv2: code: ", errorCode, ": ", errorMessage);
            switch (errorCode) {
                case 2: break;

                case 3:
                    mappedError = 7;
                    break;

                case 4:
                    mappedError = 8;
                    break;

                case 5:
                    mappedError = 9;
                    break;

                case 6:
                    mappedError = 11;
                    break;

                case 7:
                    mappedError = 17;
                    break;

                case 8:
                    mappedError = 13;
                    break;
                default:
                    mappedError = 14;
                    break;
            }
            // A failed contact-info lookup (4098) is not sent to the observer. It only logs the
            // mapped error once for each active call that has call data.
            if (transactionId == 4098) {
                java.util.Vector activeCalls = contactSyncQueue.cmReference.cm.callManager.activeCalls;
                CallInstance[] calls;
                // The active-call vector is copied into an array while its lock is held. The loop
                // then runs on that copy after the lock is released.
                synchronized (activeCalls) {
                    calls = (CallInstance[]) activeCalls.toArray(new CallInstance[0]);
                }
                for (CallInstance call : calls) {
                    if (call.callData != null) {
                        PlatformLog.debug3(1, "CI[", call.instanceId,
                                "]: error fetching missing call data result=", mappedError);
                    }
                }
            } else {
                contactSyncQueue.observer.onResult(mappedError, null);
            }
        } else {
            // On success, 4096 reports result 0, 4098 fills in participant names, and 4097
            // delivers search results. Any other id, including 4099, produces no callback.
            int communicationId = transaction.transactionId;
            if (communicationId == 4096) {
                contactSyncQueue.observer.onResult(0, null);
            } else if (communicationId == 4098) {
                ListManagementResponse.LmEntry[] responseEntries = listManagementResponse.results;
                PlatformLog.debug2(8, "LMv2: Got ", responseEntries != null ? responseEntries.length : 0, " results");
                CmReference cmReference = contactSyncQueue.cmReference;
                ListManagementResponse.LmEntry[] lmEntries = listManagementResponse.results;
                java.util.Vector activeCalls = cmReference.cm.callManager.activeCalls;
                CallInstance[] calls;
                synchronized (activeCalls) {
                    calls = (CallInstance[]) activeCalls.toArray(new CallInstance[0]);
                }
                for (CallInstance r2 : calls) {
                    AdhocInvite cData = r2.callData;
                    // Calls with no call data are skipped. So are all calls when the response has
                    // no entries.
                    if (cData != null && lmEntries != null && lmEntries.length > 0) {
                        Participant[] participants = cData.participants;
                        boolean talkerUpdated = false;
                        boolean backendRequestNeeded = false;
                        for (Participant participant : participants) {
                            // A name of the form "UID:<id>" is still waiting for the real one
                            boolean usernamePresent = participant.name.equals("UID:" + participant.userId);
                            if (usernamePresent) {
                                // The first entry whose id matches is used, and the break stops
                                // the search. For example, userId 42 named "UID:42" and an entry
                                // with id 42 named N gives the participant the name N, along with
                                // the entry's first and last names.
                                for (ListManagementResponse.LmEntry lmEntry : lmEntries) {
                                    if (lmEntry.id == participant.userId) {
                                        participant.name = lmEntry.name;
                                        participant.firstName = lmEntry.first;
                                        participant.lastName = lmEntry.last;
                                        // After the rename, a participant in state 2 is added to
                                        // the call's history participants.
                                        if (participant.state == 2) {
                                            r2.addCallHistParticipant(participant);
                                        }
                                        // A participant counts as the talker if either its index
                                        // or its userId matches the current talker.
                                        boolean isTalker = participant.index == r2.currentTalkerIndex || participant.userId == r2.currentTalkerUserId;
                                        talkerUpdated |= isTalker;
                                        PlatformLog.debug7(32, "CI[", r2.instanceId, "]: Set participant[", participant.index, "]=", participant.name, ", isTalker=", isTalker ? "Yes" : "No");
                                        // This is set whenever any participant was renamed. It
                                        // controls the UI refresh below.
                                        backendRequestNeeded = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // The originator is matched against the call's groupId, not against
                        // participant ids. There is no break, so if several entries match, the
                        // last one wins.
                        if (cData.historyEntry.originator != null) {
                            ListManagementResponse.LmEntry[] originatorEntries = lmEntries;
                            int originatorEntryCount = lmEntries.length;
                            for (int i = 0; i < originatorEntryCount; i++) {
                                ListManagementResponse.LmEntry entry = originatorEntries[i];
                                if (entry.id == cData.groupId) {
                                    PlatformLog.debug3(32, "CI[", r2.instanceId,
                                            "]: Set callhistEntry.originator=", entry.name);
                                    CallHistEntry.Participant originator = cData.historyEntry.originator;
                                    originator.username = entry.name;
                                    originator.firstName = entry.first;
                                    originator.lastName = entry.last;
                                }
                            }
                        }

                        CallEventDispatcher callEventDispatcher = r2.callUi;
                        // The UI is refreshed only when a dispatcher exists and at least one
                        // participant was renamed.
                        if (callEventDispatcher != null && backendRequestNeeded) {
                            callEventDispatcher.callUpdated();
                            // Check if current talker should be updated
                            if (talkerUpdated) {
                                int phase = r2.callProcessor.callPhase;
                                // The talker and floorTaken display are refreshed only when the
                                // processor's callPhase is exactly 3.
                                if (phase >= 0 && phase == 3) {
                                    r2.updateCurrentTalker();
                                    r2.callUi.floorTaken(r2.currentTalker, r2.currentTalkerOverride, r2.currentTalkerName);
                                }
                            }
                        }
                    }
                }

            } else if (communicationId == 4097) {
                PlatformLog.debug2(8, "LMv2: Got ", listManagementResponse.totalResults, " results");
                // A positive total with a null results array is reset to 0, so the observer never
                // gets a positive count with no entries. A zero total with null results is passed
                // on as it is.
                if (listManagementResponse.totalResults > 0 && listManagementResponse.results == null) {
                    PlatformLog.debug0(2, "LMv2: results array null");
                    listManagementResponse.totalResults = 0;
                } else if (listManagementResponse.results != null) {
                    for (int d_i = 0; d_i < listManagementResponse.results.length; ++d_i) {
                        PlatformLog.debug1(32, "LMv2: ", listManagementResponse.results[d_i].name);
                    }
                }
                // The results array passed to the observer can be null.
                contactSyncQueue.observer.onSearchResults(listManagementResponse.totalResults, listManagementResponse.pageNumber, listManagementResponse.results);
            }
        }
    }

    public void onCancel(int callId, int result) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD cancelMsgInd");
        controller.currentState.onCancel(callId, result);
    }

    public void onFloorTakenName(int messageId, int numParts, int floorId, String userName, int floorState, boolean canTransmit) {
        CallController controller = (CallController) target;
        PlatformLog.debug7(32, "CP[", controller.callId, "]: SoD floorTakenNameMsgInd: ", userName, ", floorState=", FloorState.getName(controller.callPhase), ", op=", canTransmit);
        controller.currentState.onFloorTakenName(messageId, numParts, floorId, userName, floorState, canTransmit);
    }

    public void onFloorTaken(int messageId, int numParts, int floorId, boolean canTransmit) {
        CallController controller = (CallController) target;
        PlatformLog.debug3(8, "CP[", controller.callId, "]: SoD floorTakenMsgInd: ", numParts);
        controller.currentState.onFloorTaken(messageId, numParts, floorId, canTransmit);
    }

    /**
     * Passes the call parameters to the registration protocol's current state, which decides how
     * to handle the start.
     */
    public void startCall(int callId, int callType, int destinationId, boolean isBroadcast, int backendIpV4, int ipV4, int ipV6Segment1, boolean isEmergency, boolean isPrioritized) {
        RegistrationProtocol protocol = (RegistrationProtocol) target;
        protocol.currentState.handleStartCall(callId, destinationId, isBroadcast, backendIpV4, ipV4, ipV6Segment1, isEmergency, isPrioritized);
    }

    public void onBye(int messageType, int errorCode, boolean invalidToken) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD byeMsgInd");
        controller.currentState.onBye(messageType, errorCode, invalidToken);
    }

    /**
     * The three key arrays and the expiry go unchanged to the registration protocol's current
     * state.
     */
    public void onDsaKeyMaterial(int memberId, int expiryTime, byte[] key1, byte[] key2, byte[] key3) {
        RegistrationProtocol protocol = (RegistrationProtocol) target;
        protocol.currentState.handleDsaKeyMaterial(memberId, expiryTime, key1, key2, key3);
    }

    public void onEmergencyState(int messageType, EmergencyState emergencyState, int count, int[] userIds) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD emergencyStateMsgInd");
        controller.currentState.onEmergencyState(messageType, emergencyState, count, userIds);
    }

    public void onLocation(int messageType, LocationInfo locationInfo) {
        CallController controller = (CallController) target;
        PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD locationMsgInd");
        controller.currentState.onLocation(messageType, locationInfo);
    }

    public void onMediaData(int type, byte[] payload, int length) {
        RegistrationProtocol protocol = (RegistrationProtocol) target;
        protocol.currentState.handleMediaData(type, payload, length);
    }

    /**
     * Runs when result is true, or when result is false and an emergency is still active. It
     * clears the emergency flag, reports transmit quality, moves the controller to state 4 with
     * its stored reason, and starts the session resend with 4.
     */
    public void processPendingFloorRelease(boolean result) {
        CallController controller = (CallController) target;
        if (!result) {
            if (!controller.emergencyActive) return;
        }
        PlatformLog.debug2(8, "CP[", controller.callId, "]: Process pending floor release");
        controller.emergencyActive = false;
        ActivityHelper locationProvider = controller.activityHelper;
        // The quality report gets a location only when an activity helper is present, and null
        // otherwise.
        controller.reportTxQuality(true, locationProvider != null ? locationProvider.getCurrentLocation(false) : null);
        controller.callEngine.onTxQuality(controller.sendIndex, controller.txQualityReport);
        // The state changes only after the quality report has been passed to the engine, and the
        // resend timer starts after that.
        controller.setState(4, controller.reason, controller.reasonDetail);
        controller.sessionTimer.startResend(4);
    }

    /**
     * target keeps its default null value and isBigFirstPage is not stored. target must be
     * assigned through the public field before any method that casts it is called.
     */
    public CallbackAdapter(int kind, boolean isBigFirstPage) {
        this.kind = kind;
    }

    @Override
    public void onAck() {
        // Kind 12 passes the ack to the call controller's current state. Any other kind
        // acknowledges through the registration protocol's dispatcher.
        switch (this.kind) {
            default: {
                RegistrationProtocol protocol = (RegistrationProtocol) this.target;
                protocol.dispatcher.ack();
                break;
            }

            case 12: {
                CallController controller = (CallController) this.target;
                PlatformLog.debug2(8, "CP[", controller.callId, "]: SoD ackMsgInd");
                controller.currentState.onAck();
                break;
            }
        }
    }
}
