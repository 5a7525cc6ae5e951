package app.signaling;

import app.callmanager.CoreManager;
import app.data.messages.EcDsaKeyManager;
import app.data.messages.TimerManager;
import app.rp.state.RegistrationProtocol;
import app.talnedor.adapter.CallbackAdapter;
import audio.AudioController;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.PlatformInfo;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;
import app.call.AdhocInvite;
import app.call.AudioPathHolder;
import app.call.CallInstance;
import app.call.CallManager;
import app.call.CallTaskHandler;
import role.CallRole;

/**
 * The client's side of the signalling protocol that the modules share: what the client told the
 * server at registration (platform, capabilities, protocol version, device flags) and what it got
 * back (the session id, 65535 while unregistered; the encryption the key agreement set up), the
 * sequence number of the client's own signalling messages, the log names of the message ids, the
 * location element, and the entry point of every signalling message received
 * ({@link #handleSignal}).
 */
public final class PacketSender {
    /** Value of {@link #sessionId} while the client holds no session. */
    public static final int NO_SESSION = 65535;

    /**
     * The register request (client) and the server's acknowledgement of it (same sequence):
     * protocol version, status, session id (2 bytes), lifetime in minutes (2 bytes), flags
     * ({@link #ACK_PRIMARY}, {@link #ACK_LIST_RESET}) and redundancy type (1 byte each otherwise).
     */
    public static final int MSG_REGISTER = 58;
    /** Server: the versions of the contact list and of the group list (2 bytes each). */
    public static final int MSG_LIST_VERSION = 23;
    /**
     * The call setup request (client, CallManager.startGroupCall / startPrivateCall) and the
     * server's answer to it (same sequence): status, the call id (4 bytes), the floor id (2), then
     * the call's media descriptor: media type, address family, address length and address, port
     * (2). The answer carries what the call processor's trying indication takes
     * (CallProcessorState.onTrying) and completes the request on the call manager's transport.
     */
    public static final int MSG_CALL_SETUP = 51;
    /** A location report (client) and the server's location request, answered with a report of the same sequence. */
    public static final int MSG_LOCATION = 50;
    /** The client's service states (do not disturb, location, duty mode); the server echoes id and sequence. */
    public static final int MSG_SERVICE_STATES = 49;
    /** The presence request (LocationSession.sendPresence) and the server's answer with the lists' presence. */
    public static final int MSG_PRESENCE = 16;
    /**
     * The group member presence request (LocationSession.requestMemberPresence) and the server's
     * answer to it (same sequence): the group id (4 bytes), the member list's version (1), the
     * member count (2) and a presence byte per member in the member list's order.
     */
    public static final int MSG_MEMBER_PRESENCE = 56;
    /**
     * Server: a new message is there for the user (its message id, 4 bytes). The messaging manager
     * asks the message list from its state's sync point, as the first sync does. The layout is the
     * stand-in's (the tree holds none).
     */
    public static final int MSG_NEW_MESSAGE = 24;
    /**
     * Server: a call offer (another user calls the client, or starts a call on one of its groups;
     * the stand-in's layout, the tree holds none): the call id (4 bytes), the floor id (2), the
     * call's media descriptor as in the call setup's answer, the caller's user id (4), the priority
     * (1), the group id (4; 0 for a call that is no group's), then the participant count (1) and
     * their user ids (4 each), as CallInstance.inviteAdhoc reads them.
     */
    public static final int MSG_CALL_OFFER = 52;
    /** Register acknowledgement flag: the server acting as the client's primary answered. */
    public static final int ACK_PRIMARY = 1;
    /** Register acknowledgement flag: the server reset the client's lists (a new session). */
    public static final int ACK_LIST_RESET = 2;

    /** Log names of the message ids 1..63 (the ids the client builds; others print as MID-id). */
    public static final String[] messageNames = new String[64];

    static {
        for (int i = 0; i < messageNames.length; i++) {
            messageNames[i] = "MID-" + i;
        }
        messageNames[22] = "LIST_REQUEST";
        messageNames[23] = "LIST_VERSION";
        messageNames[24] = "NEW_MESSAGE";
        messageNames[43] = "CONFIG_UPDATE";
        messageNames[44] = "PING";
        messageNames[45] = "STATUS_QUERY";
        messageNames[49] = "SERVICE_STATES";
        messageNames[50] = "LOCATION";
        messageNames[51] = "CALL_SETUP";
        messageNames[52] = "CALL_OFFER";
        messageNames[53] = "CHALLENGE_RESPONSE";
        messageNames[54] = "KEY_AGREEMENT_RESPONSE";
        messageNames[58] = "REGISTER";
    }

    /** A small integer setting read when the register request is built. */
    public interface Setting {
        int getValue();
    }

    public final NetworkProbe probe;
    public final TimerManager timer;
    /** The key store of the client's session keys (its cipher encrypts the idle messages). */
    public final EcDsaKeyManager crypto;
    public final AudioController audio;

    /** The registration protocol's adapter; its target is the RegistrationProtocol. */
    public CallbackAdapter callback = null;
    public AudioPathHolder configListener = null;
    public PlatformInfo platformInfo = null;

    public int sessionId = NO_SESSION;
    public int protocolVersion = 12;
    /** Per feature, the version of it the client speaks; sent at registration. */
    public final int[] capabilities = new int[8];
    /** The device's audio capability bits (low five bits). */
    public int deviceFlags = 0;
    /** The alert (tone) mode the device reports at registration. */
    public int alertMode = 0;
    public final Setting deviceConfig = () -> deviceFlags;
    public final Setting alertConfig = () -> alertMode;
    /** Set once the key agreement succeeded: messages carry encrypted elements. */
    public boolean encrypted = false;
    public int encryptionMode = 0;
    /** Sequence number of the client's own signalling messages (16 bits). */
    public int seq = 0;
    /** Sequence number of the client's encrypted idle-plane messages (32 bits); it advances after each one. */
    public int idleSequence = 0;

    public PacketSender(NetworkProbe probe, TimerManager timer, EcDsaKeyManager keyStore, AudioController audio) {
        this.probe = probe;
        this.timer = timer;
        this.crypto = keyStore;
        this.audio = audio;
    }

    /**
     * Appends the location element: its length, type 20, then the validity bits, latitude and
     * longitude (4 bytes each), altitude, heading, speed and accuracy (2 bytes each).
     */
    public boolean packLocation(Packet packet, LocationInfo location) {
        packet.pack8(18);
        packet.pack8(20);
        packet.pack8(location.valid);
        packet.pack32(location.latitude);
        packet.pack32(location.longitude);
        packet.pack16(location.altitude);
        packet.pack16(location.heading);
        packet.pack16(location.speed);
        packet.pack16(location.accuracy);
        return true;
    }

    /**
     * A signalling message from the server, on the core thread. While the connection signs its
     * messages, an unsigned or badly signed one is dropped. An answer to a request of one of the
     * core's stream transports (same message id and sequence) completes that request.
     */
    public void handleSignal(Packet packet, SignalingClient client) {
        if (packet.len < 2) {
            PlatformLog.debug2(2, "SIG[", client.sessionId, "]: runt packet dropped");
            return;
        }
        int msgId = packet.data[0] & 0xFF;
        int msgSeq = packet.data[1] & 0xFF;
        packet.loc = 2;
        if (client.signingEnabled && !client.verifySignature(packet)) {
            PlatformLog.debug3(2, "SIG[", client.sessionId, "]: unsigned message dropped: ", msgId);
            return;
        }
        RegistrationProtocol rp = callback == null ? null : (RegistrationProtocol) callback.target;
        CoreManager core = rp == null || rp.listener == null ? null : rp.listener.core;
        try {
            if (rp != null && msgId == MSG_REGISTER) {
                handleRegisterAck(rp, packet, msgSeq, client);
                return;
            }
            if (core != null && msgId == MSG_CALL_SETUP) {
                handleCallSetup(core.callManager, packet, msgSeq);
            }
            if (core != null && msgId == MSG_CALL_OFFER) {
                handleCallOffer(core.callManager, packet, msgSeq);
                return;
            }
            if (core != null && msgId == MSG_LIST_VERSION) {
                handleListVersions(core, packet);
                return;
            }
            if (core != null && msgId == MSG_NEW_MESSAGE) {
                handleNewMessage(core, packet);
                return;
            }
            if (core != null && msgId == MSG_PRESENCE) {
                // The answer then completes the presence request below.
                handlePresence(core, packet);
            }
            if (core != null && msgId == MSG_MEMBER_PRESENCE) {
                // The answer then completes the request on the transport below.
                handleMemberPresence(core, packet, msgSeq);
            }
        } catch (IndexOutOfBoundsException e) {
            PlatformLog.debug3(2, "SIG[", client.sessionId, "]: short message dropped: ", messageNames[msgId]);
            return;
        }
        if (core != null && (core.stpInstance.onResponse(msgId, msgSeq) || core.stpControlChannel.onResponse(msgId, msgSeq))) {
            if (msgId == MSG_SERVICE_STATES) {
                serviceStatesAnswered(core.ipModule, msgSeq);
            }
            return;
        }
        if (core != null && msgId == MSG_LOCATION) {
            // Not the answer to a report of the client's own: the server asks for the location
            // (its sequence), which the client answers with its current location on this
            // connection (CoreCallbacks.sendLocation), as often as the server asks.
            new app.rp.state.CoreCallbacks(core.ipModule).sendLocation(client, msgSeq);
            return;
        }
        PlatformLog.debug4(2, "SIG[", client.sessionId, "]: no handler for ", msgId < 64 ? messageNames[msgId] : "MID-" + msgId);
    }

    /**
     * The server answered the client's service states (49): that request is done
     * (CoreCallbacks.resetServiceStates with its transaction), so a newer report that waited
     * behind it goes out (LocationSession keeps one of a type in transit).
     */
    private static void serviceStatesAnswered(app.rp.state.LocationSession session, int seq) {
        Object[] sent;
        synchronized (session.transactions) {
            sent = session.transactions.toArray();
        }
        for (Object o : sent) {
            app.rp.state.Transaction t = (app.rp.state.Transaction) o;
            if (t.type == model.MessageType.SERVICE_STATES && (t.seq & 0xFF) == seq) {
                new app.rp.state.CoreCallbacks(session).resetServiceStates(t.tid);
                return;
            }
        }
    }

    /**
     * The server's acknowledgement of a register request goes to the registration protocol's
     * current state. The protocol version the server speaks is taken over for an answer to the
     * latest request; the acknowledgement counts as signed when the connection needs no signature
     * or it carries a valid one.
     */
    private void handleRegisterAck(RegistrationProtocol rp, Packet packet, int seq, SignalingClient client) {
        int version = packet.unpack8();
        int status = packet.unpack8();
        int session = packet.unpack16();
        int lifetimeMinutes = packet.unpack16();
        int flags = packet.unpack8();
        int redundancyType = packet.unpack8();
        boolean signatureNeeded = rp.keyAgreed || (rp.configuration != null && rp.configuration.certificate != null);
        boolean signatureValid = !signatureNeeded || client.verifySignature(packet);
        if (seq == rp.sequence && version > 0) {
            protocolVersion = version;
        }
        PlatformLog.debug7(8, "SIG[", client.sessionId, "]: register ack status=", status, ", session=", session, ", lifetime=", lifetimeMinutes);
        rp.currentState.onRegisterResponse(seq, session, (flags & ACK_LIST_RESET) != 0, status, lifetimeMinutes,
                redundancyType, (flags & ACK_PRIMARY) != 0, signatureValid);
    }

    /**
     * The server's answer to the presence request (16): the contact list's version and count (2
     * bytes each) and a presence byte per contact in the list's server order, then the same for
     * the groups. The layout is the stand-in's (the tree holds none). The core keeps the presence
     * and applies it to the lists it holds; a list it applies to goes to the UI, as a list with
     * its presence does (ListCacheListener).
     */
    private void handlePresence(CoreManager core, Packet packet) {
        int contactsVersion = packet.unpack16();
        int[] contacts = new int[packet.unpack16()];
        for (int i = 0; i < contacts.length; i++) {
            contacts[i] = packet.unpack8();
        }
        int groupsVersion = packet.unpack16();
        int[] groups = new int[packet.unpack16()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = packet.unpack8();
        }
        PlatformLog.debug4(8, "SIG: presence contacts=", contacts.length, ", groups=", groups.length);
        core.contactListVersion = contactsVersion;
        core.contactPresence = contacts;
        core.groupListVersion = groupsVersion;
        core.groupPresence = groups;
        if (core.applyContactPresence() == 1) {
            core.uiNotifier.updateList(core.contactList);
        }
        if (core.applyGroupPresence() == 1) {
            core.uiNotifier.updateList(core.groupList);
        }
    }

    /**
     * The server's answer to a group member presence request: the request sent with that sequence
     * (its transaction) is done, and the members' presence goes to the core's group presence
     * listener, which applies it to the member list it holds in that version and hands the list to
     * the UI (CoreCallbacks.sendGroupMessage).
     */
    private void handleMemberPresence(CoreManager core, Packet packet, int seq) {
        int gid = packet.unpack32();
        int version = packet.unpack8();
        int[] presences = new int[packet.unpack16()];
        for (int i = 0; i < presences.length; i++) {
            presences[i] = packet.unpack8();
        }
        app.rp.state.LocationSession session = core.ipModule;
        int tid = -1;
        synchronized (session.transactions) {
            for (Object o : session.transactions) {
                app.rp.state.Transaction t = (app.rp.state.Transaction) o;
                if (t.msgId == MSG_MEMBER_PRESENCE && t.seq == seq && t.gid == gid) {
                    tid = t.tid;
                }
            }
        }
        PlatformLog.debug5(8, "SIG: member presence gid=", gid, ", members=", presences.length, ", tid=", tid);
        new app.rp.state.CoreCallbacks(session).sendGroupMessage(tid, gid, version, presences.length, presences);
    }

    /**
     * A new message for the user: once the message cache observes the messaging manager (the
     * first sync has run), the manager fetches the message list from the newest message held.
     */
    private void handleNewMessage(CoreManager core, Packet packet) {
        int mid = packet.unpack32();
        messaging.MessagingManager mm = core.messageManager;
        PlatformLog.debug1(8, "SIG: new message mid=", mid);
        if (mm != null && mm.state != mm.defaultState) {
            mm.owner.post(new messaging.GetMessageListTask(mm, mm.state.getSyncPoint()));
        }
    }

    /**
     * The server names its list versions: the list poller keeps them, and the list controller
     * fetches the contact and group lists it does not hold in those versions.
     */
    private void handleListVersions(CoreManager core, Packet packet) {
        int contactsVersion = packet.unpack16();
        int groupsVersion = packet.unpack16();
        PlatformLog.debug3(8, "SIG: list versions contacts=", contactsVersion, ", groups=", groupsVersion);
        core.listPoller.listVersion = contactsVersion;
        core.listPoller.groupVersion = groupsVersion;
        core.listController.markFetched(0, 0, contactsVersion);
        core.listController.markFetched(1, 0, groupsVersion);
    }

    /**
     * The server's answer to a call setup: the invite sent with that sequence takes the first free
     * call slot (ringing list to active list) and the slot's call processor gets the trying
     * indication on the call task queue, which starts the call's data path to the descriptor's
     * address, and a call that is no group's starts. A refused setup fails the invite as an unanswered one does (CallTaskHandler).
     */
    private void handleCallSetup(CallManager calls, Packet packet, int seq) {
        int status = packet.unpack8();
        AdhocInvite invite = null;
        synchronized (calls.inviteCalls) {
            for (AdhocInvite pending : calls.inviteCalls) {
                if ((pending.sequence & 0xFF) == seq) {
                    invite = pending;
                    break;
                }
            }
        }
        if (invite == null) {
            PlatformLog.debug1(2, "SIG: call setup answer without invite, seq=", seq);
            return;
        }
        if (status != 0) {
            PlatformLog.debug3(2, "SIG: call setup refused, seq=", seq, ", status=", status);
            new CallTaskHandler(0, calls).onErrorCode(invite.transactionId);
            return;
        }
        int callId = packet.unpack32();
        int floorUid = packet.unpack16();
        CallRole role = unpackRole(packet);
        CallInstance call = takeCallSlot(calls);
        synchronized (calls.inviteCalls) {
            calls.inviteCalls.remove(invite);
        }
        call.callData = invite;
        call.localUserId = calls.userId;
        // The auto call tester's invite: this call is the one its timer presses, releases and ends.
        if (invite == calls.autoCall) {
            calls.activeCall = call;
        }
        PlatformLog.debug5(8, "SIG: call setup answer callId=", callId, ", floor=", floorUid, ", call index=", call.instanceId);
        AdhocInvite callData = invite;
        call.taskQueue.execute(new tasks.Task() {
            @Override
            public void run() {
                call.callProcessor.currentState.onTrying(seq, floorUid, callId, role, null, null, callData.priority, false);
                // Then the call starts as CallInstance.startCall has it once its call is trying: a
                // group call when its member list is loaded, any other (a private call, whose
                // participants are the invite's) at once (doPendingUpdates: the call's start, the
                // service's call for it). Without it a private call never started for the service.
                if (call.callProcessor.currentState.getState() == callstate.CallStateName.TRYING
                        && !callData.isGroup && !call.startCallCalled && callData.participants != null) {
                    call.doPendingUpdates();
                }
                // A group call whose member list the core holds already (an earlier call of the
                // group fetched it; GroupStore.markGroupActive asks only for a list it does not
                // hold) takes it now, as startCall gives a loaded one: the call starts.
                GroupMemberList held = callData.isGroup && !callData.largeGroup
                        ? calls.channelSet.getMemberList(callData.groupId) : null;
                if (call.callProcessor.currentState.getState() == callstate.CallStateName.TRYING
                        && held != null && !call.startCallCalled) {
                    call.stateListener.onListLoaded(held);
                }
            }
        });
    }

    /** The first free call slot, moved from the ringing list to the active list (a new one when none is free). */
    private static CallInstance takeCallSlot(CallManager calls) {
        synchronized (calls.activeCalls) {
            if (calls.ringingCalls.isEmpty()) {
                calls.createCalls(1);
            }
            CallInstance call = calls.ringingCalls.remove(0);
            calls.activeCalls.add(call);
            return call;
        }
    }

    /** The call's media descriptor (type, family, address, port), as the setup's answer and the offer carry it. */
    private static CallRole unpackRole(Packet packet) {
        CallRole role = new CallRole();
        role.mediaType = packet.unpack8();
        role.family = packet.unpack8();
        role.address = packet.unpackData(packet.unpack8());
        role.port = packet.unpack16();
        return role;
    }

    /**
     * A call offer: the call takes the first free call slot (ringing list to active list) and the
     * slot's call processor gets the invite on the call task queue: a group's call its setup
     * (CallState2.onSetup: the group id, the caller as originator), any other the adhoc invite
     * with its participants' user ids (onInvite). Both start the call's data path to the
     * descriptor's address and answer OK (MT setup); the server's Ack connects the call.
     */
    private void handleCallOffer(CallManager calls, Packet packet, int seq) {
        int callId = packet.unpack32();
        int floorUid = packet.unpack16();
        CallRole role = unpackRole(packet);
        int caller = packet.unpack32();
        int priority = packet.unpack8();
        int gid = packet.unpack32();
        int[] uids = new int[packet.unpack8()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = packet.unpack32();
        }
        CallInstance call = takeCallSlot(calls);
        call.localUserId = calls.userId;
        PlatformLog.debug7(8, "SIG: call offer callId=", callId, ", caller=", caller, ", gid=", gid, ", call index=", call.instanceId);
        call.taskQueue.execute(new tasks.Task() {
            @Override
            public void run() {
                if (gid != 0) {
                    call.callProcessor.currentState.onSetup(seq, floorUid, callId, false, true, false, role, null, null, 0, caller, gid);
                } else {
                    call.callProcessor.currentState.onInvite(seq, floorUid, callId, true, priority, role, null, null, 0, caller, 0, 0, null, uids, null);
                }
            }
        });
    }
}
