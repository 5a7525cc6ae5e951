/*
 * Value event carrying one core-library List; equality, hash and text all defer to that list
 * object.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.core.common.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListDataEvent extends ESChatEvent {
    public final List list;

    public ListDataEvent(List list) {
        super(null);
        this.list = list;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListDataEvent)) {
            return false;
        }
        return Intrinsics.areEqual(this.list, ((ListDataEvent) obj).list);
    }

    public int hashCode() {
        // The hash is the list's own hash, so two events agree on hash whenever their lists do.
        return this.list.hashCode();
    }

    public String toString() {
        return "ListData(list=" + this.list + ")";
    }
}
