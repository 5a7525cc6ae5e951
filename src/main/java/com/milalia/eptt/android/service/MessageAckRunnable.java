/*
 * Carries an acknowledgement to the message dispatcher: when run, it sends a MessageAckEvent that
 * pairs the id given at construction with the mid of the held message.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.core.common.Message;

import app.events2.MessageAckEvent;

public final class MessageAckRunnable implements Runnable {
    public final MessageManagerEventListener dispatcher;
    public final Message message;

    public final long messageId;

    public MessageAckRunnable(MessageManagerEventListener messageManagerEventListener, long mid, Message message) {
        this.dispatcher = messageManagerEventListener;
        this.messageId = mid;
        this.message = message;
    }

    @Override
    public final void run() {
        // mid is read when the task runs, not when it is built, so a change to the message in
        // between is seen; a null message throws here.
        final long mid = this.message.mid;
        final MessageManagerEventListener dispatcher = this.dispatcher;
        dispatcher.getClass();
        dispatcher.dispatchEvent(new MessageAckEvent(1, 4, this.messageId, mid));
    }
}
