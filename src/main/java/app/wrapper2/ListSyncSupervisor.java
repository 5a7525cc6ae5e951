package app.wrapper2;

import app.data.messages.TimerTask2;
import poll.CallState2;

/**
 * The state of the list poller ({@link CallStateMachine}) and the supervision of its list
 * synchronisation: while the poller is in LIST_SYNC, {@link #supervisionTimer} runs; when it
 * expires first, the synchronisation is given up (the poller goes back to IDLE and its listener
 * hears event 3).
 */
public final class ListSyncSupervisor {
    public final CallStateMachine owner;
    public final TimerTask2 supervisionTimer;
    public CallState2 state = CallState2.STOPPED;

    public ListSyncSupervisor(CallStateMachine owner) {
        this.owner = owner;
        this.supervisionTimer = new TimerTask2(this);
    }

    public CallState2 getState() {
        return state;
    }

    /**
     * Asked when the core starts its modules: a stopped poller starts now (OFFLINE until
     * registration is up). True while the poller runs.
     */
    public boolean isRunning() {
        if (state == CallState2.STOPPED) {
            owner.setState(CallState2.OFFLINE);
        }
        return state != CallState2.STOPPED;
    }
}
