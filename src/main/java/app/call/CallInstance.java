/*
 * Holds and drives one call slot: the call data with its participants and history entry, the
 * current talker, and work parked while contact, group or member lists are not ready. The invite
 * methods (inviteAdhoc, inviteGroup) fill the participants from those lists. When a list's version
 * is stale, they instead park their input in pending fields and request a fetch. doPendingUpdates
 * later replays parked notify and emergency data, announces the start once and delivers locations,
 * then runs a deferred call end and a deferred idle change in that order. Call-processor work goes
 * through the CallController built in the constructor, whose current state object takes startCall
 * and endCall and reports the state name. Network events either move that controller between
 * OFFLINE and IDLE or mark and reconnect the voice session, and stopCall and resetCallState bring
 * the slot back to idle.
 */
package app.call;

import com.milalia.eptt.android.service.CallEventDispatcher;
import com.milalia.eptt.core.common.CallDropReason;
import com.milalia.eptt.core.common.CallEndReason;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.CallState;
import com.milalia.eptt.core.common.CallTimers;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.common.SignalStrengthReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

import role.CallRole;
import callstate.CallStateName;
import listmanagement.ContactSyncQueue;
import listmanagement.LookupContactsTask;
import app.states.StateNames;
import app.chat.task.ChatDispatchTask;
import recording.RecordingStore;
import events.CallContext;
import app.datapath.DataPathSender;
import app.datapath.SodDataPlane;
import app.datapath.VoiceStreamSession;

/**
 * One object per call slot, keyed by instanceId. The query helpers near the end read callData
 * under this object's lock, and resetCallState also holds it while clearing per-call fields.
 */
public final class CallInstance {
    // Call state
    public int callState;
    /**
     * Contact and group lists; the invites compare their versions with incoming versions, and both
     * are kept across calls.
     */
    public ContactList contacts;
    public GroupList groups;
    /**
     * Member list of the current group, or the GroupStore's adhocList for adhoc invites. Its
     * version is what processNotify, the emergency methods and doPendingUpdates compare with
     * incoming versions; inviteGroup and resetCallState clear it.
     */
    public GroupMemberList groupMembers;
    /**
     * The current call's data, null between calls. endCall reports an error when it is null, but
     * initGroupCall, logCallStart, getPeerId, startCall and doPendingUpdates read it directly and
     * need it set first.
     */
    public AdhocInvite callData;
    public CallRole callRequest;
    public int callId;
    /**
     * Local user's id and names, used to build the local participant and to tell the local user
     * from the other parties; kept across resetCallState.
     */
    public int localUserId;
    public String localUsername;
    public String localFirstName;
    public String localLastName;
    public int callMode;
    /**
     * Talker as last reported: an index into callData.participants or, when the index is -1, a
     * user id, which is used only when above 0. updateCurrentTalker turns either into
     * currentTalker, and both are -1 when no talker is known.
     */
    public int currentTalkerIndex;
    public int currentTalkerUserId;
    public Participant currentTalker;
    public String currentTalkerName;
    /**
     * Passed with the talker to callUi.floorTaken; resetCallState clears it.
     */
    public boolean currentTalkerOverride;

    // Interfaces
    public app.callmanager.CallController appContext;
    public final audio.AudioController socketFactory;
    public final app.signaling.PacketSender deviceInfo;
    public final app.data.messages.EcDsaKeyManager timerFactory;
    public final app.listcontrol.GroupStore listFetcher;
    /**
     * Its stopped flag decides whether the call-start ChatDispatchTask (code 24) is posted to its
     * handler, and endCall reports request error 36 to it when there is no call data.
     */
    public CallEventDispatcher dispatcher;            // To media service
    /**
     * Receives onCallStateChange from changeState. Through its callManager, endCall sets a group
     * block and changeState schedules the emergency restart timer.
     */
    public CallEventHandler callListener;
    /**
     * Optional UI sink; every call to it here is guarded by a null check, and resetCallState drops
     * it.
     */
    public app.call.dispatch.CallEventDispatcher callUi;  // To UI (if present)
    /**
     * Created once in the constructor around dataProtocol; its currentState object takes startCall
     * and endCall and answers getState, which most state checks here read.
     */
    public final CallController callProcessor;
    /**
     * The voice session. switchProtocol replaces it and sets callProcessor.callEngine to the same
     * object, because the network methods act on callEngine while the invites read dataProtocol.
     */
    public VoiceStreamSession dataProtocol;
    /**
     * Used only by logCallEnd, which adds the current location to the drop signal report when this
     * is set.
     */
    public com.milalia.eptt.android.common.ActivityHelper signalReporter;

    // Task Handling
    public final com.milalia.eptt.jcommon.NetworkProbe networkInfo; // For network type
    public final app.data.messages.TimerManager scheduler;
    /**
     * Queue on which this class enqueues its EmergencyChange and DispatchAction tasks; the
     * constructor also hands it to the data session it builds.
     */
    public final CallContext taskQueue; // call task execution
    /** The same task queue, under the name the auto call tester's timer (TimerTask2) uses. */
    public final CallContext executor;
    /**
     * Created in the constructor and added to listFetcher.listeners; startCall also calls its
     * onListLoaded directly with a member list the call data already carries.
     */
    public final CallStateListener stateListener;

    // Pending events
    public boolean startCallCalled;
    /** Plain state CallIndicationHandler writes (set when the call's end is handled) and reads (a code-5 error before it counts as a supervision timeout). */
    public boolean callStarted;
    /**
     * Set by startCall after the state's startCall returns; cleared by resetCallState.
     */
    public boolean callRequested;
    /**
     * While true, changeState defers a change to idle by setting pendingIdleChange.
     * doPendingUpdates clears it before calling pendingEndHandler.onCallEnded with
     * pendingEndReason and pendingEndDetail, and then applies the deferred idle change.
     */
    public boolean pendingCallEnded;
    public boolean pendingIdleChange;
    public int pendingEndReason;
    public int pendingEndDetail;
    /**
     * Also installed as callProcessor.callInterface, so controller indications and the deferred
     * call end reach the same handler object.
     */
    public final CallIndicationHandler pendingEndHandler;

    public boolean endReported;

    /**
     * endCall stores its fromNetwork argument here.
     */
    public boolean endedByUser;

    // List update handling
    public int[] pendingNotifyStates;
    public int pendingNotifyVersion;
    /**
     * Raw map that doPendingUpdates reads with Integer keys, taken as participant indexes, and
     * LocationInfo values; cleared by resetCallState and after each delivery.
     */
    public final HashMap locationInfos = new HashMap();

    // Adhoc call invite handling
    public int[] pendingInviteIds;
    /**
     * Originator of the parked invite; -1 when none is parked.
     */
    public int pendingInviteOriginator;
    /**
     * Parked overrideStart flag of that invite.
     */
    public boolean pendingInviteSilent;
    /**
     * Parked fromNetwork flag of that invite.
     */
    public boolean pendingInviteReinvite;
    /**
     * Parked priority of that invite.
     */
    public int pendingInvitePriority;
    /** The parked invite's transaction value (what inviteAdhoc took as priority), replayed by CallListListener. */
    public int pendingInviteVersion;

    // Emergency call handling
    public int pendingEmergencyVersion;
    public int[] pendingEmergencyIds;
    public int[] pendingEmergencyUids;

    // Misc
    public final int instanceId;
    /** The call's id as the in-call screen logs it (callSession.id): the instance id. */
    public final int id;

    /**
     * Recording store that switchProtocol hands to each new data session as its voiceTap.
     * resetCallState removes and closes the session that subscriptionId names in it.
     */
    public RecordingStore subscriptionStore = null;
    public UUID subscriptionId = null;
    public boolean callHandlingFlag;

    /**
     * Fields first get idle defaults. The state listener exists before it is registered with the
     * GroupStore, and the framing-type-1 DataPathSender is built before the controller because the
     * controller takes it. The CallIndicationHandler is created last and made the controller's
     * callInterface.
     */
    public CallInstance(
            int cid,
            CallContext call,
            app.data.messages.TimerManager sch,
            com.milalia.eptt.jcommon.NetworkProbe ni,
            audio.AudioController sf,
            app.signaling.PacketSender di,
            app.data.messages.EcDsaKeyManager tf,
            app.listcontrol.GroupStore lm
    ) {
        this.appContext = null;
        this.dispatcher = null;
        this.callListener = null;
        this.callUi = null;
        this.signalReporter = null;
        this.callState = 0;
        this.contacts = null;
        this.groups = null;
        this.groupMembers = null;
        this.callData = null;
        this.callRequest = null;
        this.callId = 0;
        this.localUserId = 0;
        this.localUsername = null;
        this.localFirstName = null;
        this.localLastName = null;
        this.callMode = 0;
        this.currentTalkerIndex = -1;
        this.currentTalkerUserId = -1;
        this.currentTalker = null;
        this.currentTalkerName = null;
        this.currentTalkerOverride = false;
        this.stateListener = new CallStateListener(this);
        this.startCallCalled = false;
        this.callRequested = false;
        this.endReported = false;
        this.endedByUser = false;
        this.pendingNotifyStates = null;
        this.pendingNotifyVersion = 0;
        this.pendingInviteIds = null;
        // -1 marks that no invite is parked.
        this.pendingInviteOriginator = -1;
        this.pendingInviteReinvite = false;
        this.pendingInviteSilent = false;
        this.pendingEmergencyVersion = 0;
        this.pendingEmergencyIds = null;
        this.pendingEmergencyUids = null;

        this.instanceId = cid;
        this.id = cid;
        this.taskQueue = call;
        this.executor = call;
        this.scheduler = sch;
        this.networkInfo = ni;
        this.socketFactory = sf;
        this.deviceInfo = di;
        this.timerFactory = tf;
        this.listFetcher = lm;
        this.listFetcher.listeners.add(this.stateListener);

        this.dataProtocol = new DataPathSender(
                cid,
                call,
                ni,
                sf,
                tf
        );

        this.callProcessor = new CallController(
                cid,
                sch,
                ni,
                di,
                dataProtocol
        );
        this.pendingEndHandler = new CallIndicationHandler(this);
        this.callProcessor.callInterface = pendingEndHandler;
    }

    /**
     * Logs a thinned series of signal strength reports, and only when sensitive logging is on. A
     * report is written when its timestamp is at least 5000 ms after the last written one, and the
     * final report is always written; elements must be SignalStrengthReport. Example: timestamps
     * 10000, 12000, 15500 and 16000 write 10000 (lastLog becomes 10000), skip 12000, write 15500,
     * and write 16000 because it is last. lastLog starts at 0, so a first timestamp below 5000 is
     * skipped.
     */
    public static void outputSignalReports(Vector reports) {
        if (!com.milalia.eptt.core.platform.PlatformLog.hasSensitive()) return;
        final int size = reports.size();
        long lastLog = 0;
        final long SIG_INTERVAL_MS = 5000;
        for (int i = 0; i < size; i++) {
            SignalStrengthReport s = (SignalStrengthReport) reports.get(i);
            if (s.timestamp >= lastLog + SIG_INTERVAL_MS || i == size - 1) {
                s.outputEvent();
                lastLog = s.timestamp;
            }
        }
    }

    // Call when network changes from offline to online
    public final void handleOnline() {
        CallController callProcessor = this.callProcessor;
        CallStateName state = callProcessor.currentState.getState();
        com.milalia.eptt.core.platform.PlatformLog.debug3(
                8,
                "CP[", callProcessor.callId, "]: online in state=", state);
        if (state == CallStateName.OFFLINE) {
            callProcessor.changeState(CallStateName.IDLE, 0, 0);
        } else if (state == CallStateName.TRYING ||
                state == CallStateName.RINGING ||
                state == CallStateName.MT_SETUP ||
                state == CallStateName.CONNECTED) {
            VoiceStreamSession session = callProcessor.callEngine;
            com.milalia.eptt.core.platform.PlatformLog.debug9(
                    8, "DP[", session.sessionId, "]: online, running=", session.started, ", gotOffline=",
                    session.gotOffline, ", state=", StateNames.nameOf(session.state), ", socket null?",
                    session.transport == null ? "Yes" : "No");
            if (session.started && (session.gotOffline || session.transport == null || session.state == 0)) {
                session.reconnect();
            }
        }
    }

    /**
     * Brings the slot back to idle under this object's lock. An active state first gets
     * endCall(0), and the controller's timeout timer is cancelled whatever the state. If the
     * controller is then still outside STOPPED, IDLE and OFFLINE, it is forced to IDLE.
     */
    public synchronized final void resetCallState() {
        com.milalia.eptt.core.platform.PlatformLog.debug2(
                8, "CI[", instanceId, "]: reset");
        CallStateName state = callProcessor.currentState.getState();
        if (state != CallStateName.STOPPED &&
                state != CallStateName.IDLE &&
                state != CallStateName.OFFLINE) {
            CallController controller = callProcessor;
            com.milalia.eptt.core.platform.PlatformLog.debug5(
                    8, "CP[", controller.callId, "]: endCall in state: ", controller.currentState.getState(), ", reason: ", 0);
            // The state is read again below because this call may have changed it.
            controller.currentState.endCall(0);
        }
        CallController controller = callProcessor;
        CallTimer timeoutTask = controller.timeoutTask;
        // Cancelled unconditionally, so no timeout of the cleared call is left scheduled.
        timeoutTask.callContext.timerScheduler.cancelTimer(timeoutTask);
        CallStateName current = controller.currentState.getState();
        if (current != CallStateName.STOPPED &&
                current != CallStateName.OFFLINE &&
                current != CallStateName.IDLE) {
            controller.changeState(CallStateName.IDLE, 0, 0);
        }
        // Per-call fields are cleared. Contact and group lists, the local user identity,
        // callState, subscriptionStore and the pending end reason are kept.
        this.callData = null;
        this.callRequest = null;
        this.callId = 0;
        this.pendingNotifyStates = null;
        this.pendingNotifyVersion = 0;
        this.locationInfos.clear();
        this.callUi = null;
        this.groupMembers = null;
        this.currentTalker = null;
        this.currentTalkerName = null;
        this.currentTalkerIndex = -1;
        this.currentTalkerUserId = -1;
        this.currentTalkerOverride = false;
        this.pendingInviteIds = null;
        this.pendingInviteOriginator = -1;
        this.pendingInviteSilent = false;
        this.pendingInviteReinvite = false;
        this.startCallCalled = false;
        this.callRequested = false;
        this.pendingCallEnded = false;
        this.pendingIdleChange = false;
        this.pendingEmergencyVersion = 0;
        this.pendingEmergencyIds = null;
        this.pendingEmergencyUids = null;

        // The recording session is removed and then closed. subscriptionId is cleared even when no
        // store is set.
        if (this.subscriptionStore != null && this.subscriptionId != null) {
            this.subscriptionStore.removeSession(this.subscriptionId);
            this.subscriptionStore.closeSession(this.subscriptionId);
        }
        this.subscriptionId = null;
    }

    /**
     * Tears the call down to STOPPED and then resets. When the controller is not yet stopped, the
     * supervision indication is switched off (only if it was on), and floor, request and queue
     * positions go to -1. The packet held by each of the trying, ringing, mobile-terminated setup
     * and connected state objects is dropped before the change to STOPPED. Because the state is
     * STOPPED when resetCallState runs, that method skips its endCall and IDLE steps and only
     * cancels the timer and clears fields.
     */
    public final void stopCall() {
        CallProcessorState currentState = this.callProcessor.currentState;
        if (currentState.getState() != CallStateName.STOPPED) {
            CallController controller = currentState.controller;
            com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CP[", controller.callId, "]: stop");
            if (controller.supervisionStarted) {
                controller.supervisionStarted = false;
                controller.callInterface.setIndicationActive(false);
            }
            controller.floorIndex = -1;
            controller.floorUserId = -1;
            controller.requestIndex = -1;
            controller.requestUserId = -1;
            controller.queuePosition = -1;
            CallStateBase tryingState = controller.tryingState;
            if (tryingState.packet != null) {
                tryingState.packet = null;
            }
            CallStateBase ringingState = controller.ringingState;
            if (ringingState.packet != null) {
                ringingState.packet = null;
            }
            CallStateBase setupState = controller.mtSetupState;
            if (setupState.packet != null) {
                setupState.packet = null;
            }
            CallStateBase connectedState = controller.connectedState;
            if (connectedState.packet != null) {
                connectedState.packet = null;
            }
            controller.changeState(CallStateName.STOPPED, 0, 0);
        }
        this.resetCallState();
    }

    /**
     * Resolves currentTalker from the talker fields. A non-negative index wins; otherwise a
     * positive user id is looked up in callData.participants, and that participant's index field
     * is used, not its array position. Example: index -1 and user id 42, where the participant
     * with id 42 has index 2, so participants[2] becomes the talker. With no match or an index out
     * of range, the previous currentTalker and name are kept and only a log line is written.
     */
    public final void updateCurrentTalker() {
        int tIdx = -1;
        if (this.currentTalkerIndex >= 0) {
            tIdx = this.currentTalkerIndex;
        } else if (this.currentTalkerUserId > 0) {
            for (Participant p1 : this.callData.participants) {
                if (p1.userId == this.currentTalkerUserId) {
                    tIdx = p1.index;
                    break;
                }
            }
        }
        if (tIdx >= 0 && tIdx < this.callData.participants.length) {
            this.currentTalker = this.callData.participants[tIdx];
            this.currentTalkerName = this.currentTalker.name;
            com.milalia.eptt.core.platform.PlatformLog.debug5(
                    8, "CI[", this.instanceId, "]: updateCurrentTalker index=", tIdx, ", uid=", this.currentTalker.userId);
        } else {
            com.milalia.eptt.core.platform.PlatformLog.debug2(
                    2, "CI[", this.instanceId, "]: not updating current talker");
        }
    }

    /**
     * Writes one CALL_START event with the network type name. A group call logs its group id, a
     * two-participant call logs PRIVATE with the other party's user id, and any other count logs
     * ADHOC with the count, which is 0 when there are no participants. Requires callData.
     */
    public final void logCallStart() {
        if (this.isGroupCall()) {
            com.milalia.eptt.core.platform.PlatformLog.event(
                    "CALL_START CALLID=%d GROUP=%d NETWORK=%s",
                    this.callProcessor.callId,
                    this.callData.groupId,
                    com.milalia.eptt.jcommon.NetworkProbe.networkTypeName(this.networkInfo.getNetworkType())
            );
        } else {
            if (this.callData.participants != null && this.callData.participants.length == 2) {
                int otherId;
                // Example: participants with user ids 7 and 3 and a local id of 3 log PRIVATE=7.
                // If participant 0 is not the local user, its id is logged.
                if (this.callData.participants[0].userId == this.localUserId) {
                    otherId = this.callData.participants[1].userId;
                } else {
                    otherId = this.callData.participants[0].userId;
                }
                com.milalia.eptt.core.platform.PlatformLog.event(
                        "CALL_START CALLID=%d PRIVATE=%d NETWORK=%s",
                        this.callProcessor.callId,
                        otherId,
                        com.milalia.eptt.jcommon.NetworkProbe.networkTypeName(this.networkInfo.getNetworkType())
                );
            } else {
                com.milalia.eptt.core.platform.PlatformLog.event(
                        "CALL_START CALLID=%d ADHOC=%d NETWORK=%s",
                        this.callProcessor.callId,
                        this.callData.participants != null ? this.callData.participants.length : 0,
                        com.milalia.eptt.jcommon.NetworkProbe.networkTypeName(this.networkInfo.getNetworkType())
                );
            }
        }
    }

    /**
     * Sets callState and then tells the call data, the UI and the listener, in that order. A
     * change to idle (0) while pendingCallEnded is set is not applied. It is remembered in
     * pendingIdleChange, and doPendingUpdates applies it after the deferred call end runs.
     */
    public final void changeState(int newState) {
        if (newState == 0) {
            if (this.pendingCallEnded) {
                com.milalia.eptt.core.platform.PlatformLog.debug2(
                        2, "CI[", this.instanceId, "]: Don't change to idle state until pendingCallEnded called");
                this.pendingIdleChange = true;
                return;
            }
        }
        com.milalia.eptt.core.platform.PlatformLog.debug5(
                4, "CI[", this.instanceId, "]: State Change: ", CallState.getName(this.callState), "->", CallState.getName(newState));
        this.callState = newState;
        // The call data's active (ActiveCall.isActive: the call is up) follows the connected
        // state (3); the channel row names a talker only while it is set.
        if (this.callData != null) {
            this.callData.active = newState == 3;
        }
        if (this.callUi != null) {
            this.callUi.callStateChanged(newState);
        }
        if (this.callListener != null) {
            // Going idle in an emergency call schedules a restart before the listener hears of the
            // change. The call manager's pendingInviteId is set to the group id, and its expiry
            // timer is scheduled 1000 ms out.
            if (newState == 0) {
                if (this.callData != null && this.callData.emergency) {
                    com.milalia.eptt.core.platform.PlatformLog.debug3(
                            1, "CI[", this.instanceId, "]: Restart emergency call to gid=", this.callData.groupId);
                    com.milalia.eptt.core.platform.PlatformLog.debug3(
                            32, "CI[", this.instanceId, "]: Restart emergency call to title=", this.callData.title);
                    CallEventHandler listener = this.callListener;
                    int gid = this.callData.groupId;
                    CallManager coordinator = listener.callManager;
                    coordinator.pendingInviteId = gid;
                    EmergencyCallTimer restartTask = coordinator.expiryTask;
                    coordinator.clock.scheduleTimer(restartTask, 1000L);
                }
            }
            // The listener gets callState, which now equals newState.
            this.callListener.onCallStateChange(this, this.callState);
        }
    }

    /**
     * Writes the call's end event. Reason 12 logs CALL_DROP with the drop reason name of detail
     * and, when sensitive logging is on, one signal strength report, joined with the current
     * location when signalReporter is set. Any other reason logs CALL_END with the end reason name
     * and ignores detail.
     */
    public final void logCallEnd(int reason, int detail) {
        if (reason == 12) { // DROPPED
            com.milalia.eptt.core.platform.PlatformLog.event(
                    "CALL_DROP CALLID=%d REASON=%s NETWORK=%s",
                    this.callProcessor.callId,
                    CallDropReason.getName(detail),
                    com.milalia.eptt.jcommon.NetworkProbe.networkTypeName(this.networkInfo.getNetworkType())
            );

            if (com.milalia.eptt.core.platform.PlatformLog.hasSensitive()) {
                final SignalStrengthReport sig = this.networkInfo.buildSignalStrengthReport();
                if (sig != null) {
                    final SignalStrengthReport full = (this.signalReporter != null)
                            ? new SignalStrengthReport(sig, this.signalReporter.getCurrentLocation(false))
                            : sig;
                    full.outputEvent();
                }
            }
        } else {
            com.milalia.eptt.core.platform.PlatformLog.event(
                    "CALL_END CALLID=%d REASON=%s NETWORK=%s",
                    this.callProcessor.callId,
                    CallEndReason.getName(reason),
                    com.milalia.eptt.jcommon.NetworkProbe.networkTypeName(this.networkInfo.getNetworkType())
            );
        }
    }

    /**
     * Makes the local user the only participant (index 0, state 2, myIndex 0) and starts a group
     * history entry. The entry has type 1, a time in seconds, missed false, the group id, like as
     * the group name, and the local user as its one participant. It counts as mobile originated
     * when the call data is adhoc or is a re-invite whose originator is the local user.
     * inviteGroup uses it for large groups, whose member list is not requested. Requires callData.
     */
    public final void initGroupCall(int gid, String like) {
        this.callData.title = like;
        this.callData.participants = new Participant[1];
        this.callData.participants[0] = new Participant();
        this.callData.participants[0].index = 0;
        this.callData.participants[0].name = this.localUsername;
        this.callData.participants[0].userId = this.localUserId;
        this.callData.participants[0].firstName = this.localFirstName;
        this.callData.participants[0].lastName = this.localLastName;
        this.callData.participants[0].state = 2;
        this.callData.myIndex = 0;
        this.callData.historyEntry = new CallHistEntry();
        this.callData.historyEntry.timestamp = System.currentTimeMillis() / 1000L;
        this.callData.historyEntry.callType = 1;
        this.callData.historyEntry.mobileOriginated = (this.callData.adhoc) ||
                (this.callData.reinvite && this.callData.originatorId > 0 && this.callData.originatorId == this.localUserId);
        this.callData.historyEntry.missed = false;
        this.callData.historyEntry.groupId = gid;
        this.callData.historyEntry.groupName = like;
        this.callData.historyEntry.participants = new ArrayList(1);
        this.callData.historyEntry.participants.add(new CallHistEntry.Participant(this.localUserId, this.localUsername, this.localFirstName, this.localLastName));
    }

    /**
     * Asks the controller's current state to end the call with reason, after mapping reason 28
     * when needed. Without call data it only reports request error 36 to the dispatcher. The
     * history entry is marked as not missed, and fromNetwork is kept in endedByUser.
     */
    public final void endCall(int reason, boolean fromNetwork, boolean thisParticipant) {
        if (this.callData == null) {
            this.dispatcher.onRequestError(this.instanceId, 36, "EndCall");
            return;
        }
        if (this.callData.historyEntry != null) {
            // If the call is terminated on our end, it is not a missed call.
            this.callData.historyEntry.missed = false;
        }
        this.endedByUser = fromNetwork;
        // This is a group call only thing
        if (!thisParticipant && reason == 28) {
            if (this.deviceInfo.protocolVersion < 14) {
                com.milalia.eptt.core.platform.PlatformLog.debug2(
                        2,
                        "CI[", this.instanceId, "]: CallEndReason.USER_INITIATED_WITH_BLOCK only supported on pv14 and higher. Will still do the group block."
                );
                reason = 2;
            }
            if (!isGroupCall()) {
                com.milalia.eptt.core.platform.PlatformLog.debug2(
                        2,
                        "CI[", this.instanceId, "]: call end reason user initiated with block only supported on group calls"
                );
                reason = 2;
            } else {
                CallEventHandler listener = this.callListener;
                int gid = this.getActiveGroupId();
                if (!listener.callManager.channelManager.setGroupBlock(gid, true)) {
                    com.milalia.eptt.core.platform.PlatformLog.debug3(
                            2,
                            "CI[", this.instanceId, "]: call end reason user initiated with block failed to block gid=", this.getActiveGroupId()
                    );
                    reason = 2;
                }
            }
        }
        CallController controller = this.callProcessor;
        com.milalia.eptt.core.platform.PlatformLog.debug5(
                8, "CP[", controller.callId, "]: endCall in state: ", controller.currentState.getState(), ", reason: ", reason);
        controller.currentState.endCall(reason);
    }

    /**
     * Applies one participant state for each entry of states, in participant order. It parks the
     * states and their version instead in three cases: a non-list-based group's member list
     * version differs from a positive version, in which case list type 3 is fetched with that
     * version; the participants are not built yet; or a list-based call's counts differ.
     * doPendingUpdates replays parked states.
     */
    public final void processNotify(int version, int[] states, boolean updateUi) {
        com.milalia.eptt.core.platform.PlatformLog.debug5(
                8, "CI[", this.instanceId, "]: processNotify version=", version, ", count=", states.length);
        if (this.callData == null) {
            return;
        }
        // A version of 0 skips this check.
        if (this.callData.isGroup && !this.callData.listBased &&
                this.groupMembers != null && version > 0 &&
                version != this.groupMembers.version) {
            com.milalia.eptt.core.platform.PlatformLog.debug5(
                    2,
                    "CI[", this.instanceId, "]: list version out of date. ", version, " != ", this.groupMembers.version);
            int id = this.groupMembers.id;
            this.listFetcher.requestFetch(3, id, version);
            this.pendingNotifyVersion = version;
            this.pendingNotifyStates = states;
            return;
        }
        if (this.callData.participants == null) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(
                    2,
                    "CI[", this.instanceId, "]: processNotify null participants. set pending"
            );
            this.pendingNotifyVersion = version;
            this.pendingNotifyStates = states;
            return;
        }
        if (this.callData.listBased && states.length != this.callData.participants.length) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(
                    2,
                    "CI[", this.instanceId, "]: processNotify participants/entries length mismatch for scoclapg. set pending"
            );
            this.pendingNotifyVersion = version;
            this.pendingNotifyStates = states;
            return;
        }
        // With an odd participant count, the number of states used drops by one before the
        // comparison. Example: 3 participants and 4 states use 3 states and update all three
        // participants. 3 participants and 3 states use 2, mismatch, and are dropped with a log
        // line rather than parked.
        int pLen = states.length;
        if (this.callData.participants.length % 2 != 0) {
            com.milalia.eptt.core.platform.PlatformLog.debug5(
                    2,
                    "CI[", this.instanceId, "]: Odd participants, even notify decrement hack. len=", pLen, ", cd.p.len=", this.callData.participants.length);
            pLen--;
        }
        if (this.callData.participants.length != pLen) {
            com.milalia.eptt.core.platform.PlatformLog.debug5(
                    2,
                    "CI[", this.instanceId, "]: participants/entries length mismatch: ", this.callData.participants.length, " != ", states.length);
            return;
        }
        // Each participant reported in state 2 is also added to, or refreshed in, the call history
        // entry.
        for (int i = 0; i < pLen; i++) {
            Participant p = this.callData.participants[i];
            if (p != null) {
                p.state = states[i];
                if (p.state != 0) {
                    com.milalia.eptt.core.platform.PlatformLog.debug5(
                            8, "CI[", this.instanceId, "]: participant[", i, "]: state=", Participant.State.getName(this.callData.participants[i].state));
                }
                if (states[i] == 2) {
                    addCallHistParticipant(this.callData.participants[i]);
                }
            } else {
                com.milalia.eptt.core.platform.PlatformLog.debug4(
                        2,
                        "CI[", this.instanceId, "]: participant[", i, "] is null"
                );
            }
        }
        // doPendingUpdates replays parked states with updateUi false.
        if (this.callUi != null && updateUi) {
            this.callUi.callUpdated();
        }
    }

    /**
     * Starts the call on the controller's current state. cd replaces callData only when it is
     * non-null, so a null cd reuses the data an invite built; callData must be set by this point,
     * since it is read without a check below. The controller's callId is copied into the history
     * entry after the state's startCall, so it carries whatever id that call set.
     */
    public final void startCall(
            AdhocInvite cd,
            int priority,
            int overrideStart,
            int floorTimer,
            CallRole role,
            String secondParty,
            CallTimers timers,
            int sampleRate,
            boolean enableEncryption) {
        if (cd != null) {
            this.callData = cd;
        }
        this.callProcessor.currentState.startCall(
                priority,
                overrideStart,
                floorTimer,
                role,
                secondParty,
                timers,
                sampleRate,
                enableEncryption);
        if (this.callData != null && this.callData.historyEntry != null) {
            this.callData.historyEntry.callid = this.callProcessor.callId;
        }
        this.callRequested = true;
        // In TRYING, a small group whose call data carries a member list feeds that list to the
        // state listener as if it had loaded. Other calls with built participants run
        // doPendingUpdates now, unless the start was already announced. Otherwise only a log line
        // is written.
        if (this.callProcessor.currentState.getState() == CallStateName.TRYING) {
            if (this.callData.isGroup && !this.callData.largeGroup) {
                if (this.callData.memberList != null) {
                    this.stateListener.onListLoaded(this.callData.memberList);
                }
            } else if (!this.startCallCalled && this.callData.participants != null) {
                this.doPendingUpdates();
            } else {
                com.milalia.eptt.core.platform.PlatformLog.debug7(
                        8, "CI[", this.instanceId, "]: don't call doPendingUpdates, callStartCalled=",
                        this.startCallCalled, ", groupCall=", this.callData.isGroup, ", participants=", this.callData.participants != null);
            }
        }
        // A non-encrypted group call already flagged as emergency queues an EmergencyChange to
        // escalate while trying.
        if (this.callData.isGroup && !enableEncryption && this.callData.emergency) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: escalate call to emergency in trying");
            this.taskQueue.enqueue(new EmergencyChange(this, true, false));
        }
    }

    /**
     * Adds or refreshes a history participant. A participant whose user id is above 0 and already
     * listed gets its names copied only when its username differs; otherwise a new entry is
     * appended. Entries with a user id of 0 or less never match, so they are always appended.
     * Nothing happens before a history entry exists.
     */
    public final void addCallHistParticipant(Participant p) {
        if (this.callData.historyEntry == null) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(2, "CI[", this.instanceId, "]: don't have call history entry yet");
            return;
        }
        if (this.callData.historyEntry.participants == null) {
            this.callData.historyEntry.participants = new ArrayList(2);
        }
        for (CallHistEntry.Participant hp : this.callData.historyEntry.participants) {
            if (hp.userId > 0 && hp.userId == p.userId) {
                if (hp.username == null || !hp.username.equals(p.name)) {
                    com.milalia.eptt.core.platform.PlatformLog.debug3(32, "CI[", this.instanceId, "]: update call hist participant entry for ", p.name);
                    hp.username = p.name;
                    hp.firstName = p.firstName;
                    hp.lastName = p.lastName;
                }
                return;
            }
        }
        com.milalia.eptt.core.platform.PlatformLog.debug3(32, "CI[", this.instanceId, "]: add call hist participant entry for ", p.name);
        this.callData.historyEntry.participants.add(new CallHistEntry.Participant(p.userId, p.name, p.firstName, p.lastName));
    }

    /**
     * Builds an adhoc call's data from either ids (entries of the contact list or member list) or
     * uids (user ids), creates its history entry and announces the start. With overrideStart set
     * the call is not started: the history entry is saved with end reason 0 and duration 0 and
     * then dropped, and a lookup failure returns without queuing anything. Without overrideStart,
     * a failure marks the start as done and queues DispatchAction(this, 0, 0).
     */
    public final void inviteAdhoc(boolean fromNetwork, int priority, int originatorId, int version, int[] ids, int[] uids, byte[] group, boolean overrideStart) {
        boolean reinvite = false;
        if (ids != null) {
            // A network invite whose originator is the local user counts as a re-invite and makes
            // the history entry mobile originated.
            if (fromNetwork && originatorId > 0 && originatorId == this.localUserId) {
                reinvite = true;
                com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: This is a re-invite for a call I started.");
            }
            // The ids are list indexes, so a missing contact list, or a positive version that
            // differs from the one held, parks the invite and requests list type 0 with that
            // version. Nothing else changes.
            if (this.contacts == null || (version > 0 && this.contacts.version != version)) {
                com.milalia.eptt.core.platform.PlatformLog.debug6(2, "CI[", this.instanceId, "]: Contact list out of date. ", this.contacts != null ? this.contacts.version : 0, " != ", version, ". Re-fetch");
                this.listFetcher.requestFetch(0, 0, version);
                this.pendingInvitePriority = priority;
                this.pendingInviteVersion = priority;
                this.pendingInviteIds = ids;
                this.pendingInviteOriginator = originatorId;
                this.pendingInviteSilent = overrideStart;
                this.pendingInviteReinvite = fromNetwork;
                return;
            }
            if (this.callData == null) {
                this.callData = new AdhocInvite();
            }
            this.callData.originatorId = originatorId;
            this.groupMembers = this.listFetcher.adhocList;
            this.callData.historyEntry = new CallHistEntry();
            this.callData.historyEntry.callid = this.callProcessor.callId;
            this.callData.historyEntry.timestamp = System.currentTimeMillis() / 1000;
            this.callData.historyEntry.callType = 0;
            this.callData.historyEntry.mobileOriginated = reinvite || this.callData.adhoc;
            // A two-entry invite starts as missed; endCall sets missed back to false.
            this.callData.historyEntry.missed = ids.length == 2;
            this.callData.myIndex = 0;
            this.callData.participants = new Participant[ids.length];
            for (int i = 0; i < ids.length; i++) {
                com.milalia.eptt.core.platform.PlatformLog.debug3(32, "CI[", this.instanceId, "]: Lookup contact ", ids[i]);
                int entryIndex = ids[i];
                // Entry 1023 is taken as the local user, who gets state 2 and becomes myIndex.
                if (entryIndex == 1023) {
                    com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: Adding myself");
                    this.callData.participants[i] = new Participant();
                    this.callData.participants[i].index = i;
                    this.callData.participants[i].userId = this.localUserId;
                    this.callData.participants[i].name = this.localUsername;
                    this.callData.participants[i].firstName = this.localFirstName;
                    this.callData.participants[i].lastName = this.localLastName;
                    this.callData.participants[i].state = 2;
                    this.callData.myIndex = i;
                    addCallHistParticipant(this.callData.participants[i]);
                } else {
                    int id;
                    String name;
                    String fname;
                    String lname;
                    // Entries below 895 index the contact list; 895 and above index groupMembers
                    // after 895 is subtracted. Example: entry 900 reads member entry 5. Any
                    // contact with rxMessages set turns rxMessages on for the whole call.
                    if (entryIndex < 895) {
                        if (this.contacts == null) {
                            com.milalia.eptt.core.platform.PlatformLog.debug2(2, "CI[", this.instanceId, "]: contact list null");
                            if (overrideStart) {
                                return;
                            }
                            this.startCallCalled = true;
                            this.taskQueue.enqueue(new DispatchAction(this, 0, 0));
                            return;
                        }
                        ContactList.Entry cl = this.contacts.getEntry(entryIndex);
                        if (cl == null) {
                            com.milalia.eptt.core.platform.PlatformLog.debug4(32, "CI[", this.instanceId, "]: Contact ", ids[i], " not found in contact list");
                            if (overrideStart) {
                                return;
                            }
                            this.startCallCalled = true;
                            this.taskQueue.enqueue(new DispatchAction(this, 0, 0));
                            return;
                        }
                        name = cl.username;
                        id = cl.id;
                        fname = cl.firstName;
                        lname = cl.lastName;
                        if (cl.rxMessages) {
                            this.callData.rxMessages = true;
                        }
                    } else {
                        if (this.groupMembers == null) {
                            com.milalia.eptt.core.platform.PlatformLog.debug2(2, "CI[", this.instanceId, "]: other list is null");
                            if (overrideStart) {
                                return;
                            }
                            this.startCallCalled = true;
                            this.taskQueue.enqueue(new DispatchAction(this, 0, 0));
                            return;
                        }
                        entryIndex -= 895;
                        GroupMemberList.Entry gml = this.groupMembers.getEntry(entryIndex);
                        if (gml == null) {
                            com.milalia.eptt.core.platform.PlatformLog.debug4(2, "CI[", this.instanceId, "]: Contact ", ids[i], " not found in other list");
                            if (overrideStart) {
                                return;
                            }
                            this.startCallCalled = true;
                            this.taskQueue.enqueue(new DispatchAction(this, 0, 0));
                            return;
                        }
                        name = gml.username;
                        id = gml.userId;
                        fname = gml.firstName;
                        lname = gml.lastName;
                    }
                    this.callData.participants[i] = new Participant();
                    this.callData.participants[i].index = i;
                    this.callData.participants[i].name = name;
                    this.callData.participants[i].userId = id;
                    this.callData.participants[i].firstName = fname;
                    this.callData.participants[i].lastName = lname;
                    this.callData.participants[i].state = 1;
                    // The originator is the participant whose id equals a positive originatorId
                    // or, when no originator is given, the non-local party of a two-entry call.
                    // That participant gets state 2, becomes callData.originatorId and the history
                    // originator, and joins the history participants; other parties stay in state
                    // 1.
                    if ((originatorId > 0 && id == originatorId) || (originatorId <= 0 && this.callData.participants.length == 2 && id != this.localUserId)) {
                        com.milalia.eptt.core.platform.PlatformLog.debug3(32, "CI[", this.instanceId, "]: setting originator to be ", name);
                        this.callData.participants[i].state = 2;
                        this.callData.originatorId = id;
                        this.callData.historyEntry.originator = new CallHistEntry.Participant(id, name, fname, lname);
                        addCallHistParticipant(this.callData.participants[i]);
                    }
                }
            }
            // Only the history record is kept: it is saved through the listener when there is one,
            // then detached from callData.
            if (overrideStart) {
                this.callData.historyEntry.endReason = 0;
                this.callData.historyEntry.duration = 0;
                CallEventHandler listener = this.callListener;
                if (listener != null) {
                    listener.callManager.listener.saveHistory(this.callData.historyEntry);
                }
                this.callData.historyEntry = null;
                return;
            }
            // Marks the call as adhoc-kind data: not a group, group id -1, adhoc false, emergency
            // false, with fromNetwork kept as reinvite. The start is logged and, unless the
            // dispatcher has stopped, ChatDispatchTask code 24 is posted for this call.
            this.callData.isGroup = false;
            this.callData.groupId = -1;
            this.callData.isDirect = false;
            this.callData.reinvite = fromNetwork;
            this.callData.marked = false;
            this.callData.adhoc = false;
            this.callData.emergency = false;
            this.callData.priority = priority;
            boolean encrypted = this.dataProtocol.encrypted;
            this.callData.title = "Adhoc";
            this.logCallStart();
            if (!this.dispatcher.stopped) {
                this.dispatcher.handler.post(new ChatDispatchTask(this.dispatcher, 24, this));
            }
            this.startCallCalled = true;
            return;
        } else if (uids == null) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(2, "CI[", this.instanceId, "]: Failed adhocInvite null contacts/uids");
            if (overrideStart) {
                return;
            }
            this.startCallCalled = true;
            this.taskQueue.enqueue(new DispatchAction(this, 0, 0));
            return;
        } else {
            // Collects the user ids that no list can name, for one server lookup after the loop.
            ArrayList lookup = new ArrayList();
            if (fromNetwork && originatorId > 0 && originatorId == this.localUserId) {
                reinvite = true;
                com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: This is a re-invite for a call I started.");
            }
            // Unlike the ids path, a positive version only requests a contact list fetch, and the
            // invite goes on with the lists already held.
            if (version > 0) {
                this.listFetcher.requestFetch(0, 0, version);
            }
            if (this.callData == null) {
                this.callData = new AdhocInvite();
            }
            this.callData.originatorId = originatorId;
            this.groupMembers = this.listFetcher.adhocList;
            this.callData.historyEntry = new CallHistEntry();
            this.callData.historyEntry.callid = this.callProcessor.callId;
            this.callData.historyEntry.timestamp = System.currentTimeMillis() / 1000;
            this.callData.historyEntry.callType = 0;
            this.callData.historyEntry.mobileOriginated = reinvite || this.callData.adhoc;
            this.callData.historyEntry.missed = uids.length == 2;
            this.callData.myIndex = 0;
            this.callData.participants = new Participant[uids.length];
            for (int i2 = 0; i2 < uids.length; i2++) {
                com.milalia.eptt.core.platform.PlatformLog.debug3(32, "CI[", this.instanceId, "]: Lookup UID ", uids[i2]);
                this.callData.participants[i2] = new Participant();
                this.callData.participants[i2].index = i2;
                int uid = uids[i2];
                this.callData.participants[i2].userId = uid;
                this.callData.participants[i2].state = 1;
                // The local user replaces the placeholder participant built above, gets state 2
                // and becomes myIndex, and is never marked as originator.
                if (uid == this.localUserId) {
                    com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: Adding myself");
                    this.callData.participants[i2] = new Participant();
                    this.callData.participants[i2].index = i2;
                    this.callData.participants[i2].userId = this.localUserId;
                    this.callData.participants[i2].name = this.localUsername;
                    this.callData.participants[i2].firstName = this.localFirstName;
                    this.callData.participants[i2].lastName = this.localLastName;
                    this.callData.participants[i2].state = 2;
                    this.callData.myIndex = i2;
                    addCallHistParticipant(this.callData.participants[i2]);
                } else {
                    // A name comes from the contact list by user id, then from groupMembers.
                    // Failing both, the name is UID: followed by the id, with empty first and last
                    // names, and the id is queued for lookup. Example: uid 55 known to neither
                    // list shows as UID:55.
                    ContactList.Entry cl2 = null;
                    if (this.contacts != null) {
                        cl2 = this.contacts.getEntryByUid(uid);
                    }
                    if (cl2 != null) {
                        this.callData.participants[i2].name = cl2.username;
                        this.callData.participants[i2].firstName = cl2.firstName;
                        this.callData.participants[i2].lastName = cl2.lastName;
                        if (cl2.rxMessages) {
                            this.callData.rxMessages = true;
                        }
                    } else {
                        com.milalia.eptt.core.platform.PlatformLog.debug4(8, "CI[", this.instanceId, "]: UID ", uids[i2], " not found in contact list");
                        GroupMemberList.Entry se = null;
                        if (this.groupMembers != null) {
                            se = this.groupMembers.getEntryByUserId(uids[i2]);
                        }
                        if (se != null) {
                            this.callData.participants[i2].name = se.username;
                            this.callData.participants[i2].firstName = se.firstName;
                            this.callData.participants[i2].lastName = se.lastName;
                        } else {
                            com.milalia.eptt.core.platform.PlatformLog.debug4(8, "CI[", this.instanceId, "]: UID ", uids[i2], " not found in adhoc list. Add to lookup");
                            this.callData.participants[i2].name = "UID:" + uids[i2];
                            this.callData.participants[i2].firstName = "";
                            this.callData.participants[i2].lastName = "";
                            lookup.add(Integer.valueOf(uids[i2]));
                        }
                    }
                    // Here the originator is matched only by an equal user id; there is no
                    // two-party fallback as in the ids path.
                    if (this.callData.participants[i2].userId == originatorId) {
                        com.milalia.eptt.core.platform.PlatformLog.debug3(32, "CI[", this.instanceId, "]: setting originator to be ", this.callData.participants[i2].name);
                        this.callData.originatorId = originatorId;
                        this.callData.participants[i2].state = 2;
                        this.callData.historyEntry.originator = new CallHistEntry.Participant(originatorId, this.callData.participants[i2].name, this.callData.participants[i2].firstName, this.callData.participants[i2].lastName);
                        addCallHistParticipant(this.callData.participants[i2]);
                    }
                }
            }
            if (overrideStart) {
                this.callData.historyEntry.endReason = 0;
                this.callData.historyEntry.duration = 0;
                CallEventHandler listener = this.callListener;
                if (listener != null) {
                    listener.callManager.listener.saveHistory(this.callData.historyEntry);
                }
                this.callData.historyEntry = null;
                return;
            }
            // The lookup is queued on the list manager's task queue with the group bytes passed
            // through. It is skipped when overrideStart returned above.
            if (lookup.size() > 0) {
                com.milalia.eptt.core.platform.PlatformLog.debug4(8, "CI[", this.instanceId, "]: Need to query server for ", lookup.size(), " contacts");
                ContactSyncQueue syncer = this.appContext.owner.listManager;
                syncer.taskQueue.enqueue(new LookupContactsTask(syncer, lookup, group));
            }
            this.callData.isGroup = false;
            this.callData.groupId = -1;
            this.callData.isDirect = false;
            this.callData.reinvite = fromNetwork;
            this.callData.marked = false;
            this.callData.adhoc = false;
            this.callData.emergency = false;
            this.callData.priority = priority;
            boolean encrypted = this.dataProtocol.encrypted;
            this.callData.title = "Adhoc";
            this.logCallStart();
            if (!this.dispatcher.stopped) {
                this.dispatcher.handler.post(new ChatDispatchTask(this.dispatcher, 24, this));
            }
            this.startCallCalled = true;
        }
    }

    /**
     * Fills callData for a call to group gid. The group list entry supplies the names (als as
     * title, like as the fully qualified name) and the rxMessages, listenOnly and largeGroup
     * flags. An unknown group uses Group for both names and, when a group list is held, requests
     * it at one above the held version. With overrideStart only a history record is saved and then
     * dropped.
     */
    public final void inviteGroup(boolean ignoreFloor, boolean fromNetwork, int originatorId, int gid, boolean overrideStart) {
        if (this.callData == null) {
            this.callData = new AdhocInvite();
        }
        this.callData.isGroup = true;
        this.callData.groupId = gid;
        this.callData.isDirect = ignoreFloor;
        this.callData.reinvite = fromNetwork;
        this.callData.priority = 0;
        this.callData.adhoc = false;
        this.callData.emergency = false;
        this.callData.originatorId = originatorId;
        String als = null;
        String like = null;
        GroupList.Entry gl = this.groups != null ? this.groups.getEntryByGid(gid) : null;
        if (gl == null) {
            com.milalia.eptt.core.platform.PlatformLog.debug4(2, "CI[", this.instanceId, "]: Could not find group ", gid, " in group list. Re-fetch group list.");
            als = "Group";
            like = "Group";
            if (this.groups != null) {
                this.listFetcher.requestFetch(1, 1, this.groups.version + 1);
            }
        } else {
            als = gl.name;
            like = gl.getFullyQualifiedName();
            this.callData.rxMessages = gl.rxMessages;
            this.callData.listenOnly = gl.listenOnly;
            this.callData.largeGroup = gl.largeGroup;
        }
        if (overrideStart) {
            boolean reinvite = false;
            if (fromNetwork && originatorId > 0 && originatorId == this.localUserId) {
                reinvite = true;
                com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: This is a re-invite for a call I started.");
            }
            this.callData.historyEntry = new CallHistEntry();
            this.callData.historyEntry.callid = this.callProcessor.callId;
            this.callData.historyEntry.timestamp = System.currentTimeMillis() / 1000;
            this.callData.historyEntry.callType = 1;
            this.callData.historyEntry.mobileOriginated = reinvite;
            this.callData.historyEntry.missed = false;
            this.callData.historyEntry.groupId = gid;
            this.callData.historyEntry.groupName = like;
            this.callData.historyEntry.endReason = 0;
            this.callData.historyEntry.duration = 0;
            this.callListener.callManager.listener.saveHistory(this.callData.historyEntry);
            this.callData.historyEntry = null;
            return;
        }
        this.callData.title = als;
        if (!this.callData.adhoc) {
            boolean encrypted = this.dataProtocol.encrypted;
        }
        // Participants and the member list are cleared. A large group gets the local user as its
        // sole participant and runs its pending updates at once. Any other group requests its
        // member list and returns with participants left null, so processNotify and the emergency
        // methods park their data until participants are set.
        this.callData.participants = null;
        this.groupMembers = null;
        com.milalia.eptt.core.platform.PlatformLog.debug3(8, "CI[", this.instanceId, "]: Call to group gid=", gid);
        if (this.callData.largeGroup) {
            this.initGroupCall(gid, als);
            this.doPendingUpdates();
            return;
        }
        this.listFetcher.requestList(gid);
    }

    /** The current talker is flagged as in emergency (the call widget's emergency background). */
    public final boolean isEmergencyTalking() {
        Participant talker = this.currentTalker;
        return talker != null && talker.isEmergency;
    }

    /**
     * Marks participants in emergency from empIds, which are indexes into callData.participants.
     * The data is parked (ids set, uids cleared) while the member list is missing or of another
     * version, or the participants are not built. For calls that are not large groups, a missing
     * or stale member list also triggers a fetch of list type 3 for the call's group.
     */
    public final void processEmergencyStates(int[] empIds, int version) {
        if (this.groupMembers == null || this.groupMembers.version != version || this.callData.participants == null) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(
                    8, "CI[", this.instanceId, "]: Wait to process emergency states");
            if (this.callData == null || !this.callData.largeGroup) {
                if (this.groupMembers == null || (version > 0 && this.groupMembers.version != version)) {
                    com.milalia.eptt.core.platform.PlatformLog.debug6(2, "CI[", this.instanceId, "]: Group member list out of date. ", this.groupMembers != null ? this.groupMembers.version : 0, " != ", version, ". Re-fetch");
                    int id = this.callData.groupId;
                    this.listFetcher.requestFetch(3, id, version);
                }
            }
            this.pendingEmergencyVersion = version;
            this.pendingEmergencyIds = empIds;
            this.pendingEmergencyUids = null;
            return;
        }
        for (int i = 0; i < this.callData.participants.length; i++) {
            // Every flag is cleared first, so participants no longer listed leave emergency.
            this.callData.participants[i].isEmergency = false;
        }
        for (int i2 = 0; i2 < empIds.length; i2++) {
            int index = empIds[i2];
            if (index < this.callData.participants.length) {
                com.milalia.eptt.core.platform.PlatformLog.debug6(
                        32, "CI[", this.instanceId, "]: Participant[", index, "] = ", this.callData.participants[index].name, " is under emergency");
                this.callData.participants[index].isEmergency = true;
                // If the server lists the local user but the call is not flagged as emergency, the
                // call data adopts the flag and the UI is told.
                if (index == this.callData.myIndex && !this.callData.emergency) {
                    com.milalia.eptt.core.platform.PlatformLog.debug2(
                            2, "CI[", this.instanceId, "]: Server thinks I am under emergency but I don't. Make it so.");
                    this.callData.emergency = true;
                    if (this.callUi != null) {
                        this.callUi.emergencyStarted(true);
                    }
                }
            }
        }
        if (this.callUi != null) {
            this.callUi.callUpdated();
        }
    }

    /** Writes each sampled signal strength report of a call's quality report to the event log. */
    public static void logSignalSamples(Vector samples) {
        for (int i = 0; i < samples.size(); i++) {
            ((SignalStrengthReport) samples.elementAt(i)).outputEvent();
        }
    }

    /**
     * ME is YES when the call data is flagged emergency.
     */
    public final void logEmergencyCall() {
        com.milalia.eptt.core.platform.PlatformLog.event("EMERGENCY_CALL CALLID=%d ME=%s", this.callProcessor.callId, isEmergencyCall() ? "YES" : "NO");
    }

    /**
     * Chooses the voice session by protocol version: 14 and above uses SodDataPlane, below 14 uses
     * DataPathSender. A session already of the right type is kept, so the DataPathSender built by
     * the constructor stays for versions below 14. On a switch the old session is stopped and its
     * jitter buffer reset first. The new session then gets the recording store as voiceTap,
     * becomes both dataProtocol and the controller's callEngine, and reports to the controller's
     * callbackAdapter.
     */
    public final void switchProtocol(int version) {
        com.milalia.eptt.core.platform.PlatformLog.debug3(
                64,
                "CI[", this.instanceId, "]: Protocol Version ", version
        );
        CallController callProcessor = this.callProcessor;
        if (version >= 14 && !(this.dataProtocol instanceof SodDataPlane)) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(
                    4,
                    "CI[", this.instanceId, "]: Switch data protocol to Framing Type 2"
            );
            this.dataProtocol.stop();
            this.dataProtocol.jitterBuffer.reset(this.dataProtocol.sessionId, (com.milalia.eptt.core.platform.PlatformCallback) null);
            SodDataPlane session = new SodDataPlane(
                    this.instanceId,
                    this.taskQueue,
                    this.networkInfo,
                    this.socketFactory,
                    this.timerFactory
            );
            // The new session's framing state starts empty.
            session.framingState = 0;
            session.framingOffset = 0;
            session.framingBuffer = null;
            this.dataProtocol = session;
            session.voiceTap = this.subscriptionStore;
            callProcessor.callEngine = session;
            session.listener = callProcessor.callbackAdapter;
        } else if (version < 14 && !(this.dataProtocol instanceof DataPathSender)) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(
                    4,
                    "CI[", this.instanceId, "]: Switch data protocol to Framing Type 1"
            );
            this.dataProtocol.stop();
            this.dataProtocol.jitterBuffer.reset(this.dataProtocol.sessionId, (com.milalia.eptt.core.platform.PlatformCallback) null);
            VoiceStreamSession session = new DataPathSender(
                    this.instanceId,
                    this.taskQueue,
                    this.networkInfo,
                    this.socketFactory,
                    this.timerFactory
            );
            this.dataProtocol = session;
            session.voiceTap = this.subscriptionStore;
            callProcessor.callEngine = session;
            session.listener = callProcessor.callbackAdapter;
        }
    }

    /**
     * Works like processEmergencyStates, but empUids are user ids. Each id is matched to the first
     * participant with that id, and an id with no match is logged and skipped. Parking stores the
     * uids and clears the ids.
     */
    public final void processEmergencyUids(int[] empUids, int version) {
        if (this.groupMembers == null || this.groupMembers.version != version || this.callData.participants == null) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: Wait to process emergency states");
            if (this.callData == null || !this.callData.largeGroup) {
                if (this.groupMembers == null || (version > 0 && this.groupMembers.version != version)) {
                    com.milalia.eptt.core.platform.PlatformLog.debug6(2, "CI[", this.instanceId, "]: Group member list out of date. ", this.groupMembers != null ? this.groupMembers.version : 0, " != ", version, ". Re-fetch");
                    int id = this.callData.groupId;
                    this.listFetcher.requestFetch(3, id, version);
                }
            }
            this.pendingEmergencyVersion = version;
            this.pendingEmergencyUids = empUids;
            this.pendingEmergencyIds = null;
            return;
        }
        for (int i = 0; i < this.callData.participants.length; i++) {
            this.callData.participants[i].isEmergency = false;
        }
        for (int i2 = 0; i2 < empUids.length; i2++) {
            int foundIndex = -1;
            int j = 0;
            while (j < this.callData.participants.length && foundIndex < 0) {
                if (this.callData.participants[j].userId == empUids[i2]) {
                    foundIndex = j;
                }
                j++;
            }
            if (foundIndex >= 0) {
                com.milalia.eptt.core.platform.PlatformLog.debug6(32, "CI[", this.instanceId, "]: Participant[", foundIndex, "] = ", this.callData.participants[foundIndex].name, " is under emergency");
                this.callData.participants[foundIndex].isEmergency = true;
                if (foundIndex == this.callData.myIndex && !this.callData.emergency) {
                    com.milalia.eptt.core.platform.PlatformLog.debug2(2, "CI[", this.instanceId, "]: Server thinks I am under emergency but I don't. Make it so.");
                    this.callData.emergency = true;
                    if (this.callUi != null) {
                        this.callUi.emergencyStarted(true);
                    }
                }
            } else {
                com.milalia.eptt.core.platform.PlatformLog.debug4(1, "CI[", this.instanceId, "]: Cannot find UID ", empUids[i2], " in call data");
            }
        }
        if (this.callUi != null) {
            this.callUi.callUpdated();
        }
    }

    /**
     * Replays work that waited for the lists, in a fixed order: talker, parked emergency data,
     * local emergency check, parked notify states, the one-time start announcement or a UI
     * refresh, location delivery, the deferred call end, and last the deferred idle change. A
     * negative call phase counts as 0; phase 3 enables the talker and floor steps.
     */
    public final void doPendingUpdates() {
        com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: doPendingUpdates");
        int cp = this.callProcessor.callPhase;
        if (cp < 0) {
            cp = 0;
        }
        if (cp == 3 && (this.currentTalkerIndex >= 0 || this.currentTalkerUserId > 0)) {
            this.updateCurrentTalker();
        }
        // Parked emergency data waits until a member list is held. The
        // pending fields are cleared before the replay, so a replay that parks again stores its
        // data afresh.
        if (this.pendingEmergencyVersion > 0 && this.groupMembers != null && this.pendingEmergencyVersion == this.groupMembers.version) {
            int[] pi = this.pendingEmergencyIds;
            int[] pu = this.pendingEmergencyUids;
            int version = this.pendingEmergencyVersion;
            this.pendingEmergencyVersion = 0;
            this.pendingEmergencyIds = null;
            this.pendingEmergencyUids = null;
            com.milalia.eptt.core.platform.PlatformLog.debug2(2, "CI[", this.instanceId, "]: process pending emergency states");
            if (pu != null) {
                this.processEmergencyUids(pu, version);
            } else {
                this.processEmergencyStates(pi, version);
            }
        }
        // If the call data says emergency but the local participant is not flagged, an
        // EmergencyChange is queued. myIndex must lie inside participants.
        if (this.callData.emergency && this.callData.participants != null && this.callData.myIndex >= 0 &&
                !this.callData.participants[this.callData.myIndex].isEmergency) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(2, "CI[", this.instanceId, "]: I think I am under emergency but server doesn't. Make it so.");
            this.taskQueue.enqueue(new EmergencyChange(this, true, false));
        }
        boolean groupReady = false;
        if (this.pendingNotifyStates != null) {
            int listVersion = this.groupMembers != null ? this.groupMembers.version : 0;
            // Parked notify states replay for non-group calls, for list-based calls once any
            // member list is held, or when the member list version equals the parked version.
            // Example: parked version 5 with list version 5 replays. With list version 6 the
            // states are dropped and the list is fetched again with version 0; with no list they
            // stay parked.
            if (!this.callData.isGroup || (this.callData.listBased && listVersion > 0) || (listVersion > 0 && this.pendingNotifyVersion == listVersion)) {
                com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: process pending notify");
                int[] tmp = this.pendingNotifyStates;
                int version2 = this.pendingNotifyVersion;
                this.pendingNotifyStates = null;
                this.pendingNotifyVersion = 0;
                this.processNotify(version2, tmp, false);
                groupReady = true;
            } else if (listVersion > 0) {
                com.milalia.eptt.core.platform.PlatformLog.debug5(2, "CI[", this.instanceId, "]: list version ", listVersion, " != notify version %d. dump both.", this.pendingNotifyVersion);
                this.pendingNotifyStates = null;
                this.pendingNotifyVersion = 0;
                this.listFetcher.requestFetch(3, this.groupMembers.id, 0);
            }
        }
        // The first run logs the start and posts ChatDispatchTask code 24. Later runs refresh the
        // UI and, in phase 3, report the floor.
        if (!this.startCallCalled) {
            this.startCallCalled = true;
            this.logCallStart();
            if (!this.dispatcher.stopped) {
                this.dispatcher.handler.post(new ChatDispatchTask(this.dispatcher, 24, this));
            }
        } else if (this.callUi != null) {
            this.callUi.callUpdated();
            if (cp == 3) {
                // Without a known talker, the floor is reported with a null talker only for a
                // group whose group list entry has type 3.
                if (this.currentTalker == null) {
                    GroupList.Entry grp = null;
                    if (this.callData != null && !this.isAdhocCall() && this.callData.isGroup) {
                        synchronized (this) {
                            // callData and groups are checked again under this object's lock, the
                            // same lock the helper methods take.
                            if (this.callData != null && this.groups != null && this.callData.isGroup && this.callData.groupId > 0) {
                                grp = this.groups.getEntryByGid(this.callData.groupId);
                            }
                        }
                    }
                    if (grp != null && grp.groupType == 3) {
                        if (this.currentTalker != null) {
                            this.currentTalker.state = 2;
                        }
                        this.callUi.floorTaken(this.currentTalker, this.currentTalkerOverride, this.currentTalkerName);
                    }
                } else {
                    this.currentTalker.state = 2;
                    this.callUi.floorTaken(this.currentTalker, this.currentTalkerOverride, this.currentTalkerName);
                }
            }
        }
        // Locations are sent only after parked notify states were replayed. With no UI they are
        // discarded. With a UI they are delivered by participant user id when the call is a
        // non-list-based group or the contact list version equals the member list version; when
        // neither holds they are kept for a later run. Indexes past the participant count are
        // dropped.
        if (groupReady && this.groupMembers != null) {
            int version3 = this.groupMembers.version;
            if (this.callUi == null) {
                this.locationInfos.clear();
            } else if ((this.callData != null && this.callData.isGroup && !this.callData.listBased) || (this.contacts != null && this.contacts.version == version3)) {
                for (Integer index : (Set<Integer>) this.locationInfos.keySet()) {
                    LocationInfo li = (LocationInfo) this.locationInfos.get(index);
                    if (index.intValue() >= this.callData.participants.length) {
                        com.milalia.eptt.core.platform.PlatformLog.debug6(8, "CI[", this.instanceId, "]: location index=", index, " out of bounds=", this.callData.participants.length, ". Dropping.");
                    } else if (li != null) {
                        this.callUi.deliverLocationUpdate(this.callData.participants[index.intValue()].userId, li);
                    }
                }
                this.locationInfos.clear();
            }
        }
        // pendingCallEnded is cleared before onCallEnded runs, so a change to idle made inside it
        // goes through instead of being deferred again. An idle change still deferred runs right
        // after.
        if (this.pendingCallEnded) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: process pending call end");
            this.pendingCallEnded = false;
            this.pendingEndHandler.onCallEnded(this.pendingEndReason, this.pendingEndDetail);
        }
        if (this.pendingIdleChange) {
            com.milalia.eptt.core.platform.PlatformLog.debug2(8, "CI[", this.instanceId, "]: process pending idle state change");
            this.pendingIdleChange = false;
            this.changeState(0);
        }
    }

    // Helpers
    public final synchronized int getCallPriority() {
        if (this.callData != null) {
            return this.callData.priority;
        }
        return 0;
    }

    /**
     * The group id of a group call, or -1 when there is no call data, the call is not a group
     * call, or the id is not positive.
     */
    public final int getActiveGroupId() {
        synchronized (this) {
            if (this.callData != null && this.callData.isGroup && this.callData.groupId > 0) {
                return this.callData.groupId;
            }
            return -1;
        }
    }

    /**
     * For a non-group call: 5 when the call data is adhoc or its priority is 1, else 0. For a
     * group call, or with no call data, the result is the group list entry's priority, or 0 when
     * the group is not found. Example: an alert call (priority 1) gives 5.
     */
    public final int getGroupPriority() {
        synchronized (this) {
            int ret = 0;
            if (this.callData != null && !this.callData.isGroup) {
                if (this.callData.adhoc || this.callData.priority == 1) {
                    return 5;
                }
                return 0;
            }
            GroupList.Entry tmp = null;
            if (this.callData != null && this.groups != null && this.callData.groupId > 0) {
                tmp = this.groups.getEntryByGid(this.callData.groupId);
            }
            if (tmp != null) {
                ret = tmp.priority;
            }
            return ret;
        }
    }

    /**
     * True only in the BYE and CANCEL states.
     */
    public final boolean isCallEnding() {
        CallStateName state = this.callProcessor.currentState.getState();
        return state == CallStateName.BYE ||
                state == CallStateName.CANCEL;
    }

    /** The call is still being set up: trying, ringing or in mobile-terminated setup. */
    public final boolean isPending() {
        CallStateName state = this.callProcessor.currentState.getState();
        return state == CallStateName.TRYING || state == CallStateName.RINGING
                || state == CallStateName.MT_SETUP;
    }

    /** The call processor is in the connected state: the call is set up and talk can flow. */
    public final boolean isConnected() {
        return this.callProcessor.currentState.getState() == CallStateName.CONNECTED;
    }

    public final synchronized boolean isCallMarked() {
        return this.callData != null && this.callData.marked;
    }

    public final synchronized boolean isGroupCall() {
        return this.callData != null && this.callData.isGroup;
    }

    public final synchronized boolean isEmergencyCall() {
        return this.callData != null && this.callData.emergency;
    }

    /**
     * An incoming call that may take TX on its own: an emergency call, or an alert call (priority 1,
     * whose adhoc channel the call widget selects for TX when the alert is accepted).
     */
    public final synchronized boolean isTxCandidate() {
        return isEmergencyCall() || getCallPriority() == 1;
    }

    /** The local user originated the call (the names the call screens use: outgoing, MO, initiated). */
    public final synchronized boolean isOutgoing() {
        return this.callData != null && this.callData.outgoing;
    }

    public final boolean isMo() {
        return isOutgoing();
    }

    /** The call's own state is idle (0): no call runs in this slot. */
    public final boolean isInactive() {
        return this.callState == 0;
    }

    /** A private call: not a group call, with exactly two participants (as logCallStart logs PRIVATE). */
    public final synchronized boolean isPrivateCall() {
        return this.callData != null && !this.callData.isGroup
                && this.callData.participants != null && this.callData.participants.length == 2;
    }

    /** The other party's user id of a private call (the participant that is not the local user). */
    public final synchronized int getPeerId() {
        // Requires call data with at least two participants. If participant 0 is not the local
        // user, its id is returned whatever participant 1 holds.
        Participant[] participants = this.callData.participants;
        return participants[0].userId == this.localUserId ? participants[1].userId : participants[0].userId;
    }

    /** The network came back online (RegistrationProtocol tells every call): handleOnline. */
    public final void onNetworkOnline() {
        handleOnline();
    }

    /** The call manager's protocol version at slot creation: picks the data protocol (switchProtocol). */
    public final void switchEnabledProtocols(int version) {
        switchProtocol(version);
    }

    public final boolean isInitiated() {
        return isOutgoing();
    }

    public final boolean isEmergency() {
        return isEmergencyCall();
    }

    /** The call is up (its call data marked active). */
    public final synchronized boolean isActive() {
        return this.callData != null && this.callData.active;
    }

    public final synchronized boolean isAdhocCall() {
        return this.callData != null && this.callData.adhoc;
    }

    /**
     * Reconnects the voice session under the same condition as handleOnline, but in any controller
     * state, as long as the session was started.
     */
    public final void lowerLayerUp() {
        VoiceStreamSession session = this.callProcessor.callEngine;
        com.milalia.eptt.core.platform.PlatformLog.debug9(
                8, "DP[", session.sessionId, "]: lowerLayerUp, running=", session.started, ", gotOffline=",
                session.gotOffline, ", state=", StateNames.nameOf(session.state), ", socket null?",
                session.transport == null ? "Yes" : "No");
        if (session.started && (session.gotOffline || session.transport == null || session.state == 0)) {
            session.reconnect();
        }
    }

    /**
     * During a call the state is kept and the session only records that it went offline, so a
     * later handleOnline or lowerLayerUp reconnects it. Outside a call, any state other than
     * STOPPED moves to OFFLINE with arguments 12 and 4, and handleOnline later returns OFFLINE to
     * IDLE. Example: IDLE goes to OFFLINE, then back to IDLE on the next online event.
     */
    public final void lowerLayerDown() {
        CallController controller = this.callProcessor;
        CallStateName state = controller.currentState.getState();
        com.milalia.eptt.core.platform.PlatformLog.debug3(
                8,
                "CP[", controller.callId, "]: offline in state=", state
        );
        if (state == CallStateName.TRYING ||
                state == CallStateName.RINGING ||
                state == CallStateName.MT_SETUP ||
                state == CallStateName.CONNECTED) {
            VoiceStreamSession session = controller.callEngine;
            com.milalia.eptt.core.platform.PlatformLog.debug2(8, "DP[", session.sessionId, "]: offline");
            session.gotOffline = true;
        } else if (state != CallStateName.STOPPED) {
            controller.changeState(CallStateName.OFFLINE, 12, 4);
        }
    }

    /** The call's id as the UI knows it (the instance id). */
    public final int getId() {
        return instanceId;
    }

    /** The id the call widget focuses the call by (CallViewModel.selectFocusedCall): its instance id. */
    public final int getFocusId() {
        return instanceId;
    }

    /** Whether this call's voice is being recorded: a recording session was opened for it (subscriptionId). */
    public final boolean isRecording() {
        return subscriptionId != null;
    }

    /** The call's type as the service logs and tests it (1 = alert call): its priority. */
    public final int getCallType() {
        return getCallPriority();
    }

    /** Whether this is an emergency call this device originated. */
    public final boolean isEmergencyOriginator() {
        return isEmergencyCall() && isMo();
    }
}
