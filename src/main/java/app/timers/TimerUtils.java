package app.timers;

import app.wrapper2.TypedWrapper;

import com.milalia.eptt.android.service.ServiceBase;

/** Timer helpers over the manager's timer wrapper (ESChatManager.util). */
public final class TimerUtils {
    private TimerUtils() {
    }

    /**
     * Cancels the timer of task (a search filter's debounce timer, say) through the manager's
     * timer wrapper; a null task has no timer.
     */
    public static void clearFor(TypedWrapper util, ServiceBase task) {
        if (task != null) {
            util.forwardToManager(task);
        }
    }
}
