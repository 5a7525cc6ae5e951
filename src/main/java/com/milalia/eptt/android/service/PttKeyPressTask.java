/*
 * Works on the shared state machine, recording that the PTT key is down. Only when the state was
 * not already 1, it either queues a press message on the machine's handler or plays a busy tone.
 * Repeated runs while already in state 1 only log.
 */
package com.milalia.eptt.android.service;

import android.os.Handler;

import logging.LogHelpers;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Handles a PTT key press on the state machine, sending the press to its handler
 * either right away or debounced by 50 ms.
 */
public final class PttKeyPressTask implements Runnable {
    public final PttBusyStateMachine state;
    public final boolean pressed;
    public final boolean active;
    public final int mode;
    public final boolean immediate;

    public PttKeyPressTask(PttBusyStateMachine stateMachine, boolean pressed, boolean active, int pttMode, boolean immediate) {
        this.state = stateMachine;
        this.pressed = pressed;
        this.active = active;
        this.mode = pttMode;
        this.immediate = immediate;
    }

    @Override
    public void run() {
        // state 1 marks the key as pressed
        boolean change = state.state != 1;

        // The event time is stamped only when it is unset or non-positive, so later presses keep
        // the first time.
        if (state.lastEventTime <= 0) {
            state.lastEventTime = System.currentTimeMillis();
        }
        StringBuilder builder = new StringBuilder("PTT key pressed debounce=")
                .append(pressed)
                .append(", change=").append(change)
                .append(", ");
        LogHelpers.appendLongAndLog(builder, state.lastEventTime, "PTTBSM");

        if (change) {
            Debugger.i("PTTBSM", "Change detected");
            state.state = 1;
            state.active = active;
            // With mode 0 no message is sent, and only the immediate flag decides whether the busy
            // tone plays.
            if (mode != 0) {
                Handler handler = state.handler;
                // message 2 is a pending key release, message 1 a key press
                if (handler.hasMessages(2)) {
                    Debugger.i("PTTBSM", "A PTT key release was pending. Remove it and do nothing");
                    // The queued release and this press cancel out, so the handler receives
                    // neither message.
                    handler.removeMessages(2);
                } else {
                    // A debounced press reaches the handler as message 1 after 50 ms; otherwise
                    // message 1 is sent at once.
                    if (pressed == true) {
                        handler.sendEmptyMessageDelayed(1, 50);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            } else if (immediate) {
                state.audioController.playBusyBonk();
            }
        }
    }
}
