/*
 * Immutable value event reporting a channel-selector choice: the chosen group entry, whether the
 * selection changed, a listener-defined source and an integer API source. Equality, hashing and
 * text all use these same four fields, so two events built from equal values are interchangeable
 * in comparisons and as map keys.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ChannelSelectorEvent;
import com.milalia.eptt.android.service.ESChatChannelSelectorListener;
import com.milalia.eptt.core.common.GroupList;

import app.injection.TextHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelSelectedEvent extends ChannelSelectorEvent {
    public final int apiSource;
    public final boolean change;
    public final GroupList.Entry group;
    public final ESChatChannelSelectorListener.Source source;

    public ChannelSelectedEvent(GroupList.Entry entry, boolean change, ESChatChannelSelectorListener.Source source, int apiSource) {
        // The base class receives the label "ChannelSelected" and a null second argument before
        // the null checks below run.
        super("ChannelSelected", null);
        Intrinsics.checkNotNullParameter(entry, "group");
        Intrinsics.checkNotNullParameter(source, "source");
        this.group = entry;
        this.change = change;
        this.source = source;
        this.apiSource = apiSource;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelSelectedEvent)) {
            return false;
        }
        ChannelSelectedEvent channelSelectedEvent = (ChannelSelectedEvent) obj;
        if (!Intrinsics.areEqual(this.group, channelSelectedEvent.group)) {
            return false;
        }
        if (this.change != channelSelectedEvent.change) {
            return false;
        }
        if (this.source != channelSelectedEvent.source) {
            return false;
        }
        return this.apiSource == channelSelectedEvent.apiSource;
    }

    public int hashCode() {
        // The group hash is multiplied by 31 and passed with the change flag to the helper, and
        // the source hash is added to the result.
        int hashCode = this.source.hashCode() + TextHelpers.hashStepBoolean(this.group.hashCode() * 31, 31, this.change);
        // apiSource is folded in last after one more multiply by 31; Integer.valueOf(n).hashCode()
        // is n itself, so an apiSource of 3 adds exactly 3.
        return Integer.valueOf(this.apiSource).hashCode() + (hashCode * 31);
    }

    public String toString() {
        return "ChannelSelected(group=" + this.group + ", change=" + this.change + ", source=" + this.source + ", apiSource=" + this.apiSource + ")";
    }
}
