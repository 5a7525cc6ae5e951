package com.milalia.eptt.android.service;

import app.call.CallActionTask;
import app.call.CallInstance;
import app.call.DispatchAction;
import app.call.dispatch.CallEventDispatcher;
import com.milalia.eptt.android.common.EmergencyMode;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import delegates.EventDelegate;
import listeners.ListenerList;

import java.util.Comparator;

/**
 * Wraps one CallInstance. Reads of callData lock that instance so the fields are read together.
 */
public final class ActiveCall implements Comparator {

    public final EmergencyCallManager callManager;
    public final CallInstance callSession;
    /** The call's state as the originators and collectors read it (isActive/isConnected): the same instance. */
    public final CallInstance state;
    public CallEventDispatcher listenerRegistry;
    public EmergencyMode emergencyMode;

    public ActiveCall(final EmergencyCallManager callManager, final CallInstance callSession) {
        this.emergencyMode = EmergencyMode.NONE;
        this.callManager = callManager;
        this.callSession = callSession;
        this.state = callSession;
    }

    public final boolean isActive() {
        final CallInstance instance = this.callSession;
        synchronized (instance) {
            return instance.callData != null && instance.callData.active;
        }
    }

    /** A listen-only call: the user may not take the floor. */
    public final boolean isListenOnly() {
        final CallInstance instance = this.callSession;
        synchronized (instance) {
            return instance.callData != null && instance.callData.listenOnly;
        }
    }

    public final boolean isEmergency() {
        final CallInstance instance = this.callSession;
        synchronized (instance) {
            return instance.callData != null && instance.callData.emergency;
        }
    }

    /**
     * A negative processor position is reported as 0.
     */
    public final int getPosition() {
        final int position = this.callSession.callProcessor.callPhase;
        return (position < 0) ? 0 : position;
    }

    /**
     * When originatorId > 0, the participant with that userId is chosen. Otherwise, in a two-party
     * non-group call, the participant who is not the local user is chosen. A known originator
     * missing from the list yields a synthetic participant with index -1 and state 2. Otherwise
     * null is returned.
     */
    /**
     * The call's floor state (FloorState: 0 idle, 1 requesting, 2 transmitting, 3 another
     * talker): the processor's media phase, as getPosition reads it.
     */
    public final int getFloorState() {
        return getPosition();
    }

    /** The call's status as the call screens test it: its floor state, 0 while idle. */
    public final int getStatus() {
        return getFloorState();
    }

    /** Another participant holds the floor, so this call is receiving voice (floor state 3). */
    public final boolean isReceiving() {
        return getFloorState() == 3;
    }

    /** The group list entry of a group call (getGroupEntry), as the in-call screen reads it. */
    public final GroupList.Entry getEntry() {
        return getGroupEntry();
    }

    public final Participant getSpeakingParticipant() {
        final CallInstance instance = this.callSession;
        synchronized (instance) {
            if (instance.callData != null && instance.callData.participants != null) {
                final Participant[] o = instance.callData.participants;
                for (int length = o.length, i = 0; i < length; ++i) {
                    final Participant speakingParticipant = o[i];
                    final int userId = instance.callData.originatorId;
                    if ((userId > 0 && speakingParticipant.userId == userId) ||
                            (!instance.callData.isGroup && userId <= 0 && instance.callData.participants.length == 2
                                    && speakingParticipant.userId != instance.localUserId)) {
                        return speakingParticipant;
                    }
                }
            }
            if (instance.callData != null && instance.callData.originatorId > 0) {
                PlatformLog.debug2(2, "CI[", instance.instanceId, "]: Return fake participant for originator");
                final Participant speakingParticipant2 = new Participant();
                speakingParticipant2.index = -1;
                speakingParticipant2.userId = instance.callData.originatorId;
                speakingParticipant2.state = 2;
                return speakingParticipant2;
            }
            return null;
        }
    }

    /** The participant who started the call (the call data's originator), or null when not among the participants. */
    public final Participant getOriginator() {
        final CallInstance instance = this.callSession;
        synchronized (instance) {
            if (instance.callData != null && instance.callData.participants != null) {
                for (Participant participant : instance.callData.participants) {
                    if (participant.userId == instance.callData.originatorId) {
                        return participant;
                    }
                }
            }
            return null;
        }
    }

    /** Whether messages can be received in this call (the call data's rxMessages). */
    public final boolean supportsMessaging() {
        final CallInstance instance = this.callSession;
        synchronized (instance) {
            return instance.callData != null && instance.callData.rxMessages;
        }
    }

    /** Ends the call on its task queue as ended by the user, with the given end reason. */
    public final void end(final int reason) {
        final CallInstance callSession = this.callSession;
        callSession.taskQueue.execute(new DispatchAction(callSession, reason, 0));
    }

    /** This device's own participant (userId equal to the call's local user id), or null when not among the participants. */
    public final Participant getLocalParticipant() {
        final CallInstance instance = this.callSession;
        synchronized (instance) {
            if (instance.callData != null && instance.callData.participants != null) {
                for (Participant participant : instance.callData.participants) {
                    if (participant.userId == instance.localUserId) {
                        return participant;
                    }
                }
            }
            return null;
        }
    }

    public final Participant getParticipant() {
        final CallInstance instance = this.callSession;
        synchronized (instance) {
            return instance.currentTalker;
        }
    }

    public final Participant[] getParticipants() {
        final CallInstance instance = this.callSession;
        synchronized (instance) {
            return instance.callData != null ? instance.callData.participants : null;
        }
    }

    /** The same as {@link #isSelected()}: this call is the one selected for RX. */
    public final boolean isSelectedRx() {
        return isSelected();
    }

    public final boolean isSelected() {
        return this.callManager.selectedRxCall == this;
    }

    /**
     * When the current priority is 1, audio is notified first. The new priority is applied later
     * on the task queue.
     */
    public final void setPriority(final int n) {
        final CallInstance i_ = this.callSession;
        if (i_.getCallPriority() == 1) {
            this.callManager.audioController.updateEndlessAlert(false, true);
        }
        i_.taskQueue.execute(new DispatchAction(i_, n, 0));
    }

    /**
     * Denied locally unless this call is selected for TX. A TX-selected call is also made the RX
     * selection before the request is queued.
     */
    public final void requestFloor() {
        if (this.callManager.selectedTxCall != this) {
            Debugger.w("ESCCall", "Call not selected for TX");
            PlatformLog.event("FLOOR_DENY REASON=LOCAL");
            this.callManager.audioController.playFloorDeny();
            this.listenerRegistry.floorDenied();
            return;
        }
        if (this.callManager.selectedRxCall != this) {
            Debugger.i("ESCCall", "Auto selecting this call for RX");
            this.callManager.setSelectedRxCall(this, false);
        }
        final CallInstance callSession = this.callSession;
        callSession.taskQueue.execute(new CallActionTask(callSession, 1));
    }

    /** The call's emergency mode changed: its listeners get the call update. */
    public final void onEmergencyModeChanged() {
        CallEventDispatcher listenerRegistry = this.listenerRegistry;
        if (listenerRegistry != null) {
            listenerRegistry.callUpdated();
        }
    }

    public final void releaseFloor() {
        final CallInstance callSession = this.callSession;
        callSession.taskQueue.execute(new CallActionTask(callSession, 2));
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        return compareByPriority((ActiveCall)o, (ActiveCall)o2);
    }

    public final String getTitle() {
        final CallInstance i = this.callSession;
        synchronized (i) {
            if (i.callData != null && i.callData.title != null) {
                return i.callData.title;
            }
            PlatformLog.debug2(2, "CI[", i.instanceId, "]: null call data or title");
            return "Unknown";
        }
    }

    public final int getSortKey() {
        return this.callSession.callProcessor.callId;
    }

    /** The call's id (the call processor's callId), as the CALL_ID broadcasts carry it. */
    public final int getCallId() {
        return getSortKey();
    }

    @Override
    public final boolean equals(final Object o) {
        // When both sort keys are nonzero they alone decide equality. Otherwise equality falls
        // back to instance id and title. A non-ActiveCall argument always gives false.
        final int sortKey = this.getSortKey();
        int sortKey2;
        if (o instanceof ActiveCall) {
            sortKey2 = ((ActiveCall)o).getSortKey();
        } else {
            sortKey2 = 0;
        }
        return (sortKey != 0 && sortKey2 != 0) ? (this.getSortKey() == ((ActiveCall)o).getSortKey()) : (o instanceof ActiveCall && compareByPriority(this, (ActiveCall)o) == 0);
    }

    public final GroupList.Entry getGroupEntry() {
        final CallInstance i = this.callSession;
        synchronized (i) {
            // Only group calls with a positive group id have an entry.
            if (i.callData != null && i.groups != null && i.callData.isGroup && i.callData.groupId > 0) {
                return i.groups.getEntryByGid(i.callData.groupId);
            }
            return null;
        }
    }

    /**
     * A null call counts as id -1, so it sorts before any real instance. Equal non-negative ids
     * compare by title, which is "Unknown" when missing. For example, ids 3 and 5 give -1.
     */
    public static int compareByPriority(final ActiveCall o, final ActiveCall activeCall) {
        final int callInstanceId = (o != null) ? o.callSession.instanceId : -1;
        final int callInstanceId2 = (activeCall != null) ? activeCall.callSession.instanceId : -1;
        if (callInstanceId == callInstanceId2) {
            if (callInstanceId >= 0) {
                return o.getTitle().compareTo(activeCall.getTitle());
            }
            return 0;
        }
        else {
            if (callInstanceId > callInstanceId2) {
                return 1;
            }
            return -1;
        }
    }

    public final boolean hasListener(EventDelegate listener) {
        CallEventDispatcher listenerRegistry = this.listenerRegistry;
        // Throws NullPointerException when no listenerRegistry has been set.
        listenerRegistry.getClass();
        Debugger.v("CallO", new StringBuilder("hasListener, value=").append(listener).toString());
        // The dispatcher keeps its listeners in a ClassRegistry (it was cast to a ListenerList,
        // which always threw).
        return ((app.util2.ClassRegistry) listenerRegistry.listeners).contains(listener);
    }
}
