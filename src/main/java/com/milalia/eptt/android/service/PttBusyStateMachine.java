package com.milalia.eptt.android.service;

import android.os.Handler;
import android.os.Looper;

import com.milalia.eptt.jcommon.Debugger;

import audio.AudioController;
import app.ui.UiEventRunnable;

/**
 * Used to assist with handling of PTT press events.
 */
public final class PttBusyStateMachine {

    public final AudioController audioController;
    public final Handler handler;
    public final EmergencyCallManager stateListener;

    public int state = 2;
    public PendingPttCall pendingCallback = null;
    /**
     * A press message also runs the service side (pendingCallback: PTT pressed, the MO notifier,
     * the key listener and the PTT_PRESS intent); set together with it by setCallback.
     */
    public boolean doCallback = false;
    public long lastEventTime;

    public boolean enabled = true;
    public boolean busy = false;

    public boolean waitingRelease = false;
    /**
     * Taken from the press (PttKeyPressTask); a debounced release then waits 200 ms instead of
     * 50 ms before it is sent.
     */
    public boolean active;
    /** Floor state of the PTT press being handled: granted, or requested and not answered yet. */
    public boolean hasFloor = false;
    public boolean requestingFloor = false;
    public int lastCallState = -1;
    public int lastBusyState = -1;

    /**
     * The handler runs on the given looper. Posted tasks run there one at a time in posting order,
     * and messages go to PttMessageCallback.
     */
    public PttBusyStateMachine(Looper looper, EmergencyCallManager stateListener, AudioController audioController) {
        this.stateListener = stateListener;
        this.audioController = audioController;
        handler = new Handler(looper, new PttMessageCallback(this));
    }

    /**
     * Runs later on the handler's thread, not on the caller's thread, so state is only changed on
     * that thread.
     */
    public final void postStateChange(int nextState, boolean isDown, boolean force, boolean silent) {
        handler.post(new PttKeyPressTask(this, isDown, force, nextState, silent));
    }

    /** Installs the service side of PTT presses; a null callback leaves only the floor handling. */
    public final void setCallback(PendingPttCall callback) {
        pendingCallback = callback;
        doCallback = callback != null;
    }

    public final void postStopTimer(boolean busy) {
        handler.post(new UiEventRunnable(5, this, busy));
    }

    /** A PTT press was refused (e.g. the call is listen-only): the floor deny tone. */
    public final void onFloorDenied() {
        audioController.playFloorDeny();
    }

    /** A PTT press nobody took while no call runs: the ready tone at once. */
    public final void playReadyToneNow() {
        audioController.playReadyTone();
    }

    /**
     * Resets the busy tracking and removes pending handler messages.
     *
     * @param canceledCall also removes the pending messages of type 2
     */
    public final void resetState(boolean canceledCall) {
        Debugger.i("PTTBSM", "resetState");
        busy = false;
        waitingRelease = false;
        handler.removeMessages(1);
        if (canceledCall) {
            handler.removeMessages(2);
        }
    }
}
