package app.rp.state;

import com.milalia.eptt.core.platform.PlatformLog;

import tasks.Task;

/**
 * Runs a registration attempt on the core's queue, in whatever state the registration protocol is
 * in when the task runs: kind 0 acts as the auto-retry timer expiring (connect and register from
 * scratch), kind 1 as the re-register timer expiring (register again on the open connection).
 */
public final class RetryTask extends Task {
    public final RegistrationProtocol machine;
    public final int kind;

    public RetryTask(RegistrationProtocol machine, int kind) {
        this.machine = machine;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlatformLog.debug3(8, "RP: retry (", kind, ") in ", machine.currentState.getState());
        if (kind == 1) {
            machine.currentState.onReRegisterTimerExpired();
        } else {
            machine.currentState.onAutoRetryTimerExpired();
        }
    }
}
