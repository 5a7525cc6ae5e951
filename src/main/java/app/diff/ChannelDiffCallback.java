/*
 * Supplies RecyclerView's DiffUtil with the old and new channel rows so it can work out which rows
 * to insert, remove, move or rebind. DiffUtil first reads both sizes, then pairs rows by channel
 * id through areItemsTheSame, and asks areContentsTheSame only for pairs that match. Identity and
 * content are kept apart: a channel keeps its place across an update as long as its id is
 * unchanged, even if every shown property changes. Both lists are read by position on every
 * callback, so they must not be modified while the diff runs.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import app.contacts.ChannelItem2;
import app.ui.snackbar.GroupListEntryUtil;

import java.util.ArrayList;

// DiffUtil callback to track changes to the channel list
public final class ChannelDiffCallback extends DiffUtil.Callback {
    public final ArrayList<ChannelItem2> oldChannels;
    public final ArrayList<ChannelItem2> newChannels;

    public ChannelDiffCallback(ArrayList<ChannelItem2> arrayList, ArrayList<ChannelItem2> arrayList2) {
        // Kotlin intrinsic that throws if the old list is null and names oldChannelList in the
        // message; the new list is stored as given.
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

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the channel id alone, so a channel that moved to another position is still
        // matched, and DiffUtil then asks areContentsTheSame for that pair.
        return this.oldChannels.get(oldItemPosition).channel.id == this.newChannels.get(newItemPosition).channel.id;
    }

    /**
     * Contents count as unchanged only when every listed term holds. A new ChannelItem2 field that
     * the row displays needs a term here, or changes to it will not redraw the row. Channel fields
     * go through GroupListEntryUtil.isSameEntry, the same rule EntryDiffCallback uses.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // The terms are checked left to right and stop at the first mismatch, so the channel check
        // through isSameEntry runs first. The call and dwellTimer objects go through areEqual,
        // which treats two nulls as equal and otherwise calls equals. The extra terms read call
        // position, connection state and timer state behind a null guard, so those values are
        // compared even if equals on those objects ignores them. Resource ids from the getters are
        // compared as ints, so any change of icon, background, button or color resource counts as
        // a change.
        return GroupListEntryUtil.isSameEntry(this.oldChannels.get(oldItemPosition).channel, this.newChannels.get(newItemPosition).channel)
                && this.oldChannels.get(oldItemPosition).getStatusTextRes() == this.newChannels.get(newItemPosition).getStatusTextRes()
                && kotlin.jvm.internal.Intrinsics.areEqual(this.oldChannels.get(oldItemPosition).call, this.newChannels.get(newItemPosition).call)
                && kotlin.jvm.internal.Intrinsics.areEqual((this.oldChannels.get(oldItemPosition).call == null ? null : Integer.valueOf(this.oldChannels.get(oldItemPosition).call.getPosition())),
                (this.newChannels.get(newItemPosition).call == null ? null : Integer.valueOf(this.newChannels.get(newItemPosition).call.getPosition())))
                && kotlin.jvm.internal.Intrinsics.areEqual((this.oldChannels.get(oldItemPosition).call == null ? null : Boolean.valueOf(this.oldChannels.get(oldItemPosition).call.callSession.isConnected())),
                (this.newChannels.get(newItemPosition).call == null ? null : Boolean.valueOf(this.newChannels.get(newItemPosition).call.callSession.isConnected())))
                && this.oldChannels.get(oldItemPosition).isTalking() == this.newChannels.get(newItemPosition).isTalking()
                && this.oldChannels.get(oldItemPosition).isLoading() == this.newChannels.get(newItemPosition).isLoading()
                && this.oldChannels.get(oldItemPosition).hidden == this.newChannels.get(newItemPosition).hidden
                && kotlin.jvm.internal.Intrinsics.areEqual(this.oldChannels.get(oldItemPosition).dwellTimer, this.newChannels.get(newItemPosition).dwellTimer)
                && (this.oldChannels.get(oldItemPosition).dwellTimer != null ? this.oldChannels.get(oldItemPosition).dwellTimer.state : null) ==
                (this.newChannels.get(newItemPosition).dwellTimer == null ? null : this.newChannels.get(newItemPosition).dwellTimer.state)
                && this.oldChannels.get(oldItemPosition).rxState == this.newChannels.get(newItemPosition).rxState
                && this.oldChannels.get(oldItemPosition).hasUnreadMessages == this.newChannels.get(newItemPosition).hasUnreadMessages
                && this.oldChannels.get(oldItemPosition).txState == this.newChannels.get(newItemPosition).txState
                && this.oldChannels.get(oldItemPosition).rxMessages == this.newChannels.get(newItemPosition).rxMessages
                && this.oldChannels.get(oldItemPosition).isEmergencyActive() == this.newChannels.get(newItemPosition).isEmergencyActive()
                && this.oldChannels.get(oldItemPosition).getIconRes() == this.newChannels.get(newItemPosition).getIconRes()
                && this.oldChannels.get(oldItemPosition).getSecondaryIconRes() == this.newChannels.get(newItemPosition).getSecondaryIconRes()
                && this.oldChannels.get(oldItemPosition).getBackgroundRes() == this.newChannels.get(newItemPosition).getBackgroundRes()
                && this.oldChannels.get(oldItemPosition).isActive() == this.newChannels.get(newItemPosition).isActive()
                && this.oldChannels.get(oldItemPosition).getRxButtonRes() == this.newChannels.get(newItemPosition).getRxButtonRes()
                && this.oldChannels.get(oldItemPosition).getPttButtonRes() == this.newChannels.get(newItemPosition).getPttButtonRes()
                && this.oldChannels.get(oldItemPosition).getStatusColorRes() == this.newChannels.get(newItemPosition).getStatusColorRes()
                && this.oldChannels.get(oldItemPosition).isPttEnabled() == this.newChannels.get(newItemPosition).isPttEnabled()
                && this.oldChannels.get(oldItemPosition).isBuffering() == this.newChannels.get(newItemPosition).isBuffering()
                && this.oldChannels.get(oldItemPosition).pinned == this.newChannels.get(newItemPosition).pinned
                && this.oldChannels.get(oldItemPosition).isMonitored() == this.newChannels.get(newItemPosition).isMonitored()
                && this.oldChannels.get(oldItemPosition).removedFromList == this.newChannels.get(newItemPosition).removedFromList;
    }
}
