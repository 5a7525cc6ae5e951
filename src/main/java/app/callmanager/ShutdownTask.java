/*
 * Task that marks the core as stopping and then resets it.
 */
package app.callmanager;

import tasks.Task;

public final class ShutdownTask extends Task {
    public final CoreManager owner;
    public final boolean skipIfBusy;

    public ShutdownTask(CoreManager owner, boolean skipIfBusy) {
        this.owner = owner;
        this.skipIfBusy = skipIfBusy;
    }

    @Override
    public void run() {
        CoreManager cm = owner;

        // The flag is set before the busy check, so it stays set even when skipIfBusy skips the
        // reset.
        cm.deviceStopping = true;

        // skip the reset while the registration state is busy
        if (skipIfBusy && cm.registrationModule.currentState.isBusy()) {
            return;
        }

        cm.reset();
    }
}
