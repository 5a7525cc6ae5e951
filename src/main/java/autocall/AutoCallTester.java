package autocall;

import app.call.CallManager;
import app.data.messages.TimerTask2;

import com.milalia.eptt.core.common.AutoCallState;
import com.milalia.eptt.core.common.AutoCallTesterConfig;
import com.milalia.eptt.core.platform.PlatformLog;

/**
 * The core call manager's automatic call tester (ACT): repeated group calls of burstsPerCall talk
 * bursts, driven by its AutomateTimer (TimerTask2 kind 5) on the call manager's clock. The
 * settings screen writes config (all times in ms); AutoCallToggleTask starts and stops it.
 */
public final class AutoCallTester {
    public final CallManager callManager;
    /** The tester settings (AutoCallTesterViewModel reads them, the settings screen writes them). */
    public final AutoCallTesterConfig config = new AutoCallTesterConfig();
    /** The AutomateTimer: its expiry runs the step of the current state. */
    public final TimerTask2 timer;
    public AutoCallState state = AutoCallState.DISABLED;
    /**
     * Test calls the tester is set to make (the settings screen's call number, ClickHandler); the
     * toggle starts it only when this is above 0.
     */
    public int maxCalls;
    /** Calls started since the tester was enabled (logged as START CALL COUNT). */
    public int callCount;
    /** Talk bursts pressed in the current call. */
    public int burstIndex;
    /** When the current burst was pressed (ms), for the RELEASE PTT log. */
    public long timestampMillis;
    /** The group the test calls go to. */
    public int groupId;

    public AutoCallTester(CallManager callManager) {
        this.callManager = callManager;
        this.timer = new TimerTask2(this);
    }

    /** Sets the state; DISABLED also stops the pending step. */
    public void setState(AutoCallState state) {
        PlatformLog.debug2(8, "ACT", " setState ", state);
        this.state = state;
        if (state == AutoCallState.DISABLED) {
            callManager.clock.cancelTimer(timer);
        }
    }

    /** Enters a state and runs its step after delayMs. */
    public void enterState(AutoCallState state, long delayMs) {
        setState(state);
        if (state != AutoCallState.DISABLED) {
            callManager.clock.scheduleTimer(timer, delayMs);
        }
    }

    /**
     * Moves to the next state with that state's wait from config: RECORD holds PTT for
     * recordTimeout, PLAY waits interBurstDelay before the next press, INTER_CALL waits
     * interCallTimeout before the next call.
     */
    public void transition(AutoCallState next) {
        long delay;
        switch (next) {
            case RECORD:
                delay = config.recordTimeout;
                break;
            case PLAY:
                delay = config.interBurstDelay;
                break;
            case INTER_CALL:
                delay = config.interCallTimeout;
                break;
            default:
                delay = 0L;
                break;
        }
        enterState(next, delay);
    }
}
