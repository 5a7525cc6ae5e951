/*
 * Event carrying a non-null destination and an optional payload of any type. Equality and hash
 * cover both fields, and a null payload hashes to 0 and equals only another null payload.
 */
package app.messaging.model;

import com.milalia.eptt.android.util.messaging.MessagingDestination;

public final class MessagingEvent {

    public final MessagingDestination destination;

    /**
     * Untyped payload that may be null. Receivers must cast it to whatever type the destination's
     * handler expects.
     */
    public final Object data;

    public MessagingEvent(MessagingDestination destination, Object data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destination, "destination");
        this.destination = destination;
        this.data = data;
    }

    /**
     * A recents ad hoc message event (the compose screen's processMessagingRecentAdhoc): data are
     * the receivers the recents entry holds.
     */
    public static final class RecentAdhoc {

        /**
         * RecentAdhoc defines no equals or hashCode, so as a payload it matches only the same
         * instance.
         */
        public final app.messaging.state.UiMessageReceiver[] data;

        public RecentAdhoc(app.messaging.state.UiMessageReceiver[] data) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }
    }

    @Override
    public String toString() {
        return "MessagingEvent(destination=" + this.destination + ", data=" + this.data + ")";
    }

    @Override
    public int hashCode() {
        int result = this.destination.hashCode();
        result = result * 31 + (this.data == null ? 0 : this.data.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessagingEvent)) return false;
        MessagingEvent that = (MessagingEvent) other;
        // Destinations compare by reference. Payloads compare through Intrinsics.areEqual, which
        // handles nulls on either side.
        if (this.destination != that.destination) return false;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.data, that.data);
    }
}
