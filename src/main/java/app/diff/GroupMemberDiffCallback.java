package app.diff;

import L0.r;

import app.contacts.GroupMemberItem;

import java.util.ArrayList;

// DiffUtil callback to track changes to the member list
public final class GroupMemberDiffCallback extends r {
    public final ArrayList<GroupMemberItem> oldMembers;
    public final ArrayList<GroupMemberItem> newMembers;

    /**
     * The first argument is the old list and the second the new one; only the old list goes
     * through the named check.
     */
    public GroupMemberDiffCallback(ArrayList<GroupMemberItem> arrayList, ArrayList<GroupMemberItem> arrayList2) {
        W6.f_2.f("oldList", arrayList);
        this.oldMembers = arrayList;
        this.newMembers = arrayList2;
    }

    @Override
    public int h() {
        return this.oldMembers.size();
    }

    @Override
    public int g() {
        return this.newMembers.size();
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        // Two rows are the same member when their entry ids match.
        return this.oldMembers.get(oldItemPosition).entry.id == this.newMembers.get(newItemPosition).entry.id;
    }

    /**
     * Compares the member entries field by field, and every term must hold. Fields outside entry
     * are not compared, so changing only those never redraws a row.
     */
    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        ArrayList<GroupMemberItem> arrayList = this.oldMembers;
        GroupMemberItem oldItem = arrayList.get(oldItemPosition);
        W6.f_2.e("get(...)", oldItem);
        GroupMemberItem groupMemberItem = oldItem;
        ArrayList<GroupMemberItem> arrayList2 = this.newMembers;
        GroupMemberItem newItem = arrayList2.get(newItemPosition);
        W6.f_2.e("get(...)", newItem);
        GroupMemberItem groupMemberItem2 = newItem;

        W6.f_2.f("entry", groupMemberItem.entry);
        W6.f_2.f("other", groupMemberItem2.entry);
        return W6.f_2.a(groupMemberItem.entry.username, groupMemberItem2.entry.username)
                && groupMemberItem.entry.userId == groupMemberItem2.entry.userId
                && W6.f_2.a(groupMemberItem.entry.firstName, groupMemberItem2.entry.firstName)
                && W6.f_2.a(groupMemberItem.entry.lastName, groupMemberItem2.entry.lastName)
                && W6.f_2.a(groupMemberItem.entry.customer, groupMemberItem2.entry.customer)
                && W6.f_2.a(groupMemberItem.entry.countryCode, groupMemberItem2.entry.countryCode)
                && W6.f_2.a(groupMemberItem.entry.phoneNumber, groupMemberItem2.entry.phoneNumber)
                && W6.f_2.a(groupMemberItem.entry.customer, groupMemberItem2.entry.customer)
                && groupMemberItem.entry.canInitiate == groupMemberItem2.entry.canInitiate
                && groupMemberItem.entry.isReceiver == groupMemberItem2.entry.isReceiver
                && groupMemberItem.entry.talkerPrioirty == groupMemberItem2.entry.talkerPrioirty
                && groupMemberItem.entry.listenOnly == groupMemberItem2.entry.listenOnly
                && groupMemberItem.entry.presence == groupMemberItem2.entry.presence;
    }
}
