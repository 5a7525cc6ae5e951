package com.milalia.eptt.android.messaging;

/**
 * The payload of a delivered message (ComposeState.MessageDelivered). MessageRepo posts
 * IOMessage(0, 0L, 0) once a new message list was emitted; the send flow's MessageDelivered2 event
 * carries the delivered one.
 */
public final class IOMessage {
    public final int type;
    public final long messageId;
    public final int count;

    public IOMessage(int type, long messageId, int count) {
        this.type = type;
        this.messageId = messageId;
        this.count = count;
    }
}
