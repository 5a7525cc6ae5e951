/*
 * Defers a CallStateEvent until run. The constructor captures a channel id, two int values and a
 * flag, and run hands the dispatcher an event built from them in that order. The mode field picks
 * a switch branch, yet both branches dispatch the same event, so mode does not change what
 * listeners receive.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;

import app.events2.CallStateEvent;

public final class SdkEventRunnable2 implements Runnable {
    public final int mode;
    public final MessageManagerEventListener dispatcher;

    public final int channelId;

    public final int firstValue;

    public final int secondValue;

    public final boolean flag;

    public SdkEventRunnable2(MessageManagerEventListener messageManagerEventListener, int id, int value, int secondValue, boolean onOff, int mode) {
        this.mode = mode;
        this.dispatcher = messageManagerEventListener;
        this.channelId = id;
        this.firstValue = value;
        this.secondValue = secondValue;
        this.flag = onOff;
    }

    @Override
    public final void run() {
        switch (this.mode) {

            case 0: {
                final MessageManagerEventListener dispatcher = this.dispatcher;
                // Throws NullPointerException if the dispatcher is null, so no event is built
                // without a target.
                dispatcher.getClass();
                dispatcher.dispatchEvent(new CallStateEvent(this.channelId, this.firstValue, this.secondValue, this.flag));
                return;
            }
            default: {
                final MessageManagerEventListener dispatcher2 = this.dispatcher;
                dispatcher2.getClass();
                dispatcher2.dispatchEvent(new CallStateEvent(this.channelId, this.firstValue, this.secondValue, this.flag));
                return;
            }
        }
    }
}
