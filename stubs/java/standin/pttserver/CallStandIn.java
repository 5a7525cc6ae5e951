package standin.pttserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The call part of the push-to-talk server stand-in (PttServerStandIn's signalling hands it the
 * call setup requests): calls and their floor, on loopback only, in the client's own formats.
 *
 * <ul>
 * <li>Call setup (signalling message 51, as CallManager.startGroupCall / startPrivateCall pack it:
 * id, sequence, session id (2 bytes), then the target element: length 7, type 54, group id (4)
 * for a group call, length 5, type 71, user id (4) for a private one, or, for an adhoc call, the
 * user ids in the id block that AdhocInviteByIdsTask packs, see adhocIds). The answer (51, the same
 * sequence) is the stand-in's own layout, as app.signaling.PacketSender reads it: status (0), the
 * call id (4 bytes), the floor id (2; the group id's low 16 bits), then the media descriptor:
 * media type 0 (plain), family 0, address length 4 and the IPv4 loopback address, the port (2) of
 * this stand-in's voice socket. A group call that runs already is joined (same call id).</li>
 * <li>The voice data path (UDP, app.datapath.DataPathSender): the client's packets are its call id
 * (1 byte), a tag and the voice length (1 byte each), the voice, then signals of length (type and
 * payload), type, payload. The stand-in answers in the layout DataPathSender.onPacket reads: call id
 * (2 bytes), tag, voice length 0, then the signals. A floor request (13, the request sequence)
 * gets a floor grant (14: the sequence, the transmit count (2 bytes) 0) when the call's floor is
 * idle or held by the same client already, else a floor deny (2: the sequence); a floor release
 * (16, the sequence, then the transmit report) of the holder makes the floor idle, and every
 * member hears floor idle (17: the sequence). Voice of the holder goes to the other members.</li>
 * <li>Another user's handset in a group call ({@link #takeFloor}: what its floor request does) holds
 * the floor until it is released; meanwhile the client's floor request is denied. The members in
 * the call then hear the floor taken (44, version 13, as VoiceStreamSession reads it unencrypted:
 * the sequence, the group list version (2 bytes) 0, the talker's user id (4), the next voice
 * sequence (2) 0, the override flag 0, the name's length and the talker's name).</li>
 * <li>Another member's handset talks ({@link #talk}): it takes the floor as with takeFloor, sends
 * its voice to the members, a tone encoded as the handsets' codec packs it (com.milalia.eptt.opus.Opus,
 * quality {@link #VOICE_QUALITY}: a blob of 8 frames of 20 ms) in voice packets as
 * DataPathSender.onPacket reads them (the call id (2 bytes), the voice sequence, the voice's length,
 * the blob), one a blob's time, then releases the floor: the members hear the floor idle (17).
 * A call's voice is one numbered stream, as VoiceStreamSession reads it (its sequence is taken
 * from the call's first voice packet, and a packet up to 64 behind is late): each talk goes on
 * from the sequence where the call's last voice packet left off ({@link Call#voiceSequence}).</li>
 * <li>A client ends its call with a cancel (22: the client's count, the end reason), as
 * DataPathSender.createSigPacket packs it; the stand-in acknowledges it (23: the cancel's count,
 * as the client's own acknowledgement of a cancel is packed, DataPathSender.onError) and the
 * client leaves the call (the floor it held goes idle for the others); a call with no member left
 * ends.</li>
 * <li>An emergency call is a group call setup whose target element is followed by the emergency
 * element (length 1, type 61), as CallManager.startGroupCall packs it; the call is then in
 * emergency. A member's emergency state (data path signal 37: the sequence, the state,
 * EmergencyState's ordinal, as DataPathSender.onEmergencyState packs it) sets the call's state
 * and is acknowledged (38: the sequence, as VoiceStreamSession reads the emergency state ack),
 * then every member hears the call's state (37: the stand-in's sequence, the state), and the
 * member in emergency gets OK (26: the sequence; the call is connected without a floor request);
 * a state of no emergency (0) cancels the call's emergency.</li>
 * <li>Another member's handset declares an emergency in a group's call ({@link #emergency}): the
 * call is in emergency, and its connected members hear the emergency state (37: the stand-in's
 * sequence, 1).</li>
 * <li>A group call's member is connected when it acknowledges the call's trying (the call setup's
 * answer; TryingAck 6: the answer's sequence, as DataPathSender.onNetworkType packs it): it gets OK
 * (26: the stand-in's sequence; the client's Trying state takes it as the call connected and
 * acknowledges it, Ack 7). Every connected member then hears the call's notify (1: the stand-in's
 * sequence, 0, then the states of the group's members in the order of the group's member list,
 * two to a byte, low nibble first, as VoiceStreamSession reads it: JOINED (2) for the users in the
 * call, INVITED (1) for the others), and again every {@link #NOTIFY_MS} while the call runs: the
 * notify is what renews the client's call supervision (CallController.onNotify, answered with
 * NotifyAck 5). A private call's callee is another stand-in user, who answers as its client does
 * in MT setup (MtSetupState: OK at once, no alerting): when the caller acknowledges the trying,
 * the callee is in the call and the caller gets OK (26) as for a group call; the private call's
 * notify has the states of its two parties, the caller then the callee, as the caller's call
 * lists its participants (CallManager.startPrivateCall).</li>
 * <li>Another user's handset (not a client of this stand-in) calls a user privately or starts a
 * call on a group ({@link #offer}): the call is set up (a group's call is joined) with the caller
 * in it, and the callee's signalling connection gets the call offer (52, the stand-in's sequence,
 * as app.signaling.PacketSender reads it: the call id (4 bytes), the floor id (2), the media
 * descriptor as in the call setup's answer, the caller (4), the priority (1) 0, the group id (4;
 * 0 for a private call), the participant count (1) and their user ids (4 each: the caller, then
 * the callee)). The callee's client answers OK on the data path (26: the offer's sequence, as its
 * MT setup sends it); the stand-in acknowledges it (Ack 7: the same sequence), and the callee is
 * in the call and connected: it hears the floor idle (17) while nobody holds the floor (its MT
 * setup leaves the client's floor unknown until then), and the call's notify.</li>
 * <li>A connected member ends its call with a bye (24: the client's count, the reason), as
 * DataPathSender.buildPacket packs it; the stand-in acknowledges it (25: the bye's count) and the
 * member leaves the call as with a cancel. The stand-in reads the bye as the client reads one
 * (VoiceStreamSession, signal 24: the count, then the reason shifted left by one over a flag bit)
 * and keeps the last bye's reason ({@link #byeReason}).</li>
 * </ul>
 */
final class CallStandIn implements AutoCloseable {
    /** Signalling: call setup (client) and its answer (server), same sequence. */
    static final int MSG_CALL_SETUP = 51;
    /** Target elements of the call setup: a group id, a user id. */
    static final int IE_GROUP = 54;
    static final int IE_USER = 71;
    /** The id block of an adhoc call setup (inside a big element, type 8). */
    static final int IE_ADHOC_IDS = 78;

    /** Voice data path signals (VoiceStreamSession.messageNames). */
    static final int SIG_FLOOR_DENY = 2;
    static final int SIG_FLOOR_REQUEST = 13;
    static final int SIG_FLOOR_GRANT = 14;
    static final int SIG_FLOOR_RELEASE = 16;
    static final int SIG_FLOOR_IDLE = 17;
    static final int SIG_FLOOR_TAKEN_V13 = 44;
    static final int SIG_CANCEL = 22;
    static final int SIG_CANCEL_ACK = 23;
    /** The emergency element of a call setup; the data path's emergency state and its ack. */
    static final int IE_EMERGENCY = 61;
    static final int SIG_EMERGENCY_STATE = 37;
    static final int SIG_EMERGENCY_STATE_ACK = 38;
    static final int SIG_OK = 26;
    /** Signalling: the call offer to a callee; the data path's Ack of its OK. */
    static final int MSG_CALL_OFFER = 52;
    static final int SIG_ACK = 7;
    /** The call's connection and supervision: trying ack, notify and its ack, bye and its ack. */
    static final int SIG_TRYING_ACK = 6;
    static final int SIG_NOTIFY = 1;
    static final int SIG_NOTIFY_ACK = 5;
    static final int SIG_BYE = 24;
    static final int SIG_BYE_ACK = 25;
    /** Member states of the notify (Participant.State). */
    static final int STATE_INVITED = 1;
    static final int STATE_JOINED = 2;
    /** How often the connected members hear the call's notify: within the client's supervision time (10 s by default). */
    static final long NOTIFY_MS = 4000L;

    /** One call: its members' voice addresses and the floor holder (null: idle). */
    static final class Call {
        final int callId;
        final int floorId;
        final java.util.List<SocketAddress> members = new CopyOnWriteArrayList<>();
        volatile SocketAddress floorHolder;
        /** Whether the call is in emergency (set up as one, or a member's emergency state). */
        volatile boolean emergency;
        /** The group of a group call (0 for a private call), the users in the call and the connected members. */
        int groupId;
        final java.util.Set<Integer> users = ConcurrentHashMap.newKeySet();
        final java.util.Set<SocketAddress> connected = ConcurrentHashMap.newKeySet();
        /** The sequence of the call's next voice packet ({@link CallStandIn#talk}: the call's voice is one stream). */
        int voiceSequence;
        /** A private call's parties, the caller then the callee (null for a group call). */
        int[] parties;
        /** The callees of the call offers sent, by the offer's sequence. */
        final Map<Integer, Integer> offers = new ConcurrentHashMap<>();

        Call(int callId, int floorId) {
            this.callId = callId;
            this.floorId = floorId;
        }
    }

    private final DatagramSocket voice;
    private final AtomicInteger nextCallId = new AtomicInteger(1);
    /** Calls by call id, and the group calls by group id. */
    private final Map<Integer, Call> calls = new ConcurrentHashMap<>();
    private final Map<Integer, Call> groupCalls = new ConcurrentHashMap<>();
    /** Floor requests the stand-in has received (for whoever watches it). */
    final AtomicInteger floorRequests = new AtomicInteger();
    /** Calls that have ended (their last member left). */
    final AtomicInteger endedCalls = new AtomicInteger();
    /** Emergency calls set up. */
    final AtomicInteger emergencyCalls = new AtomicInteger();
    /** Notify acknowledgements the stand-in has received (the clients' call supervision renewed). */
    final AtomicInteger notifyAcks = new AtomicInteger();
    /** Voice packets the stand-in has received from floor holders (their talk bursts). */
    final AtomicInteger voicePackets = new AtomicInteger();

    /** True while the group has a call (set up and not yet ended). */
    boolean hasCall(int groupId) {
        return groupCalls.containsKey(groupId);
    }
    /** A group's member user ids, in the order of its member list (the stand-in's data). */
    private final java.util.function.IntFunction<int[]> groupMembers;
    private final java.util.concurrent.ScheduledExecutorService notifier;
    /** Whether a user id is one of the stand-in's users (a private call's callee answers then). */
    private final java.util.function.IntPredicate isUser;
    /** The reason of the last bye the stand-in has received (-1: none yet). */
    final AtomicInteger byeReason = new AtomicInteger(-1);

    CallStandIn(java.util.function.IntFunction<int[]> groupMembers, java.util.function.IntPredicate isUser) throws IOException {
        this.groupMembers = groupMembers;
        this.isUser = isUser;
        voice = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread t = new Thread(this::voiceLoop, "PttStandIn-voice");
        t.setDaemon(true);
        t.start();
        notifier = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
            Thread n = new Thread(r, "PttStandIn-notify");
            n.setDaemon(true);
            return n;
        });
        notifier.scheduleWithFixedDelay(this::notifyCalls, NOTIFY_MS, NOTIFY_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        notifier.shutdownNow();
        voice.close();
    }

    /** True while someone holds the floor of group {@code groupId}'s call. */
    boolean floorHeld(int groupId) {
        Call call = groupCalls.get(groupId);
        return call != null && call.floorHolder != null;
    }

    /** True while group {@code groupId}'s call is in emergency. */
    boolean inEmergency(int groupId) {
        Call call = groupCalls.get(groupId);
        return call != null && call.emergency;
    }

    /** Group {@code groupId}'s call is lost: gone from the stand-in without a word to its members. */
    void dropCall(int groupId) {
        Call call = groupCalls.remove(groupId);
        if (call != null) {
            calls.remove(call.callId);
        }
    }

    /** The call with this id, null when there is none. */
    Call call(int callId) {
        return calls.get(callId);
    }

    /**
     * A call setup request: the answer, or null for a request the stand-in cannot read (then the
     * client's transport gives up on it as on an unanswered request).
     */
    ByteArrayOutputStream onCallSetup(byte[] m, int seq, int userId) {
        if (m.length < 10) {
            return null;
        }
        int type = m[5] & 0xFF;
        int target = ((m[6] & 0xFF) << 24) | ((m[7] & 0xFF) << 16) | ((m[8] & 0xFF) << 8) | (m[9] & 0xFF);
        Call call;
        if (type == IE_GROUP) {
            call = groupCall(target);
        } else if (type == IE_USER) {
            call = newCall(target & 0xFFFF);
            call.parties = new int[] {userId, target};
        } else if (adhocIds(m) != null) {
            call = newCall(userId & 0xFFFF);
            call.parties = adhocIds(m);
        } else {
            return null;
        }
        call.users.add(userId);
        // The elements after the target's (length, type, payload): the emergency element.
        for (int at = 5 + (m[4] & 0xFF); at + 1 < m.length && (m[at] & 0xFF) > 0; at += 1 + (m[at] & 0xFF)) {
            if ((m[at + 1] & 0xFF) == IE_EMERGENCY && !call.emergency) {
                call.emergency = true;
                emergencyCalls.incrementAndGet();
            }
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        answer.write(MSG_CALL_SETUP);
        answer.write(seq);
        answer.write(0);
        put32(answer, call.callId);
        put16(answer, call.floorId);
        answer.write(0);
        answer.write(0);
        byte[] address = InetAddress.getLoopbackAddress().getAddress();
        answer.write(address.length);
        answer.write(address, 0, address.length);
        put16(answer, voice.getLocalPort());
        return answer;
    }

    /**
     * Another member's handset (user {@code userId}, not a client of this stand-in) takes the
     * floor of group {@code groupId}'s call, as its floor request would: the call is set up when
     * none runs, and the floor is the member's while it is idle. False when the floor is held.
     */
    synchronized boolean takeFloor(int groupId, int userId, String name) throws IOException {
        Call call = groupCall(groupId);
        if (call.floorHolder != null) {
            return false;
        }
        call.users.add(userId);
        call.floorHolder = InetSocketAddress.createUnresolved("user-" + userId, 0);
        byte[] talker = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int[] taken = new int[11 + talker.length];
        taken[0] = floorSequence.getAndIncrement() & 0xFF;
        for (int i = 0; i < 4; i++) {
            taken[3 + i] = (userId >>> (24 - 8 * i)) & 0xFF;
        }
        taken[10] = talker.length;
        for (int i = 0; i < talker.length; i++) {
            taken[11 + i] = talker[i] & 0xFF;
        }
        for (SocketAddress member : call.members) {
            send(call, member, SIG_FLOOR_TAKEN_V13, taken);
        }
        return true;
    }

    /** The codec quality of the voice another member's handset sends (wideband, 8 frames of 20 ms a blob). */
    static final int VOICE_QUALITY = 2;
    static final int VOICE_BLOB_MS = 160;

    /**
     * Another member's handset (user {@code userId}) talks in group {@code groupId}'s call for
     * about {@code millis}: it takes the floor (false when the floor is held), and its voice, a
     * 440 Hz tone, goes to the members in real time on a thread of its own; then the floor is idle.
     */
    boolean talk(int groupId, int userId, String name, int millis) throws IOException {
        if (!takeFloor(groupId, userId, name)) {
            return false;
        }
        Call call = groupCalls.get(groupId);
        Thread talker = new Thread(() -> {
            com.milalia.eptt.opus.Opus codec = new com.milalia.eptt.opus.Opus();
            codec.setQuality(VOICE_QUALITY);
            codec.initEncoder();
            short[] pcm = new short[codec.getPcmLen()];
            int seq = 0;
            try {
                for (int at = 0; at < millis; at += VOICE_BLOB_MS, seq++) {
                    for (int i = 0; i < pcm.length; i++) {
                        pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (seq * pcm.length + i) / 16000.0));
                    }
                    byte[] blob = codec.encode(pcm.length, pcm);
                    ByteArrayOutputStream packet = new ByteArrayOutputStream();
                    put16(packet, call.callId);
                    packet.write(call.voiceSequence++ & 0xFF);
                    packet.write(blob.length);
                    packet.write(blob, 0, blob.length);
                    for (SocketAddress member : call.members) {
                        voice.send(new DatagramPacket(packet.toByteArray(), packet.size(), member));
                    }
                    Thread.sleep(VOICE_BLOB_MS);
                }
                synchronized (this) {
                    call.floorHolder = null;
                    for (SocketAddress member : call.members) {
                        send(call, member, SIG_FLOOR_IDLE, floorSequence.getAndIncrement() & 0xFF);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // the stand-in closes
            } finally {
                codec.cleanupEncoder();
            }
        }, "PttStandIn-talk-" + userId);
        talker.setDaemon(true);
        talker.start();
        return true;
    }

    /**
     * Another member's handset (user {@code userId}) declares an emergency in group
     * {@code groupId}'s call: the call is in emergency, and its connected members hear the
     * emergency state (37: the stand-in's sequence, 1), as they hear a client's. False when the
     * group's call has no connected member.
     */
    synchronized boolean emergency(int groupId, int userId) throws IOException {
        Call call = groupCalls.get(groupId);
        if (call == null || call.connected.isEmpty()) {
            return false;
        }
        call.users.add(userId);
        call.emergency = true;
        int seq = floorSequence.getAndIncrement() & 0xFF;
        for (SocketAddress member : call.connected) {
            send(call, member, SIG_EMERGENCY_STATE, seq, 1);
        }
        return true;
    }

    /** The sequence of the call offers the stand-in sends. */
    private final AtomicInteger offerSequence = new AtomicInteger();

    /**
     * User {@code caller} (another user's handset) calls user {@code callee}: privately when
     * {@code groupId} is 0, else in group {@code groupId}'s call (the one that runs, or a new one).
     * The answer is the call offer for the callee's signalling connection.
     */
    synchronized ByteArrayOutputStream offer(int caller, int callee, int groupId) {
        Call call;
        if (groupId != 0) {
            call = groupCall(groupId);
        } else {
            call = newCall(callee & 0xFFFF);
            call.parties = new int[] {caller, callee};
        }
        call.users.add(caller);
        int seq = offerSequence.getAndIncrement() & 0xFF;
        call.offers.put(seq, callee);
        ByteArrayOutputStream offer = new ByteArrayOutputStream();
        offer.write(MSG_CALL_OFFER);
        offer.write(seq);
        put32(offer, call.callId);
        put16(offer, call.floorId);
        offer.write(0);
        offer.write(0);
        byte[] address = InetAddress.getLoopbackAddress().getAddress();
        offer.write(address.length);
        offer.write(address, 0, address.length);
        put16(offer, voice.getLocalPort());
        put32(offer, caller);
        offer.write(0);
        put32(offer, groupId);
        int[] parties = call.parties != null ? call.parties : new int[0];
        offer.write(parties.length);
        for (int party : parties) {
            put32(offer, party);
        }
        return offer;
    }

    /** The sequence of the floor indications the stand-in sends of itself (floor taken). */
    private final AtomicInteger floorSequence = new AtomicInteger();

    /** The call of the group: the one that runs, or a new one. */
    private Call groupCall(int groupId) {
        return groupCalls.computeIfAbsent(groupId, gid -> {
            Call call = newCall(gid & 0xFFFF);
            call.groupId = gid;
            return call;
        });
    }

    /** The periodic notify of every call to its connected members. */
    private void notifyCalls() {
        for (Call call : calls.values()) {
            try {
                notifyMembers(call);
            } catch (IOException | RuntimeException e) {
                // the next round tries again
            }
        }
    }

    /**
     * The call's notify to its connected members: the stand-in's sequence, 0, the states of the
     * group's members (JOINED for the users in the call, else INVITED), two to a byte, low nibble first.
     */
    private void notifyMembers(Call call) throws IOException {
        int[] members = call.groupId != 0 ? groupMembers.apply(call.groupId) : call.parties;
        if (members == null || call.connected.isEmpty()) {
            return;
        }
        int[] notify = new int[2 + Math.max(1, (members.length + 1) / 2)];
        notify[0] = floorSequence.getAndIncrement() & 0xFF;
        for (int i = 0; i < members.length; i++) {
            int state = call.users.contains(members[i]) ? STATE_JOINED : STATE_INVITED;
            notify[2 + i / 2] |= state << (i % 2 * 4);
        }
        for (SocketAddress member : call.connected) {
            send(call, member, SIG_NOTIFY, notify);
        }
    }

    private Call newCall(int floorId) {
        // The client's data path packs the call id in one byte.
        Call call = new Call(nextCallId.getAndIncrement() & 0xFF, floorId);
        calls.put(call.callId, call);
        return call;
    }

    private void voiceLoop() {
        byte[] buffer = new byte[2048];
        while (!voice.isClosed()) {
            DatagramPacket p = new DatagramPacket(buffer, buffer.length);
            try {
                voice.receive(p);
                onVoicePacket(p.getData(), p.getLength(), p.getSocketAddress());
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                // a packet the stand-in cannot read: dropped
            }
        }
    }

    private void onVoicePacket(byte[] b, int len, SocketAddress from) throws IOException {
        if (len < 3) {
            return;
        }
        Call call = calls.get(b[0] & 0xFF);
        if (call == null) {
            return;
        }
        if (!call.members.contains(from)) {
            call.members.add(from);
        }
        int voiceLen = b[2] & 0xFF;
        if (voiceLen > 0 && from.equals(call.floorHolder)) {
            voicePackets.incrementAndGet();
            for (SocketAddress member : call.members) {
                if (!member.equals(from)) {
                    voice.send(new DatagramPacket(b, 0, len, member));
                }
            }
        }
        int at = 3 + voiceLen;
        while (at + 1 < len) {
            int sigLen = b[at] & 0xFF;
            int sig = b[at + 1] & 0xFF;
            int value = at + 2 < len ? b[at + 2] & 0xFF : 0;
            if (sig == SIG_FLOOR_REQUEST) {
                floorRequests.incrementAndGet();
                onFloorRequest(call, from, value);
            } else if (sig == SIG_FLOOR_RELEASE && from.equals(call.floorHolder)) {
                call.floorHolder = null;
                for (SocketAddress member : call.members) {
                    send(call, member, SIG_FLOOR_IDLE, value);
                }
            } else if (sig == SIG_CANCEL) {
                onCancel(call, from, value, SIG_CANCEL_ACK);
            } else if (sig == SIG_BYE) {
                byeReason.set(at + 3 < len ? (b[at + 3] & 0xFF) >> 1 : -1);
                onCancel(call, from, value, SIG_BYE_ACK);
            } else if (sig == SIG_TRYING_ACK) {
                // The member acknowledged the call's trying: a group call is up for it (OK), and
                // its members hear the call's notify; a private call is up once its callee, a
                // stand-in user, has answered (as its client's MT setup does at once).
                if ((call.groupId != 0 || answered(call)) && call.connected.add(from)) {
                    send(call, from, SIG_OK, floorSequence.getAndIncrement() & 0xFF);
                    notifyMembers(call);
                }
            } else if (sig == SIG_OK && call.offers.containsKey(value)) {
                // The callee's OK to the call offer: acknowledged (Ack), the callee is in the call
                // and hears the floor idle while nobody holds it (the caller has not taken it).
                call.users.add(call.offers.get(value));
                send(call, from, SIG_ACK, value);
                if (call.connected.add(from)) {
                    if (call.floorHolder == null) {
                        send(call, from, SIG_FLOOR_IDLE, floorSequence.getAndIncrement() & 0xFF);
                    }
                    notifyMembers(call);
                }
            } else if (sig == SIG_NOTIFY_ACK) {
                notifyAcks.incrementAndGet();
            } else if (sig == SIG_EMERGENCY_STATE) {
                int state = at + 3 < len ? b[at + 3] & 0xFF : 0;
                call.emergency = state == 1;
                send(call, from, SIG_EMERGENCY_STATE_ACK, value);
                // Every member hears the call's emergency state (37: the stand-in's sequence, the state).
                int seq = floorSequence.getAndIncrement() & 0xFF;
                for (SocketAddress member : call.members) {
                    send(call, member, SIG_EMERGENCY_STATE, seq, state);
                }
                // The emergency call is up for its initiator without a floor request: OK (26, the
                // sequence) connects it, as a floor grant does the others.
                if (state == 1 && call.connected.add(from)) {
                    send(call, from, SIG_OK, seq);
                }
            }
            if (sigLen == 0) {
                break;
            }
            at += 1 + sigLen;
        }
    }

    /**
     * A private or adhoc call's callees answer when they are stand-in users: they are then in the
     * call. True when one answered now.
     */
    private boolean answered(Call call) {
        boolean answered = false;
        for (int party : call.parties != null ? call.parties : new int[0]) {
            if (!call.users.contains(party) && isUser.test(party)) {
                call.users.add(party);
                answered = true;
            }
        }
        return answered;
    }

    /**
     * The user ids of an adhoc call setup (AdhocInviteByIdsTask): the big element (length 1, type
     * 8, a 2-byte length) of type 78 holds the idle sequence (4 bytes) and the id block, the count
     * and the user ids (4 bytes each, in ascending order, the caller's among them), in plain text
     * (the stand-ins' idle-message cipher is none). Null for any other setup.
     */
    private static int[] adhocIds(byte[] m) {
        for (int at = 4; at + 9 < m.length && (m[at] & 0xFF) > 0; at += 1 + (m[at] & 0xFF)) {
            if ((m[at] & 0xFF) == 1 && (m[at + 1] & 0xFF) == 8 && (m[at + 4] & 0xFF) == IE_ADHOC_IDS) {
                int[] ids = new int[m[at + 9] & 0xFF];
                for (int i = 0; i < ids.length && at + 13 + 4 * i < m.length; i++) {
                    int from = at + 10 + 4 * i;
                    ids[i] = ((m[from] & 0xFF) << 24) | ((m[from + 1] & 0xFF) << 16) | ((m[from + 2] & 0xFF) << 8) | (m[from + 3] & 0xFF);
                }
                return ids;
            }
        }
        return null;
    }

    private synchronized void onFloorRequest(Call call, SocketAddress from, int seq) throws IOException {
        if (call.floorHolder == null || call.floorHolder.equals(from)) {
            call.floorHolder = from;
            send(call, from, SIG_FLOOR_GRANT, seq, 0, 0);
        } else {
            send(call, from, SIG_FLOOR_DENY, seq);
        }
    }

    /**
     * A member ends its call: the cancel (or the connected member's bye) is acknowledged (ack), the
     * member leaves the call and a floor it held goes idle for the others; the call ends with its
     * last member.
     */
    private synchronized void onCancel(Call call, SocketAddress from, int count, int ack) throws IOException {
        send(call, from, ack, count);
        call.members.remove(from);
        call.connected.remove(from);
        if (from.equals(call.floorHolder)) {
            call.floorHolder = null;
            for (SocketAddress member : call.members) {
                send(call, member, SIG_FLOOR_IDLE, count);
            }
        }
        if (call.members.isEmpty()) {
            calls.remove(call.callId);
            groupCalls.values().remove(call);
            endedCalls.incrementAndGet();
        }
    }

    /** One signal to one member: call id (2 bytes), tag 0, voice length 0, the signal. */
    private void send(Call call, SocketAddress to, int sig, int... payload) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put16(out, call.callId);
        out.write(0);
        out.write(0);
        out.write(1 + payload.length);
        out.write(sig);
        for (int v : payload) {
            out.write(v);
        }
        byte[] body = out.toByteArray();
        voice.send(new DatagramPacket(body, body.length, to));
    }

    private static void put16(ByteArrayOutputStream b, int v) {
        b.write((v >> 8) & 0xFF);
        b.write(v & 0xFF);
    }

    private static void put32(ByteArrayOutputStream b, int v) {
        put16(b, v >>> 16);
        put16(b, v);
    }
}
