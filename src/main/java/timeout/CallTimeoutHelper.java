package timeout;

import app.data.messages.TimerManager;
import app.talnedor.adapter.CallbackAdapter;

/**
 * The call manager's timeout helper (CallManager.timer): the clock its timers run on and the
 * adapter (kind 13, target the call manager) that is told when one expires.
 */
public final class CallTimeoutHelper {
    public final TimerManager clock;
    public final CallbackAdapter listener;

    public CallTimeoutHelper(TimerManager clock, CallbackAdapter listener) {
        this.clock = clock;
        this.listener = listener;
    }
}
