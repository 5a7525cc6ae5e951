/*
 * Keeps the adapter's selectedItems list in step with a member row's check box. Checking adds the
 * row's member entry and unchecking removes it. The member is found through the holder's current
 * position when the event fires.
 */
package app.channellist.adapter;

import android.widget.CompoundButton;

import app.contacts.GroupMemberItem;

import com.milalia.eptt.core.common.GroupMemberList;

public final class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MemberEntryHolder holder;
    public final GroupMemberListAdapter adapter;

    public MemberCheckListener(MemberEntryHolder holder, GroupMemberListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GroupMemberItem selectedMember = this.holder.getSelectedMember();

        // A holder that is not bound, or a position past the end, gives null, and the change is
        // ignored.
        if (selectedMember != null) {
            GroupMemberListAdapter groupMemberListAdapter = this.adapter;
            GroupMemberList.Entry member = selectedMember.entry;

            if (isChecked) {
                // The contains check keeps each member in the list at most once, even if the box
                // reports checked more than once.
                if (!groupMemberListAdapter.selectedItems.contains(member)) {
                    groupMemberListAdapter.selectedItems.add(member);
                }
            } else {
                groupMemberListAdapter.selectedItems.remove(member);
            }
        }
    }
}
