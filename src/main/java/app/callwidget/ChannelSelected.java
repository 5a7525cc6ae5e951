/*
 * Carries the group entry chosen as the channel, as a ChannelState value compared only by that
 * entry.
 */
package app.callwidget;

import com.milalia.eptt.core.common.GroupList;

public final class ChannelSelected extends ChannelState {
    public final GroupList.Entry group;

    public ChannelSelected(GroupList.Entry group) {
        super();
        // A null group is rejected here, which lets hashCode call group.hashCode() without a
        // check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(group, "group");
        this.group = group;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChannelSelected)) {
            return false;
        } else {
            ChannelSelected that = (ChannelSelected)other;
            // Two selections of equal entries count as the same state whatever else differs.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.group, that.group);
        }
    }

    public int hashCode() {
        return this.group.hashCode();
    }

    public String toString() {
        return "ChannelSelected(group=" + this.group + ")";
    }
}
