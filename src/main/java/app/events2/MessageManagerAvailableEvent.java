/*
 * Value event announcing availability, holding a non-null MessageCache in the field
 * messageManager; equality and hashing defer to that cache.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.service.MessageCache;

import kotlin.jvm.internal.Intrinsics;

public final class MessageManagerAvailableEvent extends ESChatEvent {
    public final MessageCache messageManager;

    public MessageManagerAvailableEvent(MessageCache messageCache) {
        super(null);
        // A null cache fails here, naming the parameter "mm", before the field is set.
        Intrinsics.checkNotNullParameter(messageCache, "mm");
        this.messageManager = messageCache;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageManagerAvailableEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.messageManager, ((MessageManagerAvailableEvent) obj).messageManager);
    }

    public int hashCode() {
        return this.messageManager.hashCode();
    }

    public String toString() {
        return "MessageManagerAvailable(mm=" + this.messageManager + ")";
    }
}
