/*
 * Immutable event pairing a non-null conversation key with an unopened flag. Two events are equal
 * when both the key and the flag match.
 */
package app.messaging.model;

import com.milalia.eptt.android.common.ConversationKey;

public final class InCallMessagingEvent {

    public final ConversationKey contextInfo;

    public final boolean unopened;

    /**
     * Rejects a null key at construction, which lets hashCode call contextInfo.hashCode without a
     * null check.
     */
    public InCallMessagingEvent(ConversationKey contextInfo, boolean unopened) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextInfo, "contextInfo");
        this.contextInfo = contextInfo;
        this.unopened = unopened;
    }

    @Override
    public String toString() {
        return "InCallMessagingEvent(contextInfo=" + this.contextInfo + ", unopened=" + this.unopened + ")";
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the key's hash plus the flag's hash, covering the same two fields
        // that equals compares.
        int result = this.contextInfo.hashCode();
        result = result * 31 + Boolean.hashCode(this.unopened);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InCallMessagingEvent)) {
            return false;
        } else {
            InCallMessagingEvent that = (InCallMessagingEvent) other;
            // Keys are compared through their equals, not by reference.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.contextInfo, that.contextInfo)) {
                return false;
            } else {
                return this.unopened == that.unopened;
            }
        }
    }
}
