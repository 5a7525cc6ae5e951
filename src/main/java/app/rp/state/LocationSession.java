package app.rp.state;

import app.callmanager.GroupPresenceListener;
import app.data.messages.TimerManager;
import app.signaling.PacketSender;
import app.signaling.Transport;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;
import com.milalia.eptt.jcommon.NetworkProbe;
import java.util.Vector;
import model.MessageType;
import stp.CallEvent2;

/**
 * The core's IP module: the requests the client makes of the server over the stream transport
 * (service states, selected transmit target, location, keep-alive), each kept as a
 * {@link Transaction} until the server answers it ({@link #trySend}) or the transport gives up,
 * and the location the client reports. {@link #sequence} numbers the module's messages (one
 * byte). Of one typed request (service states, selected target) only the newest counts: a newer
 * one waits in {@link #pendingList} while an older one is in transit and replaces any waiting one.
 */
public final class LocationSession {
    public final TimerManager timerManager;
    public final NetworkProbe probe;
    public final PacketSender packetSender;
    public final Transport transport;
    /**
     * The location timer: when it expires a location update is needed (raised once, while there
     * is a location source), as the registration protocol's location-update timer does.
     */
    public final PlatformService locationTimer = new PlatformService("IpLocUpTimer") {
        @Override
        public void expired() {
            if (activity == null || needLocationUpdating) {
                PlatformLog.debug1(64, "IP: locationUpdateNeeded already ", needLocationUpdating);
            } else {
                needLocationUpdating = true;
                presenceListener.setNeedLocationUpdating(true);
            }
        }
    };

    public GroupPresenceListener presenceListener = null;
    /** The device's location source; null while location is not used. */
    public ActivityHelper activity = null;
    public boolean hasLocation = false;
    public boolean needLocationUpdating = false;
    public boolean started = false;
    /** A location report is on its way. */
    public boolean pending = false;
    public boolean updatePending = false;
    /** The next location report says "no location" once (the location source went away). */
    public boolean sendInvalidLocation = false;
    public int sequence = 0;
    public long lastPingTime = 0L;
    public long startTime = 0L;

    /** Requests in transit. */
    public final Vector transactions = new Vector();
    /** Typed requests waiting for the one of their type in transit: {type, seq, packet}. */
    public final Vector pendingList = new Vector();
    /** Service state requests waiting (a subset of pendingList's types, kept for the reset). */
    public final Vector pendingStates = new Vector();
    /** Reports waiting to go out with the next request, and those sent; at most 10 together. */
    public final Vector pendingReports = new Vector();
    /** The same queue as {@link #pendingReports} (the registration protocol's network failure reports go in it too). */
    public final Vector failureReports = pendingReports;
    public final Vector sentReports = new Vector();

    public LocationSession(TimerManager timerManager, NetworkProbe probe, PacketSender packetSender, Transport transport) {
        this.timerManager = timerManager;
        this.probe = probe;
        this.packetSender = packetSender;
        this.transport = transport;
    }

    /**
     * The initial location update (ServiceTimer kind 0): it reports the source's location as soon
     * as the source has a valid one, trying again 20 s later (three tries at most).
     */
    public final ServiceTimer initialLocationTimer = new ServiceTimer(this);
    /**
     * The initial location update is under way or done in this session: the session goes back to
     * idle after each request (startLocation again), which must not report the location again.
     * stopTracking clears it.
     */
    public boolean initialLocationStarted = false;

    /**
     * Location reporting starts with the session (when there is a location source): the initial
     * location update goes out at once, or as soon as the source has a location (once a session).
     */
    public void startLocation() {
        PlatformLog.debug1(8, "IP: startLocation, source=", activity != null ? "Yes" : "No");
        started = true;
        startTime = System.currentTimeMillis();
        hasLocation = activity != null;
        if (activity != null && !initialLocationStarted) {
            initialLocationStarted = true;
            initialLocationTimer.attempts = 0;
            timerManager.scheduleTimer(initialLocationTimer, 0L);
        }
    }

    /** Location reporting stops: nothing is collected or waiting any more. */
    public void stopTracking() {
        PlatformLog.debug0(8, "IP: stopTracking");
        timerManager.cancelTimer(initialLocationTimer);
        initialLocationStarted = false;
        timerManager.cancelTimer(locationTimer);
        pending = false;
        updatePending = false;
    }

    private boolean inTransit(MessageType type) {
        synchronized (transactions) {
            for (Object o : transactions) {
                if (((Transaction) o).type == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A typed request is about to be built: any waiting one of the same type is dropped. */
    public void startRequest(MessageType type) {
        synchronized (pendingList) {
            for (int i = pendingList.size() - 1; i >= 0; i--) {
                if (((Object[]) pendingList.elementAt(i))[0] == type) {
                    pendingList.removeElementAt(i);
                }
            }
            if (type == MessageType.SERVICE_STATES) {
                pendingStates.removeAllElements();
            }
        }
    }

    /**
     * Sends a typed request, or, while one of its type is in transit, keeps it waiting. False
     * when the transport did not take it.
     */
    public boolean sendRequest(MessageType type, int seq, Packet packet) {
        if (inTransit(type)) {
            Object[] waiting = {type, seq, packet};
            synchronized (pendingList) {
                pendingList.addElement(waiting);
                if (type == MessageType.SERVICE_STATES) {
                    pendingStates.addElement(waiting);
                }
            }
            return true;
        }
        int tid = transport.send(packet, false);
        if (tid < 0) {
            return false;
        }
        transactions.addElement(new Transaction(type, seq, tid));
        return true;
    }

    /** Sends a request of message msgId and keeps it until answered. */
    public boolean sendPacket(int msgId, int seq, Packet packet) {
        int tid = transport.send(packet, false);
        if (tid < 0) {
            return false;
        }
        transactions.addElement(new Transaction(msgId, seq, tid));
        return true;
    }

    /**
     * An answer to the server's request (CoreCallbacks.sendLocation, which then sends it on the
     * connection the request came on): false when the transport is stopped. Mended: it queued the
     * answer on the transport too, which sent it a second time and then waited for an answer the
     * server does not give to an answer (the transport's next requests waited behind it).
     */
    public boolean sendPacket(Packet packet) {
        return transport.state != CallEvent2.STOPPED;
    }

    /**
     * The server answered request msgId (of the given type; null for an untyped one) of
     * transaction tid, for group gid (-1: none): the request is done. False when no such request
     * was in transit.
     */
    public boolean trySend(int msgId, MessageType type, int tid, int gid) {
        synchronized (transactions) {
            for (int i = 0; i < transactions.size(); i++) {
                Transaction t = (Transaction) transactions.elementAt(i);
                if (t.msgId == msgId && t.type == type && t.tid == tid && t.gid == gid) {
                    transactions.removeElementAt(i);
                    return true;
                }
            }
        }
        return false;
    }

    /** Sends the waiting requests whose type has nothing in transit any more. */
    public void checkPending() {
        Object[][] waiting;
        synchronized (pendingList) {
            waiting = new Object[pendingList.size()][];
            pendingList.copyInto(waiting);
        }
        for (Object[] w : waiting) {
            MessageType type = (MessageType) w[0];
            if (!inTransit(type)) {
                synchronized (pendingList) {
                    pendingList.removeElement(w);
                    pendingStates.removeElement(w);
                }
                sendRequest(type, (Integer) w[1], (Packet) w[2]);
            }
        }
    }

    /** Sends every waiting request now. */
    public void flushPending() {
        Object[][] waiting;
        synchronized (pendingList) {
            waiting = new Object[pendingList.size()][];
            pendingList.copyInto(waiting);
            pendingList.removeAllElements();
            pendingStates.removeAllElements();
        }
        for (Object[] w : waiting) {
            int tid = transport.send((Packet) w[2], false);
            if (tid >= 0) {
                transactions.addElement(new Transaction((MessageType) w[0], (Integer) w[1], tid));
            }
        }
    }

    /** After a request failed: the waiting ones go on. */
    public void processQueue() {
        checkPending();
    }

    private int nextSequence() {
        int seq = sequence;
        sequence = (seq + 1) % 256;
        return seq;
    }

    /** A keep-alive (ping, 44) while the transport is idle. */
    public void sendKeepAlive() {
        if (transport.state == CallEvent2.STOPPED) {
            return;
        }
        int seq = nextSequence();
        Packet packet = new Packet();
        packet.pack8(44);
        packet.pack8(seq);
        packet.pack16(packetSender.seq);
        lastPingTime = System.currentTimeMillis();
        sendPacket(44, seq, packet);
    }

    /**
     * Reports the location (50): the location element, then the report time (element 32, epoch
     * seconds). No location sends the time alone.
     */
    public void sendLocation(LocationInfo location) {
        if (transport.state == CallEvent2.STOPPED) {
            return;
        }
        int seq = nextSequence();
        Packet packet = new Packet();
        packet.pack8(50);
        packet.pack8(seq);
        packet.pack16(packetSender.seq);
        if (location == null || packetSender.packLocation(packet, location)) {
            packet.pack8(5);
            packet.pack8(32);
            packet.pack32((int) (System.currentTimeMillis() / 1000));
            pending = sendPacket(50, seq, packet);
        }
    }

    /**
     * Reports the client's presence (16, followed by the client's signalling sequence) and keeps
     * it until answered; a failed one is reported as error 13 (CallTaskHandler). False when the
     * transport is stopped or did not take it.
     */
    public boolean sendPresence() {
        if (transport.state == CallEvent2.STOPPED) {
            return false;
        }
        int seq = nextSequence();
        Packet packet = new Packet();
        packet.pack8(16);
        packet.pack8(seq);
        packet.pack16(packetSender.seq);
        return sendPacket(16, seq, packet);
    }

    /**
     * Asks for the presence of the members of group gid (56): the client's session id (element
     * 57), then the group element (54: gid, the list's server index, the low byte of the group
     * list version). The answer (56 with the members) names the gid; a failed request is a member
     * presence failure (CallTaskHandler). False when the transport is stopped or did not take it.
     */
    public boolean requestMemberPresence(int version, int listIndex, int gid) {
        if (transport.state == CallEvent2.STOPPED || packetSender.sessionId == PacketSender.NO_SESSION) {
            return false;
        }
        int seq = nextSequence();
        Packet packet = new Packet();
        packet.pack8(56);
        packet.pack8(seq);
        packet.pack8(5);
        packet.pack8(57);
        packet.pack32(packetSender.sessionId);
        packet.pack8(7);
        packet.pack8(54);
        packet.pack32(gid);
        packet.pack8(listIndex);
        packet.pack8(version & 0xFF);
        int tid = transport.send(packet, false);
        if (tid < 0) {
            return false;
        }
        transactions.addElement(new Transaction(56, seq, tid, gid));
        return true;
    }

    /**
     * A list arrived without usable presence (none yet, or of another list version): the presence
     * is asked for again (16), and its answer brings the lists' presence. False when it was not sent.
     */
    public boolean refresh() {
        return sendPresence();
    }

    /** The same request as {@link #requestMemberPresence} (the list cache's name). */
    public boolean refreshMember(int version, int listIndex, int gid) {
        return requestMemberPresence(version, listIndex, gid);
    }

    /** A valid location arrived from the location source: the module has one, and reports it. */
    public void applyLocation(LocationInfo location) {
        hasLocation = true;
        sendLocation(location);
    }

    /** The key agreement is done: the requests that waited for it go out now. */
    public void onKeyAgreement() {
        flushPending();
    }
}
