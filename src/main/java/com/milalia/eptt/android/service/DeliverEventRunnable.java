/*
 * Holds the data for one CallTimingEvent, and when run builds that event and hands it to the
 * listener, so the event is created on whichever thread runs the task.
 */
package com.milalia.eptt.android.service;

import app.events2.CallTimingEvent;
import app.data.messages.DbRange;

import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;

/**
 * Simple {@link Runnable} to deliver a {@link CallTimingEvent} to the listener later.
 */
public final class DeliverEventRunnable implements Runnable {

    public final MessageManagerEventListener listener;
    public final long timestamp;
    public final DbRange callRecord;
    public final long duration;
    public final int reason;

    public DeliverEventRunnable(MessageManagerEventListener listener, long timestamp, DbRange callRecord, long duration, int reason) {
        this.listener = listener;
        this.timestamp = timestamp;
        this.callRecord = callRecord;
        this.duration = duration;
        this.reason = reason;
    }

    @Override
    public void run() {
        // Without a call record the event gets -1 as its thread id; otherwise it gets the record's
        // minId.
        long threadId = -1L;
        if (callRecord != null) threadId = callRecord.minId;
        // The listener must be non-null, or run throws.
        listener.dispatchEvent(new CallTimingEvent(timestamp, threadId, duration, reason));
    }
}
