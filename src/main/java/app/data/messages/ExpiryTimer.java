/*
 * Runs when a scheduled timer comes due and expires it only if it is still registered, removing it
 * from the manager's timers and queuing a ServiceCallTask for the expired PlatformService on the
 * observer's CallContext.
 */
package app.data.messages;

import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;
import com.milalia.eptt.jcommon.Debugger;

import events.CallContext;
import app.listcontrol.ServiceCallTask;
import callbacks.PendingMapCall;

public final class ExpiryTimer implements Runnable {
    public final TimerManager manager;
    public final PlatformService timer;
    public long timerId;

    public ExpiryTimer(long timerId, final TimerManager manager, final PlatformService timer) {
        this.manager = manager;
        this.timer = timer;
        this.timerId = timerId;
    }

    @Override
    public final void run() {
        // Locking the timers map makes the check and the removal one step for code that
        // synchronizes on the same map.
        synchronized (this.manager.timers) {
            // Registration is checked in scheduledFutures, keyed by this runnable, while timers is
            // keyed by timerId.
            if (this.manager.scheduledFutures.containsKey(this)) {
                Debugger.i("RU", "expiring timer " + this.timer.toString());
                this.manager.timers.remove(Long.valueOf(timerId));
                final PendingMapCall observer = this.manager.observer;
                final PlatformService expired = this.timer;
                PlatformLog.debug1(8, "EQ: timerExpired: ", expired);
                ((CallContext) observer.target).enqueue(new ServiceCallTask(1, expired));
            } else {
                Debugger.w("RU", "timer " + this.timer.toString() + " no longer in active timers");
            }
        }
    }
}
