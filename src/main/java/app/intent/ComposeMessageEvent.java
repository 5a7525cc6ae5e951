/*
 * An IntentEvent wrapping one IntentMessageData, with value equality delegated to that data.
 * Equality, hash and text form all come from the wrapped object.
 */
package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class ComposeMessageEvent extends IntentEvent {
    public final IntentMessageData data;

    public ComposeMessageEvent(IntentMessageData intentMessageData) {
        super(null);
        this.data = intentMessageData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComposeMessageEvent)) {
            return false;
        }
        ComposeMessageEvent composeMessageEvent = (ComposeMessageEvent) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.data, composeMessageEvent.data);
    }

    @Override
    public final int hashCode() {
        // Requires non-null data: a null value makes this call throw NullPointerException,
        // although equals accepts two null datas as equal.
        return this.data.hashCode();
    }

    @Override
    public final String toString() {
        return "ComposeMessage(data=" + this.data + ")";
    }
}
