/*
 * Applies indications from the call processor to one CallInstance. These cover emergency state,
 * floor taken, idle, granted, revoked and denied, talker name changes, data path start and
 * sequence resets, stops, call end and voice quality reports. Each handler reads and writes fields
 * of the owning call (callData, the current-talker fields, dataProtocol, socketFactory,
 * subscriptionStore) and then tells the UI dispatcher in callUi, which may be null; most handlers
 * return early when callData is null. For idle, revoke, emergency error, drop and quality reports,
 * the handler works through the dispatcher's host manager and posts one task per registered
 * delegate onto the dispatcher's Handler. The notify-style methods at the end only forward to
 * these handlers.
 */
package app.call;

import android.os.Bundle;
import android.os.Handler;

import app.call.dispatch.CallEventDispatcher;
import app.datapath.DataPathSender;
import app.datapath.PacketFrame;
import app.datapath.SodDataPlane;
import app.datapath.VoiceStreamSession;
import app.injection.TextHelpers;
import logging.LogHelpers;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.CallDropTask;
import com.milalia.eptt.android.service.CallEventTask;
import com.milalia.eptt.android.service.PttBusyStateMachine;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.EmergencyCallManager;
import com.milalia.eptt.android.service.FloorEventTask;
import com.milalia.eptt.android.service.RecordingCallPlayer;
import com.milalia.eptt.android.service.SystemIntentHelper;
import com.milalia.eptt.core.common.CallDropReason;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.EmergencyState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.common.VoiceQualityTxReport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.PlaybackContext;
import crypto.CryptoException;
import app.states.StateNames;
import app.util2.ClassRegistry;
import role.CallRole;
import delegates.EventDelegate;
import tasks.DelegateEventTask;

import java.util.UUID;
import java.util.Vector;

/**
 * Keeps no state beyond the owning call, so every effect lands on that CallInstance. The locks
 * taken here are on the VoiceStreamSession around state changes, on this handler around talker
 * resets, on the call while reading participants, and on each delegate set while copying it.
 */
public final class CallIndicationHandler {
    /**
     * The call every handler reads and updates; set once in the constructor.
     */
    public final CallInstance call;

    public CallIndicationHandler(CallInstance owner) {
        this.call = owner;
    }

    /**
     * Stores whether the state is EMERGENCY and compares it with the previous flag, so
     * emergencyStarted or emergencyCancel reach the UI only on a real transition. A repeated
     * EMERGENCY indication only passes the ids to processEmergencyStates. On cancel, every
     * participant's isEmergency is cleared, and callUpdated is sent only if at least one had been
     * set. Example: active before, a non-EMERGENCY state now, participant 2 flagged: the flag is
     * cleared, emergencyCancel is sent, then callUpdated.
     */
    public final void onEmergencyState(EmergencyState state, int version, int[] userIds) {
        boolean hadEmergency;
        boolean newEmergency;
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop emergencyStateInd on invalid call");
            return;
        }
        hadEmergency = this.call.callData.emergencyActive;
        // Any state other than EMERGENCY is handled as a cancel.
        newEmergency = state == EmergencyState.EMERGENCY;
        this.call.callData.emergencyActive = newEmergency;
        PlatformLog.debug5(8, "CI[", this.call.instanceId, "]: EmergencyStateInd: emergency=", this.call.callData.emergencyActive, ", change=", Boolean.valueOf(newEmergency != hadEmergency));
        if (this.call.callData.emergencyActive) {
            PlatformLog.debug5(8, "CI[", this.call.instanceId, "]: Emergency active: ", userIds != null ? userIds.length : 0, " users in emergency state, version=", Integer.valueOf(version));
            // Only the change from inactive to active logs the emergency call and starts the
            // emergency UI; repeats skip this.
            if (newEmergency != hadEmergency && this.call.callUi != null) {
                this.call.logEmergencyCall();
                this.call.callUi.emergencyStarted(this.call.callData.emergencyFlag);
            }
            // A null id list still leaves the emergency flag set; only the per-user update is
            // skipped.
            if (userIds != null) {
                this.call.processEmergencyStates(userIds, version);
                return;
            }
            return;
        }
        PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Emergency canceled");
        boolean shouldRefresh = false;
        // Clears every participant's flag while remembering whether any was set, which decides
        // whether a list refresh is sent below.
        if (this.call.callData.participants != null) {
            for (int i = 0; i < this.call.callData.participants.length; i++) {
                if (this.call.callData.participants[i].isEmergency) {
                    shouldRefresh = true;
                }
                this.call.callData.participants[i].isEmergency = false;
            }
        }
        if (newEmergency != hadEmergency && this.call.callUi != null) {
            // Resetting callHandlingFlag with the cancel keeps onCallEnded from sending a second
            // emergencyCancel for the same emergency.
            this.call.callHandlingFlag = false;
            PlatformLog.event("EMERGENCY_CANCEL CALLID=%d", this.call.callProcessor.callId);
            this.call.callUi.emergencyCancel();
        }
        if (shouldRefresh && this.call.callUi != null) {
            this.call.callUi.callUpdated();
        }
    }

    /**
     * Same flow as onEmergencyState, except that the ids go to processEmergencyUids instead of
     * processEmergencyStates; a change to one of the two handlers needs the same change in the
     * other to keep them in step.
     */
    public final void onEmergencyStateV13(EmergencyState state, int version, int[] userIds) {
        boolean hadEmergency;
        boolean newEmergency;
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop emergencyStateV13Ind on invalid call");
            return;
        }
        hadEmergency = this.call.callData.emergencyActive;
        newEmergency = state == EmergencyState.EMERGENCY;
        this.call.callData.emergencyActive = newEmergency;
        PlatformLog.debug5(8, "CI[", this.call.instanceId, "]: EmergencyStateInd: emergency=", this.call.callData.emergencyActive, ", change=", Boolean.valueOf(newEmergency != hadEmergency));
        if (this.call.callData.emergencyActive) {
            PlatformLog.debug5(8, "CI[", this.call.instanceId, "]: Emergency active: ", userIds != null ? userIds.length : 0, " users in emergency state, version=", Integer.valueOf(version));
            if (newEmergency != hadEmergency && this.call.callUi != null) {
                this.call.logEmergencyCall();
                this.call.callUi.emergencyStarted(this.call.callData.emergencyFlag);
            }
            if (userIds != null) {
                this.call.processEmergencyUids(userIds, version);
                return;
            }
            return;
        }
        PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Emergency canceled");
        boolean shouldRefresh = false;
        if (this.call.callData.participants != null) {
            for (int i = 0; i < this.call.callData.participants.length; i++) {
                if (this.call.callData.participants[i].isEmergency) {
                    shouldRefresh = true;
                }
                this.call.callData.participants[i].isEmergency = false;
            }
        }
        if (newEmergency != hadEmergency && this.call.callUi != null) {
            this.call.callHandlingFlag = false;
            PlatformLog.event("EMERGENCY_CANCEL CALLID=%d", this.call.callProcessor.callId);
            this.call.callUi.emergencyCancel();
        }
        if (shouldRefresh && this.call.callUi != null) {
            this.call.callUi.callUpdated();
        }
    }

    /**
     * Turning voice on always marks the session active. Turning it off clears the flag only when
     * the call manager has no active calls, so one call ending does not switch voice off for
     * another call still running.
     */
    public final void onVoiceActiveChanged(boolean active) {
        if (active) {
            this.call.callListener.callManager.session.setVoiceActive(true);
        } else if (!this.call.callListener.callManager.hasActiveCalls()) {
            this.call.callListener.callManager.session.setVoiceActive(false);
        }
    }

    /**
     * Handles a talk burst that names the speaker by participant index. It stops local recording,
     * aborts a data transfer in progress, sets the current-talker fields, logs a recorder event,
     * resets sequence counters and starts playback unless the speaker is this device. An index
     * outside the list gives a placeholder talker named Unknown, and the recorder event then
     * carries user id 0.
     */
    public final void onFloorTaken(int speakerIndex, int transportMode, boolean override) {
        int talker;
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop floor taken on invalid call");
            return;
        }
        PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: floorTakenInd");
        // In voice mode 1 the socket layer's recording is stopped before the new talker's audio is
        // set up.
        if (this.call.socketFactory.getVoiceMode(this.call.instanceId) == 1) {
            PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: stopping record in floor taken");
            this.call.socketFactory.stopRecording(this.call.instanceId);
        }
        boolean fakeTalker;
        int protocolState = this.call.dataProtocol.state;
        // The data protocol is aborted in any of states 1 to 4. Afterwards only states 2 and 4 are
        // reset to 0, under the session lock, so states 1 and 3 stay as abortTransfer leaves them.
        if (protocolState == 1 || protocolState == 3 || protocolState == 4 || protocolState == 2) {
            PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: stop data protocol record mode");
            this.call.dataProtocol.abortTransfer();
            VoiceStreamSession session = this.call.dataProtocol;
            synchronized (session) {
                if (session.state == 2 || session.state == 4) {
                    session.setState(0);
                }
            }
        }
        this.call.currentTalkerIndex = speakerIndex;
        // This index-based form carries no user id, so -1 marks it unset; only onFloorTakenV13 and
        // onFloorGranted fill it.
        this.call.currentTalkerUserId = -1;
        this.call.currentTalkerOverride = override;
        // The list entry is used only when the index is below the list length and the slot is
        // filled; otherwise a placeholder talker is built.
        if (this.call.callData.participants != null && speakerIndex < this.call.callData.participants.length && this.call.callData.participants[speakerIndex] != null) {
            // A participant who takes the floor is shown as joined (state 2), even if the list had
            // not caught up yet.
            if (this.call.callData.participants[speakerIndex].state != 2) {
                PlatformLog.debug4(32, "CI[", this.call.instanceId, "]: marking participant ", this.call.callData.participants[speakerIndex].name, " as joined");
                this.call.callData.participants[speakerIndex].state = 2;
            }
            Participant participant = this.call.callData.participants[speakerIndex];
            this.call.currentTalker = participant;
            this.call.currentTalkerName = participant.name;
            talker = participant.userId;
            fakeTalker = false;
        } else {
            PlatformLog.debug5(1, "CI[", this.call.instanceId, "]: floorTakenInd null participants", this.call.callData.participants, ", ", this.call.instanceId);
            // The placeholder is marked joined and flagged fake, so the recorder event below is
            // still written, with user id 0.
            this.call.currentTalker = new Participant();
            Participant participant = this.call.currentTalker;
            participant.index = speakerIndex;
            participant.name = "Unknown";
            participant.firstName = null;
            participant.lastName = null;
            participant.state = 2;
            this.call.currentTalkerName = "Unknown";
            fakeTalker = true;
            talker = 0;
        }
        // No recorder event is written for this device's own burst unless the talker is a
        // placeholder. The time is whole seconds since the epoch.
        if (this.call.subscriptionStore != null && this.call.subscriptionId != null && (fakeTalker || speakerIndex != this.call.callData.myIndex)) {
            this.call.subscriptionStore.appendEvent(this.call.subscriptionId, System.currentTimeMillis() / 1000L, talker, transportMode);
        }
        // Sequence tracking restarts with each burst, so the new talker's packets are not compared
        // against the previous talker's numbering.
        this.call.dataProtocol.lastSequence = 0;
        this.call.dataProtocol.sequenceWraps = 0;
        boolean hitEmergencyBroadcast = false;
        // In a group call where both the speaker and this device are index 0, a group entry of
        // type 3 (logged as broadcast) makes the device play the burst even though the index is
        // its own.
        if (this.call.callData.isGroup && speakerIndex == 0 && this.call.callData.myIndex == 0) {
            GroupList.Entry entry = this.call.groups.getEntryByGid(this.call.callData.groupId);
            boolean isBroadcast = entry != null && entry.groupType == 3;
            if (isBroadcast) {
                PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: broadcast talk burst");
            }
            hitEmergencyBroadcast = isBroadcast;
        }
        // For its own burst the device plays nothing and only logs early media; any other speaker
        // starts playback on the data protocol with the given transport mode and on the socket
        // layer.
        if (speakerIndex == this.call.callData.myIndex && !hitEmergencyBroadcast) {
            PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: early media taken");
        } else {
            this.call.dataProtocol.startPlaying(transportMode);
            this.call.socketFactory.startPlayback(this.call.instanceId);
        }
        if (this.call.callUi != null) {
            CallEventDispatcher callEventDispatcher = this.call.callUi;
            Participant participant3 = this.call.currentTalker;
            CallInstance callInstance2 = this.call;
            callEventDispatcher.floorTaken(participant3, override, callInstance2.currentTalkerName);
        }
    }

    /**
     * Index-based like onFloorTaken, but it also carries the talker name and a group list version.
     * Unlike onFloorTaken, it always starts playback, even for this device's own index, and it
     * stores the supplied name, which may be null, as currentTalkerName even when a list entry
     * exists.
     */
    public final void onFloorTakenNamed(int groupListVersion, int speakerIndex, String talkerName, boolean override, int transportMode) {
        boolean fakeTalker;
        int talker;
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop floor taken named on invalid call");
            return;
        }
        PlatformLog.debug3(8, "CI[", this.call.instanceId, "]: floorTakenNameInd, participantIndex=", Integer.valueOf(speakerIndex));
        if (this.call.socketFactory.getVoiceMode(this.call.instanceId) == 1) {
            PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: stopping record in floor taken");
            this.call.socketFactory.stopRecording(this.call.instanceId);
        }
        int protocolState = this.call.dataProtocol.state;
        if (protocolState == 1 || protocolState == 3 || protocolState == 4 || protocolState == 2) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: stop data protocol record mode");
            this.call.dataProtocol.abortTransfer();
            VoiceStreamSession session = this.call.dataProtocol;
            synchronized (session) {
                if (session.state == 2 || session.state == 4) {
                    session.setState(0);
                }
            }
        }
        // A new list is requested only when no fetch is running, the indicated version is positive
        // and it differs from the held one; pendingNotifyVersion keeps that version. Example:
        // members held at version 4 and indication version 5 requests version 5, while version 0
        // never requests anything.
        if (this.call.callData.isGroup && !this.call.callData.fetchingList && this.call.groupMembers != null && groupListVersion > 0 && groupListVersion != this.call.groupMembers.version) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: list version out of date. Get new copy");
            this.call.listFetcher.requestFetch(3, this.call.groupMembers.id, groupListVersion);
            this.call.pendingNotifyVersion = groupListVersion;
        }
        this.call.currentTalkerIndex = speakerIndex;
        this.call.currentTalkerUserId = -1;
        this.call.currentTalkerOverride = override;
        if (this.call.callData.participants != null && speakerIndex < this.call.callData.participants.length && this.call.callData.participants[speakerIndex] != null) {
            if (this.call.callData.participants[speakerIndex].state != 2) {
                PlatformLog.debug4(32, "CI[", this.call.instanceId, "]: marking participant ", this.call.callData.participants[speakerIndex].name, " as joined");
                this.call.callData.participants[speakerIndex].state = 2;
            }
            this.call.currentTalker = this.call.callData.participants[speakerIndex];
            // The supplied name, not the list entry's name, becomes the shown name.
            this.call.currentTalkerName = talkerName;
            if (talkerName != null) {
                PlatformLog.debug3(32, "CI[", this.call.instanceId, "]: set talker name ", talkerName);
            }
            talker = this.call.currentTalker.userId;
            fakeTalker = false;
        } else {
            PlatformLog.debug3(32, "CI[", this.call.instanceId, "]: no list. make fake talker for ", talkerName);
            this.call.currentTalker = new Participant();
            Participant participant = this.call.currentTalker;
            participant.index = speakerIndex;
            if (talkerName != null) {
                PlatformLog.debug3(32, "CI[", this.call.instanceId, "]: set talker name ", talkerName);
                this.call.currentTalker.name = talkerName;
            } else {
                // Without a name, the placeholder gets the label of user id 0, the same id the
                // recorder event below carries.
                participant.name = "UID:0";
            }
            this.call.currentTalker.state = 2;
            this.call.currentTalkerName = talkerName;
            talker = 0;
            fakeTalker = true;
        }
        if (this.call.subscriptionStore != null && this.call.subscriptionId != null && (fakeTalker || speakerIndex != this.call.callData.myIndex)) {
            this.call.subscriptionStore.appendEvent(this.call.subscriptionId, System.currentTimeMillis() / 1000L, talker, transportMode);
        }
        this.call.dataProtocol.lastSequence = 0;
        this.call.dataProtocol.sequenceWraps = 0;
        // No own-index check here: playback starts for every speaker.
        this.call.dataProtocol.startPlaying(transportMode);
        this.call.socketFactory.startPlayback(this.call.instanceId);
        if (this.call.callUi != null) {
            CallEventDispatcher callEventDispatcher = this.call.callUi;
            Participant participant4 = this.call.currentTalker;
            CallInstance callInstance = this.call;
            callEventDispatcher.floorTaken(participant4, override, callInstance.currentTalkerName);
        }
    }

    /**
     * Identifies the talker by user id. It scans the participant list for a matching userId and
     * takes that entry's index field. A non-positive id never matches, which leaves the index at
     * -1 and the stored talker user id unchanged. With no match, a placeholder carries the id and
     * the name, or a label built from the id. In every case the talker is added to the call
     * history participants.
     */
    public final void onFloorTakenV13(int groupListVersion, int talkerUserId, String talkerName, boolean override, int transportMode) {
        boolean fakeTalker;
        int talkerIndex = -1;
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop floor taken named on invalid call");
            return;
        }
        PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: floorTakenV13Ind");
        if (this.call.socketFactory.getVoiceMode(this.call.instanceId) == 1) {
            PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: stopping record in floor taken");
            this.call.socketFactory.stopRecording(this.call.instanceId);
        }
        int protocolState = this.call.dataProtocol.state;
        if (protocolState == 1 || protocolState == 3 || protocolState == 4 || protocolState == 2) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: stop data protocol record mode");
            this.call.dataProtocol.abortTransfer();
            VoiceStreamSession session = this.call.dataProtocol;
            synchronized (session) {
                if (session.state == 2 || session.state == 4) {
                    session.setState(0);
                }
            }
        }
        // Same stale-list request as onFloorTakenNamed, but also suppressed when list sync is
        // disabled for this call.
        if (!this.call.callData.listSyncDisabled && this.call.callData.isGroup && !this.call.callData.fetchingList && this.call.groupMembers != null && groupListVersion > 0 && groupListVersion != this.call.groupMembers.version) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: list version out of date. Get new copy");
            this.call.listFetcher.requestFetch(3, this.call.groupMembers.id, groupListVersion);
            this.call.pendingNotifyVersion = groupListVersion;
        }
        if (this.call.callData.participants != null) {
            int i = 0;
            int length = this.call.callData.participants.length;
            while (true) {
                if (i >= length) {
                    break;
                }
                Participant p = this.call.callData.participants[i];
                // Stops at the first participant with the matching user id; that entry's own index
                // field, not the loop position, becomes the talker index.
                if (talkerUserId <= 0 || p.userId != talkerUserId) {
                    i++;
                } else {
                    talkerIndex = p.index;
                    PlatformLog.debug5(8, "CI[", this.call.instanceId, "]: Found uid=", Integer.valueOf(talkerUserId), " at index ", Integer.valueOf(talkerIndex));
                    break;
                }
            }
        }
        // Only a positive id replaces the stored talker user id; otherwise the earlier value
        // stays.
        if (talkerUserId > 0) {
            this.call.currentTalkerUserId = talkerUserId;
        }
        this.call.currentTalkerIndex = talkerIndex;
        if (talkerIndex < 0) {
            PlatformLog.debug4(2, "CI[", this.call.instanceId, "]: Don't have uid=", Integer.valueOf(talkerUserId), " yet.");
        }
        this.call.currentTalkerOverride = override;
        // The found index is range-checked again because it comes from the entry's index field
        // rather than from the loop position.
        if (this.call.callData.participants == null || talkerIndex < 0 || talkerIndex >= this.call.callData.participants.length || this.call.callData.participants[talkerIndex] == null) {
            PlatformLog.debug3(32, "CI[", this.call.instanceId, "]: no list or this talker is not in it. make fake talker for ", talkerName);
            this.call.currentTalker = new Participant();
            Participant participant = this.call.currentTalker;
            participant.index = talkerIndex;
            participant.userId = talkerUserId;
            if (talkerName != null) {
                PlatformLog.debug3(32, "CI[", this.call.instanceId, "]: set talker name ", talkerName);
                this.call.currentTalker.name = talkerName;
            } else {
                // The fallback label joins the prefix and the numeric id through TextHelpers.
                participant.name = TextHelpers.concatIntString(talkerUserId, "UID:");
            }
            this.call.currentTalker.state = 2;
            this.call.currentTalkerName = talkerName;
            fakeTalker = true;
        } else {
            PlatformLog.debug3(8, "CI[", this.call.instanceId, "]: Update participant ", talkerIndex);
            if (this.call.callData.participants[talkerIndex].state != 2) {
                PlatformLog.debug4(32, "CI[", this.call.instanceId, "]: marking participant ", this.call.callData.participants[talkerIndex].name, " as joined");
                this.call.callData.participants[talkerIndex].state = 2;
            }
            this.call.currentTalker = this.call.callData.participants[talkerIndex];
            if (talkerName != null) {
                PlatformLog.debug3(32, "CI[", this.call.instanceId, "]: set talker name ", talkerName);
            }
            this.call.currentTalkerName = talkerName;
            fakeTalker = false;
        }
        // Unlike the index-based forms, the recorder event carries the indicated user id even for
        // a placeholder talker.
        if (this.call.subscriptionStore != null && this.call.subscriptionId != null && (fakeTalker || talkerIndex != this.call.callData.myIndex)) {
            this.call.subscriptionStore.appendEvent(this.call.subscriptionId, System.currentTimeMillis() / 1000L, talkerUserId, transportMode);
        }
        this.call.dataProtocol.lastSequence = 0;
        this.call.dataProtocol.sequenceWraps = 0;
        this.call.dataProtocol.startPlaying(transportMode);
        this.call.socketFactory.startPlayback(this.call.instanceId);
        if (this.call.callUi != null) {
            CallEventDispatcher callEventDispatcher = this.call.callUi;
            Participant participant2 = this.call.currentTalker;
            CallInstance callInstance = this.call;
            callEventDispatcher.floorTaken(participant2, override, callInstance.currentTalkerName);
        }
        // Every V13 floor-taken adds the resolved talker, real or placeholder, to the call history
        // participants.
        this.call.addCallHistParticipant(this.call.currentTalker);
    }

    /**
     * Ends the current burst. Voice mode 1 stops recording; voice mode 2 finishes playback,
     * delivering any queued frame first, and then stops socket playback. The talker fields are
     * cleared, and when a UI is attached the manager, the chat service and each delegate learn
     * that the floor is idle.
     */
    public final void onFloorIdle() {
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop floor idle on invalid call");
            return;
        }
        PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: floorIdleInd");
        if (this.call.socketFactory.getVoiceMode(this.call.instanceId) == 1) {
            this.call.socketFactory.stopRecording(this.call.instanceId);
        } else if (this.call.socketFactory.getVoiceMode(this.call.instanceId) == 2) {
            VoiceStreamSession session = this.call.dataProtocol;
            synchronized (session) {
                // Playback is left properly only from state 5; in any other state nothing is
                // flushed and the state is kept, with only a log line.
                if (session.state == 5) {
                    // flush a frame still held back before leaving playback
                    PacketFrame pending = session.queuedPacket;
                    if (pending != null) {
                        // The queued slot is cleared before delivery, so the frame cannot be
                        // delivered twice even if delivery throws.
                        session.queuedPacket = null;
                        session.fillHolesBefore(pending.type);
                        session.deliverAudio(pending.type, pending.length, pending.sequence, pending.payload, pending.compressed);
                    }
                    session.setState(0);
                } else {
                    PlatformLog.debug4(2, "DP[", session.instanceId, "]: Bad state(", StateNames.nameOf(session.state), ") in stopPlaying");
                }
            }
            // An IllegalStateException from stopping playback is logged and swallowed, so the
            // talker reset and notifications below still run.
            try {
                this.call.socketFactory.stopVoicePlayback(this.call.instanceId);
            } catch (IllegalStateException err) {
                PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: floorIdleInd: stopVoicePlayback: ISE");
                PlatformLog.exception(err);
            }
        }
        this.call.dataProtocol.lastSequence = 0;
        this.call.dataProtocol.sequenceWraps = 0;
        // The talker fields are reset together under this handler's lock; onFloorRevoked uses the
        // same lock for the same reset.
        synchronized (this) {
            this.call.currentTalkerIndex = -1;
            this.call.currentTalkerUserId = -1;
            this.call.currentTalker = null;
            this.call.currentTalkerName = null;
            this.call.currentTalkerOverride = false;
        }
        CallEventDispatcher callEventDispatcher = this.call.callUi;
        if (callEventDispatcher != null) {
            Debugger.i("CallO", "floorIdle");
            EmergencyCallManager manager = (EmergencyCallManager) callEventDispatcher.host;
            ActiveCall activeCall = (ActiveCall) callEventDispatcher.ref;
            Debugger.i("ESCCallMan", "FloorIdle");
            // The busy state machine gets event 1 only when this call is the one selected for
            // transmit, and the event is posted to its handler rather than run inline.
            if (activeCall == manager.selectedTxCall) {
                PttBusyStateMachine notifier = manager.floorController;
                notifier.handler.post(new FloorEventTask(notifier, activeCall, 1));
            }
            ESChatService service = manager.service.chatService;
            if (service != null) {
                SystemIntentHelper intentHelper = service.serviceHelper;
                Bundle bundle = new Bundle();
                // The broadcast carries the call id so receivers can tell calls apart; the chat
                // service then forwards a call update for this instance with no talker.
                bundle.putInt("com.milalia.eptt.android.CALL_ID", activeCall.getCallId());
                intentHelper.broadcast("com.milalia.eptt.android.FLOOR_IDLE", bundle);
                CallInstance instance = activeCall.callSession;
                service.forwardPttCallUpdate(instance.instanceId, 0, null, instance.isCallMarked(), instance.isEmergencyCall());
            }
            manager.refreshCalls();
            // Delegates are copied into an array inside the lock and posted to outside it, so
            // changes to the set during delivery cannot disturb the loop.
            ClassRegistry delegateSet = (ClassRegistry) callEventDispatcher.listeners;
            EventDelegate[] delegates;
            synchronized (delegateSet) {
                delegates = (EventDelegate[]) delegateSet.getDelegates().toArray(new EventDelegate[0]);
            }
            LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), delegates.length, "CallO");
            // Each delegate gets its own CallEventTask with event code 0, run later on the
            // dispatcher's Handler.
            for (EventDelegate delegate : delegates) {
                ((Handler) callEventDispatcher.peer).post(new CallEventTask(delegate, 0));
            }
        }
    }

    /**
     * The local user got the floor. The UI is told first, then the talker fields point at this
     * device's own entry, and a recorder event is written with the local user id. Recording then
     * starts, and the data protocol moves from state 0 to 1 after the native layer receives the
     * sequence start.
     */
    public final void onFloorGranted(int globalSequenceStart) {
        // Read before the null check; used both for the talker fields and for the recorder event.
        int localUserId = this.call.localUserId;
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop floor grant on invalid call");
            return;
        }
        PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: floorGrantInd");
        if (this.call.callUi != null) {
            this.call.callUi.floorGranted(this.call.callData.myIndex);
        }
        Participant[] participants = this.call.callData.participants;
        // myIndex is only checked against the list length here; when it is past the end, the
        // talker fields keep their previous values.
        if (participants != null && this.call.callData.myIndex < participants.length) {
            this.call.currentTalkerUserId = localUserId;
            this.call.currentTalkerIndex = this.call.callData.myIndex;
            this.call.currentTalkerOverride = false;
            this.call.currentTalker = participants[this.call.callData.myIndex];
            this.call.currentTalkerName = this.call.currentTalker.name;
        }
        if (this.call.subscriptionStore != null && this.call.subscriptionId != null) {
            this.call.subscriptionStore.appendEvent(this.call.subscriptionId, System.currentTimeMillis() / 1000L, localUserId, globalSequenceStart);
        }
        this.call.socketFactory.startRecording(this.call.instanceId);
        VoiceStreamSession session = this.call.dataProtocol;
        synchronized (session) {
            // The move to state 1 is accepted only from state 0; any other state is refused and
            // logged.
            if (session.state == 0) {
                PlaybackContext vpLayer = session.crypto;
                if (vpLayer != null) {
                    // The native layer gets the sequence start before the state change, and only
                    // when a playback context exists.
                    vpLayer.nativeLayer.setGlobalSequenceStart(session.instanceId, globalSequenceStart);
                }
                session.setState(1);
            } else {
                PlatformLog.debug4(2, "DP[", session.instanceId, "]: Bad state(", StateNames.nameOf(session.state), ") in startRecording");
            }
        }
    }

    /**
     * Handles a floor that was taken away. Recording is stopped in voice mode 1, the transfer is
     * aborted in every case, and the talker fields other than currentTalkerName are cleared. With
     * a UI attached, the busy state machine gets event 6, the manager's onFloorLost runs and each
     * delegate gets event code 2.
     */
    public final void onFloorRevoked() {
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop floor taken named on invalid call");
            return;
        }
        PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: floorRevokeInd");
        if (this.call.socketFactory.getVoiceMode(this.call.instanceId) == 1) {
            this.call.socketFactory.stopRecording(this.call.instanceId);
        }
        this.call.dataProtocol.abortTransfer();
        this.call.dataProtocol.lastSequence = 0;
        this.call.dataProtocol.sequenceWraps = 0;
        synchronized (this) {
            this.call.currentTalkerIndex = -1;
            this.call.currentTalkerUserId = -1;
            this.call.currentTalkerOverride = false;
            this.call.currentTalker = null;
        }
        CallEventDispatcher callEventDispatcher = this.call.callUi;
        if (callEventDispatcher != null) {
            Debugger.i("CallO", "floorRevoke");
            EmergencyCallManager manager = (EmergencyCallManager) callEventDispatcher.host;
            ActiveCall activeCall = (ActiveCall) callEventDispatcher.ref;
            Debugger.i("ESCCallMan", "floorRevoke");
            if (activeCall == manager.selectedTxCall) {
                PttBusyStateMachine notifier = manager.floorController;
                notifier.handler.post(new FloorEventTask(notifier, activeCall, 6));
            }
            ESChatService service = manager.service.chatService;
            if (service != null) {
                SystemIntentHelper intentHelper = service.serviceHelper;
                Bundle bundle = new Bundle();
                bundle.putInt("com.milalia.eptt.android.CALL_ID", activeCall.getCallId());
                intentHelper.broadcast("com.milalia.eptt.android.FLOOR_REVOKED", bundle);
                CallInstance instance = activeCall.callSession;
                service.forwardPttCallUpdate(instance.instanceId, 0, null, instance.isCallMarked(), instance.isEmergencyCall());
            }
            manager.onFloorLost(activeCall, true);
            ClassRegistry delegateSet = (ClassRegistry) callEventDispatcher.listeners;
            EventDelegate[] delegates;
            synchronized (delegateSet) {
                delegates = (EventDelegate[]) delegateSet.getDelegates().toArray(new EventDelegate[0]);
            }
            LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), delegates.length, "CallO");
            for (EventDelegate delegate : delegates) {
                ((Handler) callEventDispatcher.peer).post(new CallEventTask(delegate, 2));
            }
        }
    }

    /**
     * A denial only stops recording in voice mode 1 and tells the UI; the talker fields and the
     * data protocol are left as they are.
     */
    public final void notifyFloorDenied() {
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop floor deny on invalid call");
            return;
        }
        PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: floorDenyInd");
        if (this.call.socketFactory.getVoiceMode(this.call.instanceId) == 1) {
            this.call.socketFactory.stopRecording(this.call.instanceId);
        }
        if (this.call.callUi != null) {
            this.call.callUi.floorDenied();
        }
    }

    /**
     * Changes the shown name only when it differs from the current one, then sends floorTaken
     * again with the existing talker and override flag. A null name or missing call data is
     * dropped with a log line.
     */
    public final void onFloorTalkerNameUpdated(String name) {
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop floorTakenNameUpdateInd on invalid call");
        } else if (name == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop floorTakenNameUpdateInd on null talker");
        } else if (!name.equals(this.call.currentTalkerName)) {
            this.call.currentTalkerName = name;
            if (this.call.callUi != null) {
                this.call.callUi.floorTaken(this.call.currentTalker, this.call.currentTalkerOverride, name);
            }
        }
    }

    /**
     * Configures and starts the data path once per call. It stores the role and start sequence and
     * accepts only media types 0 and 2. It installs keys for type 2, or for protocol version 3 and
     * above, marks the session encrypted for type 2 only, and opens a recorder session when
     * recording begins. Returns true if already started, and false for unsupported media or a
     * secure call without a playback context. A native key failure throws CryptoException.
     */
    public final boolean startDataProtocol(CallRole chan, int startSequence, String dnsName) {
        if (this.call.dataProtocol.started) {
            return true;
        }
        this.call.callRequest = chan;
        this.call.callId = startSequence;
        // Example: media type 1 returns false, after callRequest and callId have already been
        // stored above.
        if (chan.mediaType != 0 && chan.mediaType != 2) {
            PlatformLog.debug3(2, "CI[", this.call.instanceId, "]: Unsupported media type received: ", chan.mediaType);
            return false;
        }
        PlaybackContext crypto = this.call.timerFactory;
        // Keys go in for any secure call and also for plain calls when the context reports
        // protocol version 3 or higher; a plain call with no context skips this block.
        if (chan.mediaType == 2 || (crypto != null && crypto.protocolVersion >= 3)) {
            if (crypto != null) {
                byte[] key = (byte[]) chan.key;
                byte[] nonce = (byte[]) chan.nonce;
                int instanceId = this.call.instanceId;
                // The per-instance tables are indexed 0 to 7; an id outside that range skips
                // sequence and key setup without an error and the start continues.
                if (instanceId >= 0 && instanceId < 8) {
                    crypto.sequenceStarts[instanceId] = startSequence;
                    crypto.sequenceTrackers[instanceId].reset(startSequence);
                    if (!crypto.nativeLayer.setKey(instanceId, key, nonce)) {
                        throw new CryptoException("JNI Failure");
                    }
                }
            } else {
                PlatformLog.debug2(1, "CI[", this.call.instanceId, "]: Tried to start secure call with no VP layer");
                return false;
            }
        }
        if (chan.mediaType == 2) {
            PlatformLog.debug2(4, "CI[", this.call.instanceId, "]: This is a secure call");
            this.call.dataProtocol.encrypted = true;
        } else {
            PlatformLog.debug2(1, "CI[", this.call.instanceId, "]: This is an insecure call");
            this.call.dataProtocol.encrypted = false;
        }
        if (this.call.subscriptionStore != null) {
            // The result of beginRecording decides whether a session UUID exists. With recording
            // off the id is null, and every later recorder call here is skipped because each one
            // tests for the id.
            this.call.subscriptionStore.recording = this.call.subscriptionStore.beginRecording(false);
            UUID subscriptionId = this.call.subscriptionStore.recording ? UUID.randomUUID() : null;
            PlatformLog.debug3(8, "RVRE: new call uuid=", subscriptionId, ", s=", this.call.subscriptionStore.recording);
            this.call.subscriptionId = subscriptionId;
        }
        VoiceStreamSession voiceStreamSession = this.call.dataProtocol;
        // The SodDataPlane path checks its own started flag again and zeroes its frame counters
        // before starting. Any other session type is cast to DataPathSender, which throws
        // ClassCastException if it is not one.
        if (voiceStreamSession instanceof SodDataPlane) {
            SodDataPlane dataPlane = (SodDataPlane) voiceStreamSession;
            if (dataPlane.started) {
                PlatformLog.debug2(8, "DP[", dataPlane.instanceId, "]: Already started");
                return true;
            }
            PlatformLog.debug2(8, "DP[", dataPlane.instanceId, "]: start FT2");
            dataPlane.dnsName = dnsName;
            dataPlane.sentFrames = 0;
            dataPlane.droppedFrames = 0;
            return dataPlane.start(this.call.deviceInfo.protocolVersion, chan, this.call.callProcessor.txCallId, this.call.deviceInfo.encrypted, this.call.callMode, this.call.subscriptionId);
        }
        return ((DataPathSender) voiceStreamSession).start(this.call.deviceInfo.protocolVersion, chan, this.call.callProcessor.txCallId, this.call.deviceInfo.encrypted, this.call.callMode, this.call.subscriptionId);
    }

    /**
     * Acts only after the data path has started and only when the sequence really changed; it
     * stores the new value and resets the tracker for ids 0 to 7. Example: started with 0x100, an
     * update to 0x100 is ignored, while 0x200 resets the tracker.
     */
    public final void updateSequenceNumber(int startSequence) {
        if (this.call.dataProtocol.started && startSequence != this.call.callId) {
            int instanceId = this.call.instanceId;
            PlatformLog.debug3(8, "CI", Integer.valueOf(instanceId), "]: update dpInitialSeqNum=0x", Integer.toHexString(startSequence));
            this.call.callId = startSequence;
            PlaybackContext crypto = this.call.timerFactory;
            if (instanceId >= 0 && instanceId < 8) {
                crypto.sequenceStarts[instanceId] = startSequence;
                crypto.sequenceTrackers[instanceId].reset(startSequence);
            }
        }
    }

    /**
     * Handles a stop or error. Any code except 6 releases audio and reports the error to the app
     * context. Code 5 before the call started also logs a cancel with reason 12 and tells the
     * listener that the private or ad hoc call was canceled. Code 6 clears the emergency flags,
     * logs EMERGENCY_ERROR with the code minus one, clears the manager's received emergency and
     * posts event 3 to each delegate.
     */
    public final void reportStop(int errorCode, String message) {
        if (errorCode != 6) {
            this.call.socketFactory.releaseAudio(this.call.instanceId);
            this.call.appContext.onCallError(errorCode, message);
            if (errorCode == 5 && !this.call.callStarted) {
                PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: supervision timeout before call start");
                CallEventHandler callListener = this.call.callListener;
                AdhocInvite callData = this.call.callData;
                if (callData != null) {
                    callListener.callManager.logCallCancel(this.call.callProcessor.callId, callData, 12);
                    // A private call reports its peer id; otherwise the user ids of all
                    // participants after the first are reported, or null when there are fewer than
                    // two.
                    if (this.call.isPrivateCall()) {
                        callListener.callManager.listener.groupCallCanceled(this.call.getPeerId(), 12, false);
                    } else {
                        Participant[] participants;
                        // callData is read again under the call's lock before its participants are
                        // used, and null-checked again there.
                        synchronized (this.call) {
                            AdhocInvite current = this.call.callData;
                            participants = current != null ? current.participants : null;
                        }
                        int[] userIds = null;
                        if (participants != null && participants.length > 1) {
                            userIds = new int[participants.length - 1];
                        }
                        if (userIds != null) {
                            // index 0 is skipped
                            for (int i = 1; i < participants.length; i++) {
                                userIds[i - 1] = participants[i].userId;
                            }
                        }
                        callListener.callManager.listener.adhocCallCanceled(userIds, 12);
                    }
                }
            }
            return;
        }
        AdhocInvite callData = this.call.callData;
        if (callData != null && callData.emergencyFlag) {
            callData.emergencyFlag = false;
            // currentTalkerIndex is -1 when there is no talker, so only a real index clears that
            // participant's flag.
            if (this.call.currentTalkerIndex >= 0) {
                callData.participants[this.call.currentTalkerIndex].isEmergency = false;
            }
        }
        PlatformLog.event("EMERGENCY_ERROR CODE=%d NETWORK=%s", errorCode - 1, NetworkProbe.networkTypeName(this.call.networkInfo.getNetworkType()));
        CallEventDispatcher callEventDispatcher = this.call.callUi;
        Debugger.i("CallO", "emergencyError");
        ((EmergencyCallManager) callEventDispatcher.host).clearReceiveEmergency((ActiveCall) callEventDispatcher.ref);
        ClassRegistry delegateSet = (ClassRegistry) callEventDispatcher.listeners;
        EventDelegate[] delegates;
        synchronized (delegateSet) {
            delegates = (EventDelegate[]) delegateSet.getDelegates().toArray(new EventDelegate[0]);
        }
        LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), delegates.length, "CallO");
        for (EventDelegate delegate : delegates) {
            ((Handler) callEventDispatcher.peer).post(new CallEventTask(delegate, 3));
        }
    }

    /**
     * Ends the call, unless callStart has not run yet; in that case the reason and code are stored
     * in the pending fields for later. Otherwise it clears per-call pending state and closes the
     * recorder session. It resyncs lists for reasons 7 and 27, notifies the UI once and drops
     * callUi. Last, it completes and saves the history entry of a non-emergency call.
     */
    public final void onCallEnded(int reason, int sipCode) {
        CallHistEntry history;
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop call ended on invalid call");
        } else if (!this.call.startCallCalled) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: got callEnded when callStart has not been called yet. Wait.");
            this.call.pendingCallEnded = true;
            this.call.pendingEndReason = reason;
            this.call.pendingEndDetail = sipCode;
        } else {
            PlatformLog.debug2(8, "CI[", this.call.instanceId, "]: callEndedInd, reason: " + reason);
            // myIndex -1 marks this device as no longer in the call.
            this.call.callData.myIndex = -1;
            this.call.pendingNotifyStates = null;
            this.call.pendingNotifyVersion = 0;
            this.call.locationInfos.clear();
            this.call.startCallCalled = false;
            this.call.pendingEmergencyVersion = 0;
            this.call.pendingEmergencyIds = null;
            this.call.pendingEmergencyUids = null;
            this.call.callRequested = false;
            if (this.call.subscriptionStore != null && this.call.subscriptionId != null) {
                this.call.subscriptionStore.finish(this.call.subscriptionId);
                this.call.subscriptionStore.closeSession(this.call.subscriptionId);
            }
            if (reason == 7 || reason == 27) {
                PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: list sync issue. attempt to sync.");
                this.call.callListener.callManager.channelSet.syncNow();
            }
            if (this.call.callUi != null) {
                // An emergency cancel not already sent by the emergency handlers is sent before
                // the end is reported.
                if (this.call.callHandlingFlag) {
                    this.call.callHandlingFlag = false;
                    PlatformLog.event("EMERGENCY_CANCEL CALLID=%d", this.call.callProcessor.callId);
                    this.call.callUi.emergencyCancel();
                }
                // Once callStarted is true, the code 5 path in reportStop no longer treats a
                // supervision timeout as a cancel before start.
                this.call.callStarted = true;
                this.call.logCallEnd(reason, sipCode);
                // Reason 12 is handled as a drop: the manager's onCallEnded runs, each delegate
                // gets a CallDropTask with the code, and the recorder's burst store is enabled
                // again. Other reasons go through callEnded with the endedByUser flag.
                if (reason == 12) {
                    CallEventDispatcher callEventDispatcher = this.call.callUi;
                    Debugger.i("CallO", "callDropped, reason=" + CallDropReason.getName(sipCode) + "(" + sipCode + ")");
                    ((EmergencyCallManager) callEventDispatcher.host).onCallEnded((ActiveCall) callEventDispatcher.ref, 12, false, false);
                    ClassRegistry delegateSet = (ClassRegistry) callEventDispatcher.listeners;
                    EventDelegate[] delegates;
                    synchronized (delegateSet) {
                        delegates = (EventDelegate[]) delegateSet.getDelegates().toArray(new EventDelegate[0]);
                    }
                    LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), delegates.length, "CallO");
                    for (EventDelegate delegate : delegates) {
                        ((Handler) callEventDispatcher.peer).post(new CallDropTask(delegate, sipCode, 0));
                    }
                    RecordingCallPlayer recordingPlayer = ((EmergencyCallManager) callEventDispatcher.host).service.recorder;
                    if (recordingPlayer != null) {
                        recordingPlayer.burstStore.setEnabled(true);
                    }
                } else {
                    this.call.callUi.callEnded(reason, this.call.endedByUser);
                }
                // Clearing callUi means later indications for this call skip all UI work; the call
                // listener is told after that.
                this.call.callUi = null;
                this.call.callListener.notifyCallEnded(this.call, reason, sipCode);
            }
            if (!this.call.callData.emergencyFlag && (history = this.call.callData.historyEntry) != null) {
                boolean mobileOriginated = history.mobileOriginated;
                // The entry is marked missed for an outgoing call ending with one of the listed
                // reasons, or for an incoming call ending with 16. Example: an outgoing call
                // ending with 4 is missed, but an outgoing call ending with 16 is not.
                if (mobileOriginated && (reason == 3 || reason == 4 || reason == 5 || reason == 6 || reason == 11 || reason == 10 || reason == 14 || reason == 1 || reason == 7 || reason == 8 || reason == 9 || reason == 22 || reason == 27)
                        || !mobileOriginated && reason == 16) {
                    history.missed = true;
                }
                // Recorder data goes into the entry only with a store, a session id and a call
                // role. The role's key is rewrapped natively, and a null result throws
                // CryptoException before the entry is saved.
                if (this.call.subscriptionStore == null || this.call.subscriptionId == null || this.call.callRequest == null) {
                    PlatformLog.debug5(8, "CI: no recorder: ", this.call.subscriptionStore != null ? "true" : "false", ",", this.call.subscriptionId, ",", this.call.callRequest != null ? "true" : "false");
                } else {
                    history.voiceRecorderUuid = this.call.subscriptionId;
                    byte[] key = (byte[]) this.call.callRequest.key;
                    Debugger.i("RVP", "reWrapRecordedCallKey");
                    byte[] rewrappedKey = this.call.timerFactory.nativeLayer.reWrapRecordedCallKey(key);
                    if (rewrappedKey != null) {
                        history.voiceRecorderKey = rewrappedKey;
                        history.voiceRecorderNonce = (byte[]) this.call.callRequest.nonce;
                    } else {
                        throw new CryptoException("JNI Failure");
                    }
                }
                history.endReason = reason;
                // Duration is whole seconds from the entry's timestamp, taken as seconds since the
                // epoch; for example, a timestamp of 1000 and a current time of 1065 give 65.
                history.duration = (int) ((System.currentTimeMillis() / 1000L) - history.timestamp);
                this.call.callListener.callManager.listener.saveHistory(history);
                // Clearing historyEntry means each entry is saved at most once.
                this.call.callData.historyEntry = null;
            }
        }
    }

    /**
     * A transmit report logs the packet count, the network type, the floor request delay and the
     * send count (resends plus one), then prints the signal reports. For either direction, when a
     * UI is attached, each delegate then gets event 26 with the transmit report.
     */
    public final void onVoiceQualityReport(boolean isTx, VoiceQualityTxReport txReport, Vector transmissions) {
        if (this.call.callData == null) {
            PlatformLog.debug2(2, "CI[", this.call.instanceId, "]: Drop voiceQualityReport on invalid call");
            return;
        }
        if (isTx) {
            PlatformLog.event("CALL_TX CALLID=%d COUNT=%d NETWORK=%s REQ_DELAY=%d REQ_COUNT=%d",
                    this.call.callProcessor.callId, txReport.txVoicePacketCount,
                    NetworkProbe.networkTypeName(this.call.networkInfo.getNetworkType()),
                    txReport.floorRequestDuration, txReport.floorRequestResendCount + 1);
            CallInstance.outputSignalReports(transmissions);
        }
        CallEventDispatcher callEventDispatcher = this.call.callUi;
        if (callEventDispatcher != null) {
            ClassRegistry delegateSet = (ClassRegistry) callEventDispatcher.listeners;
            EventDelegate[] delegates;
            synchronized (delegateSet) {
                delegates = (EventDelegate[]) delegateSet.getDelegates().toArray(new EventDelegate[0]);
            }
            LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), delegates.length, "CallO");
            for (EventDelegate delegate : delegates) {
                ((Handler) callEventDispatcher.peer).post(new DelegateEventTask(delegate, 26, txReport));
            }
        }
    }

    // The call processor's states and timers (CallState2, MtSetupState, CallTimer, FloorResendTimer,
    // CpResendTimer, CallbackAdapter, CallInstance.stopCall) reach these handlers under the names below.

    /** An already taken floor only forwards the new talker name (the reason text of the message). */
    public final void notifyReason(String talkerName) {
        // Goes through the same null and equality checks, so an unchanged name gives no UI update.
        onFloorTalkerNameUpdated(talkerName);
    }

    /**
     * Floor taken (V13 form, CallState2.onFloorTaken): the talker comes as a user id (the state
     * logs it as the uid and keeps it as reasonDetail), so it is the V13 indication.
     */
    public final void notifyFloorTaken(int groupListVersion, int talkerUserId, String talkerName, boolean override, int transportMode) {
        onFloorTakenV13(groupListVersion, talkerUserId, talkerName, override, transportMode);
    }

    /** An emergency report passed on by the Trying and Ringing states. */
    public final void notifyEmergencyReport(EmergencyState state, int version, int[] userIds) {
        // Uses the index-based emergency handler, so the ids go to processEmergencyStates, not
        // processEmergencyUids.
        onEmergencyState(state, version, userIds);
    }

    /** The floor went back to idle after a release. */
    public final void notifyFloorReleased() {
        // Ends playback and clears the talker exactly as a network idle indication does.
        onFloorIdle();
    }

    /** The floor is revoked locally (recorder error while the floor was granted). */
    public final void revokeFloor() {
        onFloorRevoked();
    }

    /** Circuit supervision switched on or off (CallInstance.stopCall switches it off). */
    public final void setIndicationActive(boolean active) {
        // Passing false leaves voice active while the call manager still has active calls.
        onVoiceActiveChanged(active);
    }

    /** A timer expiry (event 4: floor resend, 5: supervision) reported as a stop. */
    public final void notifyEvent(int errorCode, String message) {
        // Code 6 takes the emergency-error path; every other code releases audio and reports an
        // error.
        reportStop(errorCode, message);
    }

    /** A control-protocol resend giving up, reported as a stop. */
    public final void notifyListeners(int errorCode, String message) {
        reportStop(errorCode, message);
    }

    /** MT setup failing, reported as a stop. */
    public final void notifyCallState(int errorCode, String message) {
        reportStop(errorCode, message);
    }

    /** The data protocol ending the call (6: emergency nack, 1: data protocol error). */
    public final void endCall(int errorCode, String message) {
        reportStop(errorCode, message);
    }
}
