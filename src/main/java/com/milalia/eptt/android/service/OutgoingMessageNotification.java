package com.milalia.eptt.android.service;

import app.events2.ContextThreadUpdate;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;

/**
 * Posted to the messaging handler for each messaging listener once an outgoing message was stored
 * as pending in its context (MessageUseCaseImpl.sendMessage): the listener learns that the
 * context's thread changed (ContextThreadUpdate, no new server ids yet; hasMore = the cache was
 * active, more rows still coming), as EventDispatcher hands its events to MessageManagerEventListeners.
 */
public final class OutgoingMessageNotification implements Runnable {
    public final Object listener;
    public final long contextId;
    public final boolean active;

    public OutgoingMessageNotification(Object listener, long contextId, boolean active) {
        this.listener = listener;
        this.contextId = contextId;
        this.active = active;
    }

    @Override
    public void run() {
        // Only messaging event listeners take events; other registry entries are skipped.
        if (listener instanceof MessageManagerEventListener) {
            ((MessageManagerEventListener) listener).dispatchEvent(new ContextThreadUpdate(contextId, null, active));
        }
    }
}
