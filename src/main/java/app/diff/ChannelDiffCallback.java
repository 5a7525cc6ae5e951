package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import app.contacts.ChannelItem2;
import app.ui.snackbar.GroupListEntryUtil;

import java.util.ArrayList;

// DiffUtil callback to track changes to the channel list
public final class ChannelDiffCallback extends DiffUtil.Callback {
    /**
     * Both lists are kept as given; h and g report their sizes, and positions passed to b and a
     * index into them.
     */
    public final ArrayList<ChannelItem2> oldChannels;
    public final ArrayList<ChannelItem2> newChannels;

    /**
     * The first argument is the old list and the second the new one; only the old list goes
     * through the named check.
     */
    public ChannelDiffCallback(ArrayList<ChannelItem2> arrayList, ArrayList<ChannelItem2> arrayList2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "oldChannelList");
        this.oldChannels = arrayList;
        this.newChannels = arrayList2;
    }

    @Override
    public int getOldListSize() {
        return this.oldChannels.size();
    }

    @Override
    public int getNewListSize() {
        return this.newChannels.size();
    }

    /**
     * Two rows are the same channel when their channel ids match, whatever else changed; a then
     * decides whether that row must be redrawn.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldChannels.get(oldItemPosition).channel.id == this.newChannels.get(newItemPosition).channel.id;
    }

    /**
     * Contents count as unchanged only when every listed term holds. A new ChannelItem2 field that
     * the row displays needs a term here, or changes to it will not redraw the row. Channel fields
     * go through GroupListEntryUtil.isSameEntry, the same rule EntryDiffCallback uses.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // The call position and connected flag are read apart from the call itself; with no active
        // call that side becomes null. A missing dwell timer likewise gives a null state.
        return GroupListEntryUtil.isSameEntry(this.oldChannels.get(oldItemPosition).channel, this.newChannels.get(newItemPosition).channel)
                && this.oldChannels.get(oldItemPosition).getStatusText() == this.newChannels.get(newItemPosition).getStatusText()
                && kotlin.jvm.internal.Intrinsics.areEqual(this.oldChannels.get(oldItemPosition).activeCall, this.newChannels.get(newItemPosition).activeCall)
                && kotlin.jvm.internal.Intrinsics.areEqual((this.oldChannels.get(oldItemPosition).activeCall == null ? null : Integer.valueOf(this.oldChannels.get(oldItemPosition).activeCall.getPosition())),
                (this.newChannels.get(newItemPosition).activeCall == null ? null : Integer.valueOf(this.newChannels.get(newItemPosition).activeCall.getPosition())))
                && kotlin.jvm.internal.Intrinsics.areEqual((this.oldChannels.get(oldItemPosition).activeCall == null ? null : Boolean.valueOf(this.oldChannels.get(oldItemPosition).activeCall.callSession.isConnected())),
                (this.newChannels.get(newItemPosition).activeCall == null ? null : Boolean.valueOf(this.newChannels.get(newItemPosition).activeCall.callSession.isConnected())))
                && this.oldChannels.get(oldItemPosition).isExpandable() == this.newChannels.get(newItemPosition).isExpandable()
                && this.oldChannels.get(oldItemPosition).collapsed == this.newChannels.get(newItemPosition).collapsed
                && this.oldChannels.get(oldItemPosition).hidden == this.newChannels.get(newItemPosition).hidden
                && kotlin.jvm.internal.Intrinsics.areEqual(this.oldChannels.get(oldItemPosition).dwellTimer, this.newChannels.get(newItemPosition).dwellTimer)
                && (this.oldChannels.get(oldItemPosition).dwellTimer != null ? this.oldChannels.get(oldItemPosition).dwellTimer.state : null) ==
                (this.newChannels.get(newItemPosition).dwellTimer == null ? null : this.newChannels.get(newItemPosition).dwellTimer.state)
                && this.oldChannels.get(oldItemPosition).priority == this.newChannels.get(newItemPosition).priority
                && this.oldChannels.get(oldItemPosition).unreadCount == this.newChannels.get(newItemPosition).unreadCount
                && this.oldChannels.get(oldItemPosition).rank == this.newChannels.get(newItemPosition).rank
                && this.oldChannels.get(oldItemPosition).total == this.newChannels.get(newItemPosition).total
                && this.oldChannels.get(oldItemPosition).status == this.newChannels.get(newItemPosition).status
                && this.oldChannels.get(oldItemPosition).getIndex() == this.newChannels.get(newItemPosition).getIndex()
                && this.oldChannels.get(oldItemPosition).getSize() == this.newChannels.get(newItemPosition).getSize()
                && this.oldChannels.get(oldItemPosition).getCategory() == this.newChannels.get(newItemPosition).getCategory()
                && this.oldChannels.get(oldItemPosition).isActive() == this.newChannels.get(newItemPosition).isActive()
                && this.oldChannels.get(oldItemPosition).getFlags() == this.newChannels.get(newItemPosition).getFlags()
                && this.oldChannels.get(oldItemPosition).getLevel() == this.newChannels.get(newItemPosition).getLevel()
                && this.oldChannels.get(oldItemPosition).getKind() == this.newChannels.get(newItemPosition).getKind()
                && this.oldChannels.get(oldItemPosition).getCount() == this.newChannels.get(newItemPosition).getCount()
                && this.oldChannels.get(oldItemPosition).flagged == this.newChannels.get(newItemPosition).flagged
                && this.oldChannels.get(oldItemPosition).pinned == this.newChannels.get(newItemPosition).pinned
                && this.oldChannels.get(oldItemPosition).locked == this.newChannels.get(newItemPosition).locked
                && this.oldChannels.get(oldItemPosition).sortOrder == this.newChannels.get(newItemPosition).sortOrder;
    }
}
