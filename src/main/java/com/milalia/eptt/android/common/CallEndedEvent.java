/*
 * Plain data holder for an ended call: a timestamp and two Serializable fields, which the empty
 * constructor leaves null.
 */
package com.milalia.eptt.android.common;

import java.io.Serializable;

public final class CallEndedEvent {
    public long timestamp;
    public Serializable activeIds;
    public Serializable endedIds;

    public CallEndedEvent(long timestamp, String callId, String reason) {
        this.timestamp = timestamp;
        this.activeIds = callId;
        this.endedIds = reason;
    }

    public CallEndedEvent() {
    }
}
