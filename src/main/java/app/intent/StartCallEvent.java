/*
 * An IntentEvent wrapping one IntentMessageData for a call, with equality, hash and text form all
 * taken from that data.
 */
package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class StartCallEvent extends IntentEvent {
    public final IntentMessageData data;

    public StartCallEvent(IntentMessageData intentMessageData) {
        super(null);
        this.data = intentMessageData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartCallEvent)) {
            return false;
        }
        StartCallEvent startCallEvent = (StartCallEvent) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.data, startCallEvent.data);
    }

    @Override
    public final int hashCode() {
        // Requires non-null data: a null value makes this call throw NullPointerException,
        // although equals treats two null datas as equal.
        return this.data.hashCode();
    }

    @Override
    public final String toString() {
        return "StartCall(data=" + this.data + ")";
    }
}
