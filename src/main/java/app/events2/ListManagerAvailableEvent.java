/*
 * Value event announcing that a list management dispatcher is available, holding a non-null
 * reference to it; equality and hashing defer to that dispatcher.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.service.ListManagementDispatcher;

import kotlin.jvm.internal.Intrinsics;

public final class ListManagerAvailableEvent extends ESChatEvent {
    public final ListManagementDispatcher listManager;

    public ListManagerAvailableEvent(ListManagementDispatcher listManagementDispatcher) {
        super(null);
        // A null dispatcher fails here, naming the parameter "lm", before the field is set.
        Intrinsics.checkNotNullParameter(listManagementDispatcher, "lm");
        this.listManager = listManagementDispatcher;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListManagerAvailableEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.listManager, ((ListManagerAvailableEvent) obj).listManager);
    }

    public int hashCode() {
        return this.listManager.hashCode();
    }

    public String toString() {
        return "ListManagerAvailable(lm=" + this.listManager + ")";
    }
}
