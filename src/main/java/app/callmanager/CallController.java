/*
 * Carries out call-manager requests against the shared CoreManager state. It records call-state
 * changes, pushing a location report when the manager returns to state 0. It builds and sends the
 * selected-transmit request through the location session. It maps call error types to an error
 * report, idle-network handling or forced re-registration. It also chooses how to refresh the
 * device location, and checks a group block change before queuing it as a task on the core's event
 * queue.
 */
package app.callmanager;

import app.rp.state.LocationSession;
import app.signaling.LctConfig;
import app.signaling.PacketSender;
import stp.CallEvent2;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.common.LocationTask;
import com.milalia.eptt.core.common.CallManagerState;
import com.milalia.eptt.core.common.DndState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;
import location.tracking.LocationTracker;
import model.MessageType;

public final class CallController {
    public final CoreManager owner;

    public CallController(CoreManager owner) {
        this.owner = owner;
    }

    public void onCallStateChanged(final int newState) {
        CoreManager cm = owner;

        PlatformLog.debug5(4, "CM: CallStateChange: ", CallManagerState.getName(cm.callManagerState),
                "->", CallManagerState.getName(newState),
                ", deviceStopping: ", String.valueOf(cm.deviceStopping));

        // Changes are dropped while the core is not running or when the state is unchanged, so
        // callManagerState only moves between distinct states.
        if (!cm.running) {
            PlatformLog.debug0(1, "CM: Core not running. Cannot change states.");
            return;
        }

        if (newState == cm.callManagerState) {
            PlatformLog.debug0(2, "CM: setCallState: newState == state");
            return;
        }

        boolean isNetUp = cm.networkMonitor.updateConnectedState(false);

        // A report is sent only when entering state 0 with the network up, the session state from
        // 4 to 8 inclusive, a location reporter present and its config enabled.
        if (newState == 0 && isNetUp) {
            if (cm.sessionState >= 4 && cm.sessionState < 9 &&
                    cm.locationReporter != null) {
                LctConfig lctConfig = cm.locationReporter.config;

                boolean shouldSend = lctConfig != null && lctConfig.enabled;
                if (shouldSend) {
                    cm.locationReporter.sendReport();
                }
            }
        }

        // The new state is stored even when the network is down or no report was sent.
        cm.callManagerState = newState;
    }

    public void updateSelectedTx(final int type, final int tid) {
        CoreManager cm = owner;
        PlatformLog.debug3(8, "CM: update selected TX to type=", type, ", id=", tid);

        // update the selected TX
        LocationSession session = cm.ipModule;
        PlatformLog.debug3(64, "IP: updateSelectedTx type=", type, ", id=", tid);

        CallEvent2 callState = session.transport.state;
        PacketSender sender = session.packetSender;

        if (callState != CallEvent2.STOPPED && sender.sessionId != 65535) {
            MessageType msgType = MessageType.SELECTED_TX;
            session.startRequest(msgType);

            // This packet uses the current sequence, and the counter advances modulo 256, so 255
            // is followed by 0.
            final int seq = session.sequence;
            session.sequence = (seq + 1) % 256;

            // Layout: bytes 49, seq, 5, 57, the 32-bit session id, bytes 6 and 76, the type as one
            // byte and the id as 32 bits. The same seq is handed to sendRequest.
            Packet packet = new Packet();
            packet.pack8(49);
            packet.pack8(seq);
            packet.pack8(5);
            packet.pack8(57);
            packet.pack32(sender.sessionId);
            packet.pack8(6);
            packet.pack8(76);
            packet.pack8(type);
            packet.pack32(tid);
            session.sendRequest(msgType, seq, packet);
        } else {
            // State mismatch. Bomb out.
            PlatformLog.debug3(2, "IP: Cannot update selected tx in state=", callState, " or with uid=", sender.sessionId);
        }
    }

    // errorType: 1 FATAL, 2 TRANSACTION_FAILURE, 3 DATA_SOCKET_FAILURE, 4 PACKET_TIMEOUT,
    // 5 SUPERVISION_FAILURE, 6 EMERGENCY_NOT_SUPPORTED
    public void onCallError(int errorType, String message) {
        CoreManager cm = owner;
        // Type 6 and any unlisted type fall through with no action.
        switch (errorType) {
            case 1:
                cm.uiNotifier.reportError(18, "CMI(FATAL): " + message);
                break;
            case 2:
                cm.onIdleNetworkFailure(true);
                break;
            case 3:
            case 4:
            case 5:
                cm.registrationModule.forceReRegister();
                break;
        }
    }

    public void setNeedLocationUpdating(boolean requested) {
        CoreManager cm = owner;

        if (cm.location != null) {
            PlatformLog.debug1(8, "CM: setNeedLocationUpdating: value=", requested);

            // With feature key 26 set, a request posts a LocationTask on the location helper's
            // handler. Otherwise, including a false request, the location is fetched directly
            // unless the IP module is pending or the reporter already has a request outstanding.
            if (requested && cm.config != null && cm.config.featureKeys[26]) {
                ActivityHelper loc = cm.location;
                loc.handler.post(new LocationTask(loc, 0));
            } else if (!cm.ipModule.pending) {
                LocationTracker lt = cm.locationReporter;
                if (lt == null || !lt.locationRequested) {
                    cm.location.getCurrentLocation(true);
                }
            }
        }
    }

    public boolean setGroupBlock(int gid, boolean isBlocked) {
        CoreManager cm = owner;

        // Every rejection returns false. The checks run in order: feature key 22, list manager,
        // group entry present, entry blockable, and entry not already in the requested state.
        if (!cm.config.featureKeys[22]) {
            PlatformLog.debug0(2, "CM: user does not have FK_ALLOW_CALL_BLOCK in setGroupBlock");
            return false;
        }

        GroupList.Entry e = (cm.groupList != null) ? cm.groupList.getEntryByGid(gid) : null;
        if (cm.listManager == null) {
            PlatformLog.debug0(2, "CM: lm null in setGroupBlock");
            return false;
        } else if (e == null) {
            PlatformLog.debug2(2, "CM: Could not find gid=", gid, " in setGroupBlock");
            return false;
        } else if (!e.blockable) {
            PlatformLog.debug2(2, "CM: Cannot block gid=", gid, " in setGroupBlock");
            return false;
        } else if (e.blocked == isBlocked) {
            PlatformLog.debug4(2, "CM: Group=", gid,
                    "  already in desired state=", isBlocked,
                    " in setGroupBlock");
            return false;
        }

        // True means the change was queued as an EntryDndTask, not that it has already been
        // applied.
        DndState state = new DndState(e, isBlocked);
        EntryDndTask task = new EntryDndTask(cm, state);
        cm.eventQueue.enqueue(task);

        return true;
    }
}
