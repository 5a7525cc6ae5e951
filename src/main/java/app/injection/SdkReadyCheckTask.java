package app.injection;

import java.util.TimerTask;

// Re-runs the SDK readiness check when the retry timer fires.
public final class SdkReadyCheckTask extends TimerTask {

    /**
     * Runs on the Timer's background thread, not the main thread. checkSdkReady cancels this timer
     * and may start a new one.
     */
    @Override
    public final void run() {
        ServiceBinder binder = ServiceBinder.instance;
        ServiceBinder.checkSdkReady();
    }
}
