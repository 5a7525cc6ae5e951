/*
 * Event naming the destination being backed out of, plus a mutable flag that starts as true. Both
 * fields feed toString, hashCode and equals.
 */
package app.messaging.model;

import com.milalia.eptt.android.util.messaging.MessagingDestination;

public final class MessagingBackingOutEvent {

    public final MessagingDestination destination;

    /**
     * Public and mutable. Changing it after the event is placed in a hashed collection changes the
     * event's hash and equality there.
     */
    public boolean fragmentPopped;

    public MessagingBackingOutEvent(MessagingDestination destination) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destination, "destination");
        this.destination = destination;
        this.fragmentPopped = true;
    }

    @Override
    public String toString() {
        return "MessagingBackingOutEvent(destination=" + this.destination + ", fragmentPopped=" + this.fragmentPopped + ")";
    }

    @Override
    public int hashCode() {
        int result = this.destination.hashCode();
        result = result * 31 + Boolean.hashCode(this.fragmentPopped);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessagingBackingOutEvent)) return false;
        MessagingBackingOutEvent that = (MessagingBackingOutEvent) other;
        // Destinations are compared by reference, not with equals.
        if (this.destination != that.destination) return false;
        return this.fragmentPopped == that.fragmentPopped;
    }
}
