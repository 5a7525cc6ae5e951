/*
 * Coordinates the device's PTT calls. It originates group and private call setups by packing a
 * setup request and sending it through the registration transport, then tracks outstanding
 * invites, the ringing call slots and the active calls. It also passes network-state and observer
 * changes on to every slot. Slots made by createCalls sit in ringingCalls or activeCalls, and the
 * activeCalls monitor guards both vectors; inviteCalls has its own monitor. Lookups copy a list
 * under its lock and search the copy, so callbacks run without the lock held. One transaction id
 * is shared by both originators and wraps at 256, and a transaction failure reaches
 * CallTaskHandler, which removes the matching invite.
 */
package app.call;

import autocall.AutoCallTester;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.service.CallEventDispatcher;
import com.milalia.eptt.core.common.CallEndReason;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.CallTimers;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;

import app.callmanager.CallController;
import app.data.messages.EcDsaKeyManager;
import app.data.messages.TimerManager;
import app.talnedor.adapter.CallbackAdapter;
import app.listcontrol.GroupStore;
import app.signaling.PacketSender;
import app.signaling.Transport;
import audio.AudioController;
import callslot.CallSlot;
import events.CallContext;
import recording.RecordingStore;
import timeout.CallTimeoutHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public final class CallManager {
    /**
     * networkState takes one of these three values. goOffline sets OFFLINE, and starting a call
     * moves ACTIVE to READY.
     */
    final static int STATE_OFFLINE = 2;
    final static int STATE_READY = 1;
    final static int STATE_ACTIVE = 0;

    /**
     * This is the starting value of maxCalls, which each new slot receives through
     * switchEnabledProtocols.
     */
    final static int MAX_CHANNEL_CALLS = 12;
    final static int MAX_CALLS = 8; //max ptt calls

    /**
     * Both timers call back into this manager, and the second argument selects the task.
     * expiryTask is rescheduled one second after a failed setup of the pending emergency group.
     * While resendTask is scheduled, a group setup may carry the isolation option, and sending
     * that option cancels resendTask.
     */
    public final EmergencyCallTimer expiryTask;
    public final EmergencyCallTimer resendTask;

    /**
     * Holds one of STATE_ACTIVE, STATE_READY or STATE_OFFLINE, and starts as OFFLINE.
     */
    public int networkState;
    public int lastCallId;
    public int userId;
    public String userName;
    public String firstName;
    public String lastName;

    public final PacketSender transport;
    public final Transport registration;
    public final TimerManager clock;
    public final CallContext context;
    /** The automatic call tester (AutoCallToggleTask and the tester settings read it as requestQueue). */
    public final AutoCallTester requestQueue = new AutoCallTester(this);
    /** The same tester, under the name the settings screen and the tester's timer read. */
    public final AutoCallTester autoCallTester = requestQueue;
    public final NetworkProbe platform;
    public final AudioController sessionFactory;

    /**
     * createCalls appends new slots to ringingCalls. Both vectors are guarded by the activeCalls
     * monitor, so a reader must lock activeCalls to see them consistently.
     */
    public final Vector<CallInstance> ringingCalls;
    public final Vector<CallInstance> activeCalls;

    /**
     * Setup requests that were sent and not yet removed. CallTaskHandler matches a failure to an
     * entry here by its transactionId.
     */
    public final Vector<AdhocInvite> inviteCalls;

    public CallEventDispatcher listener;
    /** The core this call manager serves (set by CoreManager); it hears when call voice starts and stops. */
    public app.callmanager.CoreManager session;
    public CallController channelManager;
    public ActivityHelper contactsObserver;
    public RecordingStore callObserver;

    public AdhocInvite pendingCall;
    /** The invite of the auto call tester's current test call (null when its origination failed). */
    public AdhocInvite autoCall;
    public CallInstance activeCall;
    /**
     * Starts at -1. CallTaskHandler restarts expiryTask only when this is positive and equals the
     * group id of a failed invite.
     */
    public int pendingInviteId;

    // Per channel status
    public boolean singleChannelIsolation;
    /**
     * getServiceLevel and updateIsolation read these flags. singleChannelIsolation also makes both
     * originators add the isolation option to their setup packets.
     */
    public boolean perChannelIsolation;
    /**
     * Listen-only selection: whether the platform supports selecting a listen-only group as the
     * transmit target, and whether it is enabled. ChannelSelectionManager refuses such a
     * selection unless both hold (or the selected channel itself is listen-only).
     */
    public boolean listenOnlySupported;
    public boolean listenOnlyEnabled;

    /**
     * Passed to switchEnabledProtocols on each slot that createCalls makes. Slots made earlier
     * keep the value they were given.
     */
    public int maxCalls;

    public ContactList contacts;

    public GroupList groups;
    public final GroupStore channelSet;
    public final EcDsaKeyManager timerService;
    public CallTimers[] callTimers;

    /**
     * Keyed by a Long end time in milliseconds, which is how expireEndedCalls reads the keys.
     * Entries older than ENDED_CALL_ID_TIMEOUT, or beyond MAX_ENDED_CALL_IDS, are dropped there.
     */
    public final LinkedHashMap endedCallIds;
    static final int MAX_ENDED_CALL_IDS = 8;
    static final int ENDED_CALL_ID_TIMEOUT = 5000;  //5 seconds
    public final CallTimeoutHelper timer;

    /**
     * Isolation target: type 1 with a group id marks that group as the pending isolated one, and
     * startGroupCall and updateIsolation read it. It starts as type 0, id 0.
     */
    public final CallSlot pendingTransaction;
    /**
     * Sequence number packed as one byte into each setup request. It advances modulo 256 after a
     * setup is handed on, so 255 is followed by 0.
     */
    public int transactionId;

    /**
     * Builds an outgoing two-party invite without sending it. Index 0 is the local user in state 2
     * and index 1 is the callee rid in state 1, with myIndex 0. The history entry gets call type
     * 0, a timestamp in whole seconds and both participants. isEmergencyCall is stored in
     * rxMessages, not in the emergency fields.
     */
    public final AdhocInvite newAdhocCall(int ptt, int rid, String number, String firstName, String lastName, boolean isEmergencyCall) {
        AdhocInvite callData = new AdhocInvite();
        callData.inviteType = ptt;
        callData.outgoing = true;
        callData.title = "Adhoc";
        callData.ownerId = userId;
        callData.rxMessages = isEmergencyCall;

        callData.participants = new Participant[2];
        callData.participants[0] = new Participant();
        callData.participants[0].index = 0;
        callData.participants[0].name = userName;
        callData.participants[0].userId = userId;
        callData.participants[0].firstName = this.firstName;
        callData.participants[0].lastName = this.lastName;
        callData.participants[0].state = 2;

        callData.myIndex = 0;
        callData.participants[1] = new Participant();
        callData.participants[1].index = 1;
        callData.participants[1].name = number;
        callData.participants[1].userId = rid;
        callData.participants[1].firstName = firstName;
        callData.participants[1].lastName = lastName;
        callData.participants[1].state = 1;

        callData.historyEntry = new CallHistEntry();
        callData.historyEntry.timestamp = System.currentTimeMillis() / 1000L;
        callData.historyEntry.callType = 0;
        callData.historyEntry.mobileOriginated = true;
        callData.historyEntry.missed = false;
        callData.historyEntry.originator = new CallHistEntry.Participant(userId, userName, this.firstName, this.lastName);
        callData.historyEntry.participants = new ArrayList<>(2);
        callData.historyEntry.participants.add(new CallHistEntry.Participant(userId, userName, this.firstName, this.lastName));
        callData.historyEntry.participants.add(new CallHistEntry.Participant(rid, number, firstName, lastName));
        return callData;
    }

    /**
     * Sends a group call setup for gid and returns the invite, or returns null after reporting an
     * error through listener, which must be set. Being offline or unregistered blocks only
     * non-emergency calls. An emergency call made while offline, or whose send fails, is still
     * returned, but it is not added to inviteCalls; a DispatchAction for the group is queued on
     * context instead.
     */
    public final AdhocInvite startGroupCall(int gid, boolean isEmergencyCall) {
        PlatformLog.debug3(8, "CMI: startGroupCall gid=", gid, ", isEmergency=",  isEmergencyCall);

        // A session id of 65535 refuses even an emergency call. Otherwise an emergency call skips
        // the offline test here and is delayed further down.
        if ((!isEmergencyCall && ((networkState == STATE_OFFLINE || !platform.updateConnectedState(false)))) || ((transport).sessionId == 65535)) {
            PlatformLog.debug0(2, "CMI: Cannot do invite when network offline or unregistered");
            listener.onRequestError(-1, 19, null);
            return null;
        }

        // A gid missing from the group list, or no list at all, is allowed, and the call then gets
        // default flags below.
        GroupList.Entry groupEntry = groups != null ? (GroupList.Entry)groups.getEntryByGid(gid) : null;
        if (groupEntry != null && !groupEntry.canInitiate) {
            PlatformLog.debug1(2, "CMI: Not allowed to initiate calls to gid=", gid);
            listener.onRequestError(-1, 33, "canInitiate=" + false);
            return null;
        }

        AdhocInvite invite = findInviteByGroup(gid);
        CallInstance existingCall = findCallByCallId(gid);
        // A duplicate is either an outstanding invite for gid, or an active call on gid that is
        // neither inactive nor ended by the user. Error 62 carries the call's instance id; error
        // 61 means only an invite existed. An emergency request still upgrades the existing call
        // or invite before null is returned.
        if (invite != null || (existingCall != null && (!existingCall.isInactive() && !existingCall.endedByUser))) {
            PlatformLog.debug1(8, "CMI: Already have an outstanding invite or call for gid=", gid);
            listener.onRequestError((existingCall != null) ? existingCall.instanceId : -1, (existingCall != null) ? 62 : 61, "gid=" + gid);

            if (isEmergencyCall) {
                if (existingCall != null && !existingCall.isEmergencyCall()) {
                    PlatformLog.debug1(8, "CMI: Escalate existing call to emergency for gid=", gid);
                    // The escalation runs on the call's own task queue rather than on this thread.
                    existingCall.taskQueue.post(new EmergencyChange(existingCall, false, false));
                }
                else if (invite != null && !invite.emergencyRequested) {
                    PlatformLog.debug1(8, "CMI: Set outstanding invite to emergency for gid=", gid);
                    invite.emergency = true;
                    invite.emergencyRequested = true;
                }
            }
            return null;
        }

        AdhocInvite call = new AdhocInvite();
        call.inviteType = 0;
        call.outgoing = true;
        call.isGroup = true;
        call.groupId = gid;
        call.emergency = isEmergencyCall;
        call.emergencyRequested = isEmergencyCall;
        // CallActionTask's cancel reads this request as emergencyPending, which nothing set for
        // the user's own emergency call: its cancel ended in error 33 and reached no server.
        call.emergencyPending = isEmergencyCall;
        call.ownerId = userId;
        // Flags are copied from the group entry when one exists, and default to false otherwise.
        call.rxMessages = groupEntry != null ? groupEntry.rxMessages : false;
        call.listenOnly = groupEntry != null ? groupEntry.listenOnly : false;
        call.largeGroup = groupEntry != null ? groupEntry.largeGroup : false;

        // tid is captured before the increment at the end, so the packet and call.sequence carry
        // the same value.
        int tid = transactionId;
        Packet pktSetupReq = new Packet();
        pktSetupReq.pack8(51);
        pktSetupReq.pack8(tid);

        pktSetupReq.pack16(transport.sessionId); // session id
        pktSetupReq.pack8(7); // mdatlen
        pktSetupReq.pack8(54);
        pktSetupReq.pack32(gid);
        pktSetupReq.pack8(0);
        pktSetupReq.pack8(0);
        if (isEmergencyCall) {
            pktSetupReq.pack8(1);
            pktSetupReq.pack8(61);
        }

        // Add the isolation option when the pending isolated group is this one
        if (singleChannelIsolation && getCallCount() > 1 &&
                pendingTransaction.type == 1 &&
                pendingTransaction.id == gid &&
                clock.hasTimer(resendTask) && !call.listenOnly) {
            // This option is sent only when all of these hold: single channel isolation is on,
            // more than one slot exists, the pending isolation target is this group, resendTask is
            // still scheduled and the group is not listen-only. Cancelling resendTask limits the
            // option to one setup per scheduling of that timer.
            clock.cancelTimer(resendTask);
            pktSetupReq.pack8(6);
            pktSetupReq.pack8(0x4C);
            pktSetupReq.pack8(3);
            pktSetupReq.pack32(0);
        }

        // Set this call type as large or normal
        if (call.largeGroup) {
            // A large group gets a one-member participant list and its history entry now, with
            // call type 1. Other groups are instead marked active in channelSet and carry no
            // participants yet.
            String name = (groupEntry != null) ? groupEntry.name : "Group";
            call.title = name;
            call.participants = new Participant[1];
            call.participants[0] = new Participant();
            call.participants[0].index = 0;
            call.participants[0].name = userName;
            call.participants[0].userId = userId;
            call.participants[0].firstName = this.firstName;
            call.participants[0].lastName = this.lastName;
            call.participants[0].state = 2;
            call.myIndex = 0;

            call.historyEntry = new CallHistEntry();
            call.historyEntry.timestamp = System.currentTimeMillis() / 1000L;
            call.historyEntry.callType = 1;
            call.historyEntry.mobileOriginated = true;
            call.historyEntry.missed = false;
            call.historyEntry.groupId = gid;
            call.historyEntry.groupName = name;
            call.historyEntry.originator = new CallHistEntry.Participant(userId, userName, firstName, lastName);
            call.historyEntry.participants = new ArrayList<>(1);
            call.historyEntry.participants.add(new CallHistEntry.Participant(userId, userName, firstName, lastName));
        } else {
            channelSet.markGroupActive(gid);
        }

        call.sequence = transactionId;
        boolean doDelayInvite = false;
        // Same test as the entry check. A non-emergency call always sends, because it already
        // passed that check, while an emergency call sends only when online.
        if (!isEmergencyCall || (networkState != STATE_OFFLINE && platform.updateConnectedState(false))) {
            call.transactionId = registration.send(pktSetupReq, false);
            // A negative result means the send failed. A normal call reports error 16 and returns
            // null before transactionId advances, while an emergency call falls back to the
            // delayed path.
            if (call.transactionId < 0) {
                if (!isEmergencyCall) {
                    listener.onRequestError(-1, 16, "Offline");
                    return null;
                }
                doDelayInvite = true;
            }
        } else {
            doDelayInvite = true;
        }

        if (!doDelayInvite) {
            synchronized (inviteCalls) {
                inviteCalls.add(call);
            }
        }

        // Advances even for a delayed emergency invite, so the next setup uses a fresh tid.
        transactionId = (transactionId + 1) % 256;

        // Starting a call while in STATE_ACTIVE moves to STATE_READY and tells both listener and
        // channelManager; channelManager must be set by this point.
        if (networkState == STATE_ACTIVE) {
            networkState = STATE_READY;
            if (listener != null) {
                listener.stateChange(STATE_READY);
            }
            channelManager.onCallStateChanged(networkState);
        }

        if (doDelayInvite) {
            // For a delayed invite, a DispatchAction carrying gid and 1 is queued on context.
            // Nothing was sent, so no transaction failure can match this invite.
            context.execute(new DispatchAction(this, gid, 1));
        }
        return call;
    }

    /**
     * Returns the first active call matching by participant id (protocol 13 and up) or by adhoc id
     * (older protocols); the other argument is ignored. Ringing slots are not searched, and null
     * means nothing matched.
     */
    public final CallInstance findCallByParticipant(int adhoc_id, int p_id) {
        // Version 13+ matches by participant id, older versions by adhoc id
        boolean useNewPID = ((transport).protocolVersion >= 13);
        CallInstance[] callArray;
        synchronized (activeCalls) {
            callArray = (CallInstance[])activeCalls.toArray(new CallInstance[0]);
        }
        for (CallInstance tmp : callArray) {
            if (useNewPID) {
                if (tmp.callData.participantId == p_id) {
                    return tmp;
                }
            } else if (tmp.callData.adhocId == adhoc_id) {
                return tmp;
            }
        }

        return null; // No call found
    }

    /** The call task queue (context), under the name the auto call tester's callers post to. */
    public final CallContext getExecutor() {
        return context;
    }

    /**
     * Makes count slots and appends each one to ringingCalls. Each slot takes the lowest instance
     * id below MAX_CALLS that no active or ringing call holds. When all eight are held it takes
     * getCallCount() instead, so eight held gives id 8. The slot receives the current lists,
     * observers and online state, so the setters matter only for slots made before them.
     */
    public final void createCalls(int count) {
        PlatformLog.debug2(8, "CMI: create ", count, " calls");
        for (int i = 0; i < count; i++) {
            // Rebuilt on each pass because the previous pass added a slot, whose id must now count
            // as used.
            boolean[] inUse = new boolean[MAX_CALLS];

            int index;
            synchronized (activeCalls) {
                // Mark all call indexes already in use
                for (CallInstance tmp1 : activeCalls) {
                    // Ids of MAX_CALLS or more, which come from the fallback below, are skipped so
                    // they cannot index past the array.
                    if ((tmp1).instanceId < MAX_CALLS) inUse[(tmp1).instanceId] = true;
                }
                for (CallInstance tmp1 : ringingCalls) {
                    if ((tmp1).instanceId < MAX_CALLS) inUse[(tmp1).instanceId] = true;
                }
            }

            // Find first call index not in use
            for (index = 0; index < MAX_CALLS; index++) {
                if (!inUse[index]) {
                    break;
                }
            }
            if (index == MAX_CALLS) {
                index = getCallCount();
            }

            CallInstance call = new CallInstance(index, context, clock, platform, sessionFactory, transport, timerService, channelSet);
            call.switchEnabledProtocols(maxCalls);
            call.callListener = new CallEventHandler(this);
            // The lists already loaded (a slot made later, as the second call's, hears only later
            // loads, and a group call without its group list sits on no channel of its group).
            call.contacts = contacts;
            call.groups = groups;
            // A new slot's call processor leaves STOPPED for OFFLINE (CallState2.start), and goes
            // IDLE when the network is up (now, or later through onNetworkOnline).
            call.callProcessor.currentState.start();
            if (networkState != STATE_OFFLINE) {
                call.handleOnline();
            }
            // Observers that are still null are left unset on the slot; the setters apply them to
            // every slot when they arrive.
            if (listener != null) {
                call.dispatcher = listener;
            }
            if (channelManager != null) {
                call.appContext = channelManager;
            }
            if (contactsObserver != null) {
                call.signalReporter = contactsObserver;
                call.callProcessor.activityHelper = contactsObserver;
            }
            if (callObserver != null) {
                call.subscriptionStore = callObserver;
                call.dataProtocol.voiceTap = callObserver;
            }
            synchronized (activeCalls) {
                ringingCalls.add(call);
            }
        }

        synchronized (activeCalls) {
            for (CallInstance tmp1 : ringingCalls) {
                PlatformLog.debug1(8, "CMI: CFL index ", tmp1.instanceId);
            }
        }
    }

    /**
     * Writes one CALL_CANCEL event line. Group invites are logged by group id, two-party invites
     * by the other party's id, and anything else by participant count (0 when there is no list).
     * The other party is whichever entry is not userId; if both entries equal userId, entry 1 is
     * chosen.
     */
    public final void logCallCancel(int callId, AdhocInvite active, int cause) {
        if (active.isGroup) {
            PlatformLog.event("CALL_CANCEL CALLID=%d GROUP=%d REASON=%s NETWORK=%s", callId, active.groupId, CallEndReason.getName(cause), NetworkProbe.networkTypeName(platform.getNetworkType()));
        } else if ((active.participants != null) && (active.participants.length == 2)) {
            //private call so get rid of other participant
            int rid = (active.participants[0].userId == userId) ? active.participants[1].userId : active.participants[0].userId;
            PlatformLog.event("CALL_CANCEL CALLID=%d PRIVATE=%d REASON=%s NETWORK=%s", callId, rid, CallEndReason.getName(cause), NetworkProbe.networkTypeName(platform.getNetworkType()));
        } else {
            //must be adhoc
            PlatformLog.event("CALL_CANCEL CALLID=%d ADHOC=%d REASON=%s NETWORK=%s", callId, active.participants != null ? active.participants.length : 0, CallEndReason.getName(cause), NetworkProbe.networkTypeName(platform.getNetworkType()));
        }
    }

    //Set the recording store on all ringing and active calls
    public final void setCallObserver(RecordingStore listener) {
        // Stored first so that slots createCalls makes afterwards also get it; the loops below
        // cover the slots that already exist.
        callObserver = listener;
        CallInstance[] ringing = null;
        CallInstance[] active = null;

        synchronized (activeCalls) {
            ringing = (CallInstance[])ringingCalls.toArray(new CallInstance[0]);
            active = (CallInstance[])activeCalls.toArray(new CallInstance[0]);
        }

        for (CallInstance tmp : ringing) {
            (tmp).subscriptionStore = listener;
            (tmp).dataProtocol.voiceTap = listener;
        }

        for (CallInstance tmp : active) {
            (tmp).subscriptionStore = listener;
            (tmp).dataProtocol.voiceTap = listener;
        }
    }

    /**
     * Sends a private call setup for uid using an invite the caller built, for example with
     * newAdhocCall. On success the invite gets its sequence and transactionId and joins
     * inviteCalls. On a send failure, error 15 is reported and transactionId does not advance.
     */
    public final void startPrivateCall(AdhocInvite invite, int uid) {
        // With single channel isolation, a user that is also a group is called as a group
        if (singleChannelIsolation) {
            List.Entry entry = groups != null ? groups.getEntryByUid(uid) : null;
            if (entry != null) {
                // When uid has a group entry, inviteType 1 is refused with error 15. Any other
                // type becomes a normal group call to that entry, and the invite is neither sent
                // nor stored.
                if (invite.inviteType == 1) {
                    listener.onRequestError(-1, 15, "Alert call to SCOCLAPG");
                } else {
                    startGroupCall(entry.id, false);
                }
                return;
            }
        }

        int tid = invite.sequence = transactionId;
        int inviteType = invite.inviteType;
        Packet pktSetupReq = new Packet();
        pktSetupReq.pack8(51);
        pktSetupReq.pack8(tid);
        pktSetupReq.pack16(transport.sessionId); // session id
        pktSetupReq.pack8(5); // mdatlen
        pktSetupReq.pack8(71);
        pktSetupReq.pack32(uid);
        pktSetupReq.pack8(2);
        pktSetupReq.pack8(38);
        pktSetupReq.pack8(inviteType);
        // Unlike the group path, this option is added whenever isolation is on and more than one
        // slot exists. It does not check the pending target or resendTask.
        if (singleChannelIsolation && getCallCount() > 1) {
            pktSetupReq.pack8(6);
            pktSetupReq.pack8(0x4C);
            pktSetupReq.pack8(3);
            pktSetupReq.pack32(0);
        }

        if ((invite.transactionId = registration.send(pktSetupReq, false)) < 0) {
            listener.onRequestError(-1, 15, "Offline");
            return;
        }

        synchronized (inviteCalls) {
            inviteCalls.add(invite);
        }

        transactionId = (transactionId + 1) % 256;

        if (networkState == STATE_ACTIVE) {
            networkState = STATE_READY;
            if (listener != null) {
                listener.stateChange(STATE_READY);
            }
            channelManager.onCallStateChanged(networkState);
        }
    }

    //Set listener for contacts activity on all ringing and active calls
    public final void setContactsObserver(ActivityHelper listener) {
        // Kept for slots made later. Existing slots get it below, both as their signal reporter
        // and as their processor's activity helper.
        contactsObserver = listener;
        CallInstance[] ringing = null;
        CallInstance[] active = null;

        synchronized (activeCalls) {
            ringing = (CallInstance[])ringingCalls.toArray(new CallInstance[0]);
            active = (CallInstance[])activeCalls.toArray(new CallInstance[0]);
        }

        for (CallInstance tmp : ringing) {
            (tmp).signalReporter = listener;
            (tmp).callProcessor.activityHelper = listener;
        }

        for (CallInstance tmp : active) {
            (tmp).signalReporter = listener;
            (tmp).callProcessor.activityHelper = listener;
        }
    }

    /**
     * Fields are set before the lists, and the lists before createCalls(1), because making the
     * first slot reads context, clock, platform, transport, the key manager, the channel set and
     * activeCalls. listener, channelManager and the observers start null and are filled in later,
     * so the first slot starts without them. networkState starts OFFLINE, so that slot is not
     * brought online here.
     */
    public CallManager(CallContext context, TimerManager clock, NetworkProbe crypt, AudioController factory, PacketSender transport, EcDsaKeyManager tku, GroupStore mx, Transport register) {
        CallSlot slot = new CallSlot();
        slot.type = 0;
        slot.id = 0;
        pendingTransaction = slot;
        transactionId = 0;
        expiryTask = new EmergencyCallTimer(this,0);
        resendTask = new EmergencyCallTimer(this,1);
        listener = null;
        channelManager = null;
        contactsObserver = null;
        callObserver = null;
        networkState = STATE_OFFLINE;
        lastCallId = -1;
        userId = 0;
        userName = null;
        firstName = null;
        lastName = null;
        activeCall = null;
        pendingCall = null;
        pendingInviteId = -1;
        callTimers = null;
        singleChannelIsolation = false;
        perChannelIsolation = false;
        maxCalls = MAX_CHANNEL_CALLS;
        // Initial capacity only; expireEndedCalls enforces the limit of eight entries.
        endedCallIds = new LinkedHashMap(MAX_ENDED_CALL_IDS);

        // Save caller variables
        this.context = context;
        this.platform = crypt;
        this.transport = transport;
        this.sessionFactory = factory;
        this.clock = clock;
        this.registration = register;

        // Listen for transaction failures
        register.listeners.add(new CallTaskHandler(0, this));

        this.channelSet = mx;
        this.timerService = tku;

        transport.configListener = new AudioPathHolder(this);

        // Listen for channel changes
        mx.listeners.add(new ListCacheListener(0, this));

        // Create lists used to manage calls
        ringingCalls = new Vector<>(CallManager.MAX_CALLS);
        activeCalls = new Vector<>(CallManager.MAX_CALLS);
        inviteCalls = new Vector<>(CallManager.MAX_CALLS);

        // The first slot exists from construction onward, made with maxCalls at MAX_CHANNEL_CALLS.
        createCalls(1);

        timer = new CallTimeoutHelper(clock, new CallbackAdapter(13, this));
    }

    /**
     * Returns the first group invite in inviteCalls for gid, or null. Private invites never match.
     */
    public final AdhocInvite findInviteByGroup(int gid) {
        AdhocInvite invite = null;
        AdhocInvite[] inviteArray = null;
        synchronized (inviteCalls) {
            inviteArray = (AdhocInvite[])inviteCalls.toArray(new AdhocInvite[0]);
        }
        for (AdhocInvite tmp : inviteArray) {
            if (tmp.isGroup && tmp.groupId == gid) {
                invite = tmp;
                break;
            }
        }
        return invite;
    }

    /**
     * The service level the register request reports: 0 without channel mode, 1 in channel mode
     * (per-channel isolation), 2 in channel mode with single channel isolation.
     */
    public final int getServiceLevel() {
        if (!perChannelIsolation) {
            return 0;
        }
        return singleChannelIsolation ? 2 : 1;
    }

    /**
     * The signalling key is agreed (RegistrationProtocol): the calls' signalling is signed from now
     * on by the connections themselves, so the call manager only records it in the log.
     */
    public final void onKeyAgreement() {
        PlatformLog.debug1(8, "CMI: key agreement done, calls=", getCallCount());
    }

    public final void updateIsolation(int state, int gid) {
        if (perChannelIsolation) {
            // Leave the previously isolated group
            if (pendingTransaction.type == 1) {
                CallInstance call = findCallByCallId(pendingTransaction.id);
                final boolean sendEndCall = (transport.protocolVersion >= 14); // 14+ supports ending the call
                PlatformLog.debug3(8, "CMI: updatePerSingleChannelIsolation from ", pendingTransaction.id, " with end call?", (call != null) ? "Yes" : "No");

                if ((!sendEndCall || call == null)) {
                    channelManager.setGroupBlock(pendingTransaction.id, true);
                }

                // End the call on the previously isolated group
                if (call != null) {
                    call.taskQueue.post(new DispatchAction(call, (sendEndCall) ? 28 : 2, 0));
                }
            }

            // Start isolation on the new group
            if (state == 1) {
                PlatformLog.debug1(8, "CMI: updatePerSingleChannelIsolation to ", gid);
                channelManager.setGroupBlock(gid, false);
            }
        }
    }

    /**
     * Returns the first private invite in insertion order, or null. Outstanding group invites are
     * passed over.
     */
    public final AdhocInvite findPendingInvite() {
        AdhocInvite pending = null;
        AdhocInvite[] inviteArray = null;
        synchronized (inviteCalls) {
            inviteArray = (AdhocInvite[])inviteCalls.toArray(new AdhocInvite[0]);
        }
        for (AdhocInvite tmp : inviteArray) {
            if (!tmp.isGroup) {
                pending = tmp;
                break;
            }
        }
        return pending;
    }

    /**
     * Finds the active private call whose remote party is userId. The remote party is whichever of
     * the two participants is not the slot's localUserId. A call without exactly two participants
     * gives -1.
     */
    public final CallInstance findCallByUserId(int userId) {
        CallInstance[] callArray = null;
        synchronized (activeCalls) {
            callArray = (CallInstance[])activeCalls.toArray(new CallInstance[0]);
        }
        for (CallInstance call : callArray) {
            if (!call.isGroupCall()) {
                int rid = -1;
                synchronized (call) {
                    AdhocInvite data = call.callData;
                    if (data != null && !data.isGroup && data.participants != null && data.participants.length == 2) {
                        rid = (data.participants[0].userId == call.localUserId) ? data.participants[1].userId : data.participants[0].userId;
                    }
                }
                if (rid == userId) {
                    return call;
                }
            }
        }
        return null;
    }

    /**
     * Counts ringing and active slots together under the one lock. The originators treat a count
     * above 1 as a condition for the isolation option, and createCalls uses the count as its
     * fallback id.
     */
    public final int getCallCount() {
        int sz = 0;
        synchronized (activeCalls) {
            sz = activeCalls.size() + ringingCalls.size();
        }
        return sz;
    }

    //return instance given group id of call, ignore tid
    public final CallInstance findCallByCallId(int gid) {
        // Only active group calls are searched, matched by getActiveGroupId. Ringing slots and
        // invites are ignored, and the first match wins.
        CallInstance ans = null;

        // Search active calls for the channel
        CallInstance[] callArray = null;
        synchronized (activeCalls) {
            callArray = (CallInstance[])activeCalls.toArray(new CallInstance[0]);
        }
        for (CallInstance call : callArray) {
            if (call.isGroupCall() && call.getActiveGroupId() == gid) {
                ans = call;
                break;
            }
        }
        return ans;
    }

    public final void clearInvites() {
        // The registration transport's cancel runs before inviteCalls is emptied.
        registration.cancelAll(true);

        synchronized (inviteCalls) {
            inviteCalls.clear();
        }
    }

    /**
     * True when any active call's data is flagged isolated. Every active call is read, and ringing
     * slots are not considered.
     */
    public final boolean hasIsolatedCall() {
        boolean ret = false;
        CallInstance[] activeArray;
        synchronized (activeCalls) {
            activeArray = (CallInstance[])activeCalls.toArray(new CallInstance[0]);
        }
        for (CallInstance tmp : activeArray) {
            ret |= tmp.callData.isolated;
        }
        return ret;
    }

    /**
     * Does nothing when already offline, so repeated calls notify only once. listener and
     * channelManager learn the new state first; then each ringing slot, followed by each active
     * slot, gets lowerLayerDown.
     */
    public final void goOffline() {
        if (networkState != STATE_OFFLINE) {
            PlatformLog.debug0(8, "CMI: offline");
            networkState = STATE_OFFLINE;

            if (listener != null) {
                listener.stateChange(STATE_OFFLINE);
            }
            channelManager.onCallStateChanged(networkState);

            // Notify ongoing calls that connection change occurred
            CallInstance[] calls = null;
            synchronized (activeCalls) {
                calls = (CallInstance[])ringingCalls.toArray(new CallInstance[0]);
                CallInstance[] activeCalls2 = (CallInstance[])activeCalls.toArray(new CallInstance[0]);
                // Joins the two snapshots: for example, 1 ringing and 2 active slots give a 3-slot
                // array, with the active ones copied into positions 1 and 2.
                calls = (CallInstance[])Arrays.copyOf(calls, calls.length + activeCalls2.length);
                System.arraycopy(activeCalls2, 0, calls, calls.length - activeCalls2.length, activeCalls2.length);
            }
            for (CallInstance call : calls) {
                call.lowerLayerDown();
            }
        }
    }

    /**
     * Drops ended call ids first by age, then by count.
     */
    public final void expireEndedCalls() {
        // Search cache for expired calls
        if (endedCallIds.size() > 0) {
            long now = System.currentTimeMillis();
            Iterator keys = endedCallIds.keySet().iterator();
            while (keys.hasNext()) {
                Long endTime = (Long)keys.next();
                // An entry that ended at time t is kept while now is at most t + 5000, so t =
                // 10000 is removed once now reaches 15001.
                if (endTime + ENDED_CALL_ID_TIMEOUT < now) {
                    PlatformLog.debug1(8, "CMI: expire ended callId [age]=", endedCallIds.get(endTime));
                    // Removing through the iterator keeps the key-set iteration valid.
                    keys.remove();
                }
            }

            // Search cache for size constraint
            if (endedCallIds.size() > MAX_ENDED_CALL_IDS) {
                // With more than eight keys left, the keys are sorted ascending and removed from
                // the end. For 10 keys, keys2[9] and keys2[8], the two largest end times, are
                // removed and the eight smallest stay.
                Long[] keys2 = (Long[])endedCallIds.keySet().toArray(new Long[0]);
                Arrays.sort(keys2);
                int i = keys2.length;
                while (i-- > MAX_ENDED_CALL_IDS) {
                    PlatformLog.debug1(8, "CMI: expire ended callId [size]=", endedCallIds.get(keys2[i]));
                    endedCallIds.remove(keys2[i]);
                }
            }
        }
    }

    /** Whether any call is in the active list (voice activity stays on while one is). */
    public final boolean hasActiveCalls() {
        synchronized (activeCalls) {
            return !activeCalls.isEmpty();
        }
    }
}
