/*
 * Diffs old and new group member rows for DiffUtil. Members are paired by entry id, and a pair
 * counts as unchanged only when the listed identity, name, contact and role fields of the entry
 * all match. Only the old list is null-checked at construction; the new list is stored as given.
 * The lists are read by position on every callback, so they must not be modified while the diff is
 * computed.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import app.contacts.GroupMemberItem;

import java.util.ArrayList;

// DiffUtil callback to track changes to the member list
public final class GroupMemberDiffCallback extends DiffUtil.Callback {
    public final ArrayList<GroupMemberItem> oldMembers;
    public final ArrayList<GroupMemberItem> newMembers;

    public GroupMemberDiffCallback(ArrayList<GroupMemberItem> arrayList, ArrayList<GroupMemberItem> arrayList2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "oldList");
        this.oldMembers = arrayList;
        this.newMembers = arrayList2;
    }

    @Override
    public int getOldListSize() {
        return this.oldMembers.size();
    }

    @Override
    public int getNewListSize() {
        return this.newMembers.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Members are paired by entry id. userId is compared only later, in areContentsTheSame, so
        // a member whose userId changed under the same entry id is rebound in place rather than
        // removed and inserted.
        return this.oldMembers.get(oldItemPosition).entry.id == this.newMembers.get(newItemPosition).entry.id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ArrayList<GroupMemberItem> arrayList = this.oldMembers;
        GroupMemberItem oldItem = arrayList.get(oldItemPosition);
        // Kotlin intrinsic that throws if the list returned null at this position; the message
        // names the call as get(...).
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(oldItem, "get(...)");
        GroupMemberItem groupMemberItem = oldItem;
        ArrayList<GroupMemberItem> arrayList2 = this.newMembers;
        GroupMemberItem newItem = arrayList2.get(newItemPosition);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(newItem, "get(...)");
        GroupMemberItem groupMemberItem2 = newItem;

        // A second null check on the wrapped entries, so an item without an entry fails here
        // instead of inside the field comparisons.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupMemberItem.entry, "entry");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupMemberItem2.entry, "other");
        // Strings and other object fields go through areEqual, which is null-safe; ids, flags,
        // talker priority and presence use ==. Flipping listenOnly or canInitiate, for example,
        // makes DiffUtil report a change for that member.
        return kotlin.jvm.internal.Intrinsics.areEqual(groupMemberItem.entry.username, groupMemberItem2.entry.username)
                && groupMemberItem.entry.userId == groupMemberItem2.entry.userId
                && kotlin.jvm.internal.Intrinsics.areEqual(groupMemberItem.entry.firstName, groupMemberItem2.entry.firstName)
                && kotlin.jvm.internal.Intrinsics.areEqual(groupMemberItem.entry.lastName, groupMemberItem2.entry.lastName)
                && kotlin.jvm.internal.Intrinsics.areEqual(groupMemberItem.entry.customer, groupMemberItem2.entry.customer)
                && kotlin.jvm.internal.Intrinsics.areEqual(groupMemberItem.entry.countryCode, groupMemberItem2.entry.countryCode)
                && kotlin.jvm.internal.Intrinsics.areEqual(groupMemberItem.entry.phoneNumber, groupMemberItem2.entry.phoneNumber)
                && kotlin.jvm.internal.Intrinsics.areEqual(groupMemberItem.entry.customer, groupMemberItem2.entry.customer)
                && groupMemberItem.entry.canInitiate == groupMemberItem2.entry.canInitiate
                && groupMemberItem.entry.isReceiver == groupMemberItem2.entry.isReceiver
                && groupMemberItem.entry.talkerPrioirty == groupMemberItem2.entry.talkerPrioirty
                && groupMemberItem.entry.listenOnly == groupMemberItem2.entry.listenOnly
                && groupMemberItem.entry.presence == groupMemberItem2.entry.presence;
    }
}
