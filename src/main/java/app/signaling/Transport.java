package app.signaling;

import app.data.messages.TimerManager;
import app.data.messages.TimerTask2;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;
import java.util.Vector;
import stp.CallEvent2;

/**
 * The signalling transport protocol (STP): a reliable request layer over the registered signalling
 * connection. Requests are sent one at a time, in order: the head of {@link #pending} goes out on
 * the primary connection (the secondary when the primary is not ready) and the transport is BUSY
 * until the server answers it ({@link #onResponse}) or the response timer runs out; an unanswered
 * request is sent again up to {@link #MAX_RETRIES} times, then it fails (its listeners get the
 * request's transaction id as an error code, then a disconnect, which makes registration start
 * again). The transport is OFFLINE while there is no registration (requests wait), IDLE when
 * nothing is in transit, STOPPED when the core is stopped. Listeners hear every state change.
 */
public final class Transport {
    /** Transaction ids of all transports; {@link PendingPacket} takes the next one. */
    public static int nextSequence = 0;

    public static final int MAX_RETRIES = 3;
    public static final long RESPONSE_TIMEOUT_MS = 5000L;

    public final NetworkProbe probe;
    public final TimerManager scheduler;
    public final Vector listeners = new Vector();
    public final Vector pending = new Vector();
    public final TimerTask2 responseTimer;

    public String name = "STP";
    public CallEvent2 state = CallEvent2.STOPPED;
    public SignalingClient primary = null;
    public SignalingClient secondary = null;
    /** Times the head request was sent. */
    public int attempts = 0;

    public Transport(NetworkProbe probe, TimerManager scheduler) {
        this.probe = probe;
        this.scheduler = scheduler;
        this.responseTimer = new TimerTask2(this);
    }

    private ConnectionListener[] listenerArray() {
        synchronized (listeners) {
            ConnectionListener[] copy = new ConnectionListener[listeners.size()];
            listeners.copyInto(copy);
            return copy;
        }
    }

    /** Sets the state; leaving for STOPPED drops every queued request. Listeners hear the change. */
    public void setState(CallEvent2 newState) {
        PlatformLog.debug4(4, name, ": StateChange: ", state, "->" + newState);
        if (newState == CallEvent2.STOPPED || newState == CallEvent2.OFFLINE) {
            scheduler.cancelTimer(responseTimer);
        }
        if (newState == CallEvent2.STOPPED) {
            pending.removeAllElements();
            attempts = 0;
        }
        state = newState;
        for (ConnectionListener l : listenerArray()) {
            l.onPacket(newState);
        }
    }

    /**
     * The registration protocol's connections changed: the given client carries the transport
     * from now on as its primary (primary set) or secondary connection. A new primary takes over
     * from the old one, which becomes the secondary.
     */
    public void setEntryState(boolean asPrimary, SignalingClient client) {
        if (asPrimary) {
            if (client != primary) {
                secondary = primary;
                primary = client;
            }
        } else if (client != primary) {
            secondary = client;
        }
    }

    /** Registration is up: queued requests go out. */
    public void goOnline() {
        if (state != CallEvent2.OFFLINE) {
            return;
        }
        if (pending.isEmpty()) {
            setState(CallEvent2.IDLE);
        } else {
            attempts = 0;
            setState(CallEvent2.BUSY);
            transmitHead();
        }
    }

    /** Registration is lost: the request in transit waits and is sent again once online. */
    public void goOffline() {
        if (state == CallEvent2.STOPPED || state == CallEvent2.OFFLINE) {
            return;
        }
        setState(CallEvent2.OFFLINE);
    }

    /**
     * Queues a request. Returns its transaction id, or -1 when the transport is stopped (nothing is
     * queued then).
     */
    public int send(Packet packet, boolean needsSigning) {
        if (state == CallEvent2.STOPPED) {
            PlatformLog.debug1(2, name, ": stopped, request dropped");
            return -1;
        }
        PendingPacket p = new PendingPacket(packet, needsSigning);
        pending.addElement(p);
        if (state == CallEvent2.IDLE) {
            attempts = 0;
            setState(CallEvent2.BUSY);
            transmitHead();
        }
        return p.sequence;
    }

    /**
     * Queues a request made on behalf of the server's request requestId (-1: none), e.g. the list
     * poller's acknowledgement of a list part. A listener given here also hears how the transport
     * fares from then on; null keeps the ones already registered.
     */
    public int send(ConnectionListener listener, Packet packet, int requestId) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
        PlatformLog.debug3(8, name, ": request for server request ", requestId);
        return send(packet, false);
    }

    private void transmitHead() {
        if (pending.isEmpty()) {
            return;
        }
        PendingPacket head = (PendingPacket) pending.firstElement();
        SignalingClient via = primary != null && primary.isReady(true) ? primary : secondary;
        attempts++;
        boolean sent = via != null && via.sendSignal(head.packet);
        PlatformLog.debug5(8, name, ": send tid=", head.sequence, sent ? " sent, attempt " : " not sent, attempt ", attempts);
        scheduler.scheduleTimer(responseTimer, RESPONSE_TIMEOUT_MS);
    }

    /**
     * The server answered message msgId with sequence seq: when that is the request in transit, it
     * is done and the next one goes out.
     */
    public boolean onResponse(int msgId, int seq) {
        if (state != CallEvent2.BUSY || pending.isEmpty()) {
            return false;
        }
        PendingPacket head = (PendingPacket) pending.firstElement();
        if ((head.packet.data[0] & 0xFF) != msgId || (head.packet.data[1] & 0xFF) != seq) {
            return false;
        }
        scheduler.cancelTimer(responseTimer);
        pending.removeElementAt(0);
        next();
        return true;
    }

    private void next() {
        attempts = 0;
        if (pending.isEmpty()) {
            setState(CallEvent2.IDLE);
        } else {
            transmitHead();
        }
    }

    /** The response timer ran out while busy: send again, or fail the request. */
    public void handleBusyTimeout() {
        if (pending.isEmpty()) {
            setState(CallEvent2.IDLE);
            return;
        }
        if (attempts <= MAX_RETRIES) {
            transmitHead();
            return;
        }
        PendingPacket head = (PendingPacket) pending.firstElement();
        pending.removeElementAt(0);
        PlatformLog.debug3(2, name, ": no response to tid=", head.sequence);
        for (ConnectionListener l : listenerArray()) {
            l.onErrorCode(head.sequence);
        }
        for (ConnectionListener l : listenerArray()) {
            l.onDisconnected();
        }
        if (state == CallEvent2.BUSY) {
            next();
        }
    }

    /** Drops every queued request; with notify each one's listeners hear it failed. */
    public void cancelAll(boolean notify) {
        scheduler.cancelTimer(responseTimer);
        PendingPacket[] dropped = new PendingPacket[pending.size()];
        pending.copyInto(dropped);
        pending.removeAllElements();
        attempts = 0;
        if (notify) {
            for (PendingPacket p : dropped) {
                for (ConnectionListener l : listenerArray()) {
                    l.onErrorCode(p.sequence);
                }
            }
        }
        if (state == CallEvent2.BUSY) {
            setState(CallEvent2.IDLE);
        }
    }
}
