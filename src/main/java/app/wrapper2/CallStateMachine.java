package app.wrapper2;

import app.callmanager.CallEventHandler;
import app.data.messages.TimerManager;
import app.data.messages.TimerTask2;
import app.signaling.PacketSender;
import app.signaling.Transport;
import com.milalia.eptt.core.platform.PlatformLog;
import poll.CallState2;

/**
 * The list poller: keeps the client's contact and group lists in step with the server's list
 * versions over signalling. It is STOPPED with the core, OFFLINE without registration, IDLE when
 * in step, and in LIST_SYNC while a list is coming in row by row; each received part is
 * acknowledged with a list request (22) naming the list, the client's sequence and the next row
 * ({@link #pendingListId}, {@link #pendingRow}) once the list controller has processed the rows
 * ({@link #retryTimer} waits for that). The versions are -1 until the server named them.
 */
public final class CallStateMachine {
    /** How long a list synchronisation may take before it is given up. */
    public static final long SYNC_TIMEOUT_MS = 60000L;

    public final TimerManager scheduler;
    public final PacketSender sender;
    public final Transport transport;
    public final ListSyncSupervisor timer;
    public final TimerTask2 retryTimer;

    public CallEventHandler listener = null;
    public int pollId = -1;
    public int listVersion = -1;
    public int listVersionAck = -1;
    public int groupVersion = -1;
    public int pendingListId = 0;
    public int pendingRow = 0;
    public int pendingRequestId = -1;

    public CallStateMachine(TimerManager scheduler, PacketSender sender, Transport transport) {
        this.scheduler = scheduler;
        this.sender = sender;
        this.transport = transport;
        this.timer = new ListSyncSupervisor(this);
        this.retryTimer = new TimerTask2(this);
    }

    public void setState(CallState2 newState) {
        CallState2 old = timer.state;
        PlatformLog.debug3(4, "LP: StateChange: ", old, "->" + newState);
        timer.state = newState;
        if (newState == CallState2.LIST_SYNC) {
            if (old != CallState2.LIST_SYNC) {
                scheduler.scheduleTimer(timer.supervisionTimer, SYNC_TIMEOUT_MS);
            }
        } else {
            scheduler.cancelTimer(timer.supervisionTimer);
        }
        if (newState == CallState2.STOPPED || newState == CallState2.OFFLINE) {
            scheduler.cancelTimer(retryTimer);
            pendingRequestId = -1;
        }
    }
}
