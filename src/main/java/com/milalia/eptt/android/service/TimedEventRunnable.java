/*
 * Defers a ContextThreadUpdate to the dispatcher: run builds it from the timestamp and flag
 * captured at construction, with null as the middle argument.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;

import app.events2.ContextThreadUpdate;

public final class TimedEventRunnable implements Runnable {
    public final MessageManagerEventListener dispatcher;
    public final long timestamp;
    public final boolean flag;

    public TimedEventRunnable(MessageManagerEventListener messageManagerEventListener, long timestamp, boolean onOff) {
        this.dispatcher = messageManagerEventListener;
        this.timestamp = timestamp;
        this.flag = onOff;
    }

    @Override
    public final void run() {
        final MessageManagerEventListener dispatcher = this.dispatcher;
        // A null dispatcher makes getClass() throw NullPointerException before the event is
        // created.
        dispatcher.getClass();
        dispatcher.dispatchEvent(new ContextThreadUpdate(this.timestamp, null, this.flag));
    }
}
