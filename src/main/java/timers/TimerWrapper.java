package timers;

import app.data.messages.TimerManager;
import com.milalia.eptt.core.platform.PlatformService;
import timer.TimerRegistry;

/**
 * The service's timers as the app reaches them through the manager (ESChatManager.timers):
 * schedule (post delayed), cancel (remove) and look up a timer on the manager's TimerManager.
 */
public final class TimerWrapper {
    public final TimerManager timerManager;
    /** Whether a timer is pending: the TimerManager's own lookup. */
    public final TimerRegistry registry;

    public TimerWrapper(TimerManager timerManager) {
        this.timerManager = timerManager;
        this.registry = timerManager::hasTimer;
    }

    /** Schedules the timer delay ms from now; a pending one is moved. */
    public void schedule(PlatformService timer, long delay) {
        timerManager.scheduleTimer(timer, delay);
    }

    /** The same as {@link #schedule}. */
    public void postDelayed(PlatformService timer, long delay) {
        timerManager.scheduleTimer(timer, delay);
    }

    public void cancel(PlatformService timer) {
        timerManager.cancelTimer(timer);
    }

    /** The same as {@link #cancel}. */
    public void remove(PlatformService timer) {
        timerManager.cancelTimer(timer);
    }

    /** The manager's TimerManager (the lookup hasTimer is on it). */
    public TimerManager getTimers() {
        return timerManager;
    }

    /** The same as {@link #cancel}. */
    public void cancelTimer(PlatformService timer) {
        timerManager.cancelTimer(timer);
    }
}
