/*
 * Switches the owner's auto-call tester off or back on from a task. Mode 0 disables it, and any
 * other mode restarts it only when it is disabled and maxCalls is above 0.
 */
package app.call;

import autocall.AutoCallTester;
import com.milalia.eptt.core.common.AutoCallState;
import com.milalia.eptt.core.platform.PlatformLog;
import tasks.Task;

public final class AutoCallToggleTask extends Task {
    public final int mode;

    public final CallManager owner;

    public AutoCallToggleTask(final CallManager owner, final int toggle) {
        this.mode = toggle;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final AutoCallTester act = owner.requestQueue;
                PlatformLog.debug1(8, "ACT", " Stop AutoCallTester");
                act.setState(AutoCallState.DISABLED);
                break;
            }
            default: {
                final AutoCallTester act = owner.requestQueue;
                // Restarting resets callCount and waits the configured startupDelay in INTER_CALL
                // before the first call. A tester that is not DISABLED is left untouched.
                if (act.state == AutoCallState.DISABLED && act.maxCalls > 0) {
                    act.callCount = 0;
                    act.enterState(AutoCallState.INTER_CALL, act.config.startupDelay);
                }
                break;
            }
        }
    }
}
