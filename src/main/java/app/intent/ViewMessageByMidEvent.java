/*
 * An IntentEvent holding one message id, with value equality: two events are equal exactly when
 * their mids match.
 */
package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class ViewMessageByMidEvent extends IntentEvent {
    public final long mid;

    public ViewMessageByMidEvent(long j) {
        super(null);
        // Stored without a range check, so negative values such as -1 are kept as given.
        this.mid = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewMessageByMidEvent)) {
            return false;
        }
        return this.mid == ((ViewMessageByMidEvent) obj).mid;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.mid);
    }

    @Override
    public final String toString() {
        return "ViewMessageByMid(mid=" + this.mid + ")";
    }
}
