/*
 * Handles signaling callbacks for one LocationSession, which is held in core and shared by every
 * handler. Group presence results first advance the session's one-byte sequence and record the
 * reply through trySend. They then pass the outcome to the presence listener or CoreManager and
 * end with checkPending, which resumes any queued work. Location, config and status replies are
 * built as packets that start with a message byte, the transaction id and the PacketSender's
 * 16-bit sequence, and then go out on the given SignalingClient.
 */
package app.rp.state;

import app.callmanager.CoreManager;
import app.callmanager.GroupPresenceListener;
import app.callmanager.GroupPresenceRequest;
import app.data.messages.TimerManager;
import app.signaling.PacketSender;
import app.signaling.ServiceListener;
import app.signaling.SignalingClient;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.service.ProbeResultTask;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;
import model.MessageType;

public final class CoreCallbacks implements ServiceListener {
    public final LocationSession core;

    public CoreCallbacks(LocationSession core) {
        this.core = core;
    }

    @Override
    public void flush() {
        core.presenceListener.cm.stateListener.flushState();
    }

    /**
     * Clears the queued states first, so that the states reply and any pending flush start from an
     * empty pendingStates. If the typed SERVICE_STATES send fails, the same message id 49 is tried
     * again with no type. In that case the UI is not told of a state update.
     */
    public void resetServiceStates(int tid) {
        LocationSession s = core;
        s.pendingStates.clear();

        boolean sent = s.trySend(49, MessageType.SERVICE_STATES, tid, -1);
        if (sent) {
            s.presenceListener.cm.uiNotifier.notifyServiceStateUpdate();
        } else {
            s.trySend(49, null, tid, -1);
        }

        // Queued entries are flushed only when some exist, so an empty pendingList costs nothing.
        if (s.pendingList.size() > 0)
            s.flushPending();
    }

    public void onGroupMemberPresenceNack(int tid, int gid, int groupListVersion) {
        LocationSession s = core;
        // The sequence wraps within one byte: 255 + 1 = 256, and 256 % 256 gives 0.
        int nextSeq = s.sequence + 1;
        s.sequence = nextSeq % 256;
        s.trySend(59, null, tid, gid);

        GroupPresenceListener gp = s.presenceListener;
        PlatformLog.debug3(8, "CM: GroupMemberPresenceNack: gid=", gid, ", groupListVersion=", groupListVersion);

        CoreManager cm = gp.cm;
        // A fresh group list fetch is asked for at the version the server reported, whether or not
        // a matching request is found below.
        cm.listController.requestFetch(1, 0, groupListVersion);

        // Both branches report the failure to the UI, and only a request that is found gets
        // removed. An unknown gid is still reported, so the UI hears of every nack.
        GroupPresenceRequest request = (GroupPresenceRequest) cm.pendingGroupFetches.get(gid);
        if (request == null) {
            PlatformLog.debug1(8, "CM: groupPresenceFailureInd could not find request for gid=", gid);
            cm.uiNotifier.notifyGroupMemberPresenceFailure(gid);
        } else {
            cm.pendingGroupFetches.remove(gid);
            cm.uiNotifier.notifyGroupMemberPresenceFailure(gid);
        }

        s.checkPending();
    }

    public void sendGroupMessage(int tid, int gid, int groupListVersion, int numMembers, int[] memberPhoneIds) {
        LocationSession s = core;
        int nextSeq = s.sequence + 1;
        s.sequence = nextSeq % 256;
        s.trySend(56, null, tid, gid);
        // The group's id goes to the listener (the member count was passed in its place, so the
        // presence never found its request).
        s.presenceListener.onGroupMemberPresence(gid, groupListVersion, memberPhoneIds);
        s.checkPending();
    }

    /**
     * Same flow as sendGroupMessage, but it records message id 59 rather than 56 before passing
     * the member ids to the presence listener.
     */
    public void sendGroupList(int tid, int gid, int groupListVersion, int[] memberPhoneIds) {
        LocationSession s = core;
        int nextSeq = s.sequence + 1;
        s.sequence = nextSeq % 256;
        s.trySend(59, null, tid, gid);
        s.presenceListener.onGroupMemberPresence(gid, groupListVersion, memberPhoneIds);
        s.checkPending();
    }

    public void sendLocation(SignalingClient client, int tid) {
        LocationSession s = core;
        Packet out = null;
        LocationInfo loc = null;
        ActivityHelper al = s.activity;
        TimerManager tm = s.timerManager;

        // With an activity helper the current location is read. A cleared needLocationUpdating
        // flag is mirrored to the listener, but only when no location timer is pending. Without
        // the helper, a synthetic location is built only when sendInvalidLocation is set, and that
        // flag is consumed.
        if (al != null) {
            loc = al.getCurrentLocation(false);
            boolean timerActive = tm.hasTimer(s.locationTimer);

            if (!timerActive && s.needLocationUpdating) {
                s.needLocationUpdating = false;
                s.presenceListener.setNeedLocationUpdating(false);
            }

            // A location whose valid bits are all zero is sent as no location at all.
            if (loc != null && loc.valid == 0) {
                PlatformLog.debug0(8, "IP: null location since it's not valid");
                loc = null;
            }
        } else {
            boolean invalid = s.sendInvalidLocation;
            if (invalid) {
                PlatformLog.debug0(8, "IP: Send invalid location");
                s.sendInvalidLocation = false;
                loc = new LocationInfo();
                loc.valid = 0;
                loc.timestamp = (int) (System.currentTimeMillis() / 1000);
            }
        }

        PacketSender ps = s.packetSender;
        Packet pkt = new Packet();
        pkt.pack8(50);
        pkt.pack8(tid);
        pkt.pack16(ps.seq);

        // Without a location the packet goes out with only the timestamp
        if (loc == null || ps.packLocation(pkt, loc)) {
            pkt.pack8(5);
            pkt.pack8(32);
            pkt.pack32((int) (System.currentTimeMillis() / 1000));
            out = pkt;
        }

        // out stays null only when packLocation returns false for a real location. That case is
        // reported as an idle network failure and nothing is sent.
        if (out == null) {
            s.presenceListener.cm.onIdleNetworkFailure(true);
        } else {
            s.sendPacket(out);
            client.sendSignal(out);
            s.checkPending();
        }
    }

    public void sendConfigUpdate(SignalingClient client, int tid, String url) {
        LocationSession s = core;
        PacketSender ps = s.packetSender;

        Packet pkt = new Packet();
        pkt.pack8(43);
        pkt.pack8(tid);
        pkt.pack16(ps.seq);

        // The acknowledgement goes out before the session state changes and the modules are
        // stopped, so it is sent while signaling is still running.
        client.sendSignal(pkt);

        GroupPresenceListener gp = s.presenceListener;
        gp.cm.setSessionState(9);
        StringBuilder sb = new StringBuilder("CM: Do config update, url=").append(url).append(", username=");

        Configuration cfg = gp.cm.config;
        String username;
        // Logs "(null)" when there is no configuration or no username, so building the log line
        // never fails on a missing value.
        if (cfg == null || (username = cfg.username) == null) {
            username = "(null)";
        }
        sb.append(username);

        PlatformLog.debug0(32, sb.toString());

        CoreManager cm = gp.cm;
        cm.stopModules();

        String deviceToken = cm.provisionInfo.deviceToken;
        cm.qosStack.refetchConfig(url, deviceToken, true);
    }

    public void reportElapsed(int tid) {
        LocationSession s = core;
        long now = System.currentTimeMillis();
        // The elapsed time is measured before the reply is sent, so it does not include the send
        // itself.
        long diff = now - s.startTime;

        s.trySend(44, null, tid, -1);

        ServiceNotifier2 ui = s.presenceListener.cm.uiNotifier;
        // Once the notifier is stopped, the probe result is dropped and not posted to its handler.
        if (!ui.stopped) {
            ui.handler.post(new ProbeResultTask(1, diff, ui));
        }
    }

    public void sendStatusQuery(SignalingClient client, int tid) {
        LocationSession s = core;
        PacketSender ps = s.packetSender;

        Packet pkt = new Packet();
        pkt.pack8(45);
        pkt.pack8(tid);
        pkt.pack16(ps.seq);

        client.sendSignal(pkt);
    }
}
