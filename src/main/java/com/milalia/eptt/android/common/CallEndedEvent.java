package com.milalia.eptt.android.common;

import java.io.Serializable;

public final class CallEndedEvent {
    public long timestamp;
    /**
     * Typed Serializable, though the constructor stores Strings. The no-arg constructor leaves
     * every field null or 0.
     */
    public Serializable callId;
    public Serializable reason;

    public CallEndedEvent(long timestamp, String callId, String reason) {
        this.timestamp = timestamp;
        this.callId = callId;
        this.reason = reason;
    }

    public CallEndedEvent() {
    }
}
