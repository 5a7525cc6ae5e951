/*
 * Defers delivery of a message acknowledgement: the constructor captures the session id, time and
 * type, and run() wraps them in a MessageAckEvent for the listener's dispatchEvent.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;

import app.events2.MessageAckEvent;

/**
 * Handles the async processing of a {@link MessageAckEvent}
 */
public final class ListenerEventTask2 implements Runnable {
    public final MessageManagerEventListener listener;
    public final int sessionId;
    public final long timeMillis;
    public final int eventType;

    public ListenerEventTask2(MessageManagerEventListener listener, int sessionId, long timeMillis, int type) {
        this.listener = listener;
        this.sessionId = sessionId;
        this.timeMillis = timeMillis;
        this.eventType = type;
    }

    @Override
    public final void run() {
        // The third event argument is always -1L here; only the session, type and time vary.
        listener.dispatchEvent(new MessageAckEvent(sessionId, eventType, -1L, timeMillis));
    }
}
