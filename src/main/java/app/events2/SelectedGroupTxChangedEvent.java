/*
 * Call-manager event sent under the "SelectedGroupTxChanged" label, carrying one group entry;
 * equality, hash and text all defer to that entry.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.core.common.GroupList;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedGroupTxChangedEvent extends CallManagerEvent {
    public final GroupList.Entry group;

    public SelectedGroupTxChangedEvent(GroupList.Entry entry) {
        super("SelectedGroupTxChanged", null);
        // The entry is stored as given, with no null check, unlike the group in
        // ChannelSelectedEvent.
        this.group = entry;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedGroupTxChangedEvent)) {
            return false;
        }
        SelectedGroupTxChangedEvent selectedGroupTxChangedEvent = (SelectedGroupTxChangedEvent) obj;
        return Intrinsics.areEqual(this.group, selectedGroupTxChangedEvent.group);
    }

    public int hashCode() {
        // The hash is the entry's own hash, so equal entries give equal event hashes.
        return this.group.hashCode();
    }

    public String toString() {
        return "SelectedGroupTxChanged(group=" + this.group + ")";
    }
}
