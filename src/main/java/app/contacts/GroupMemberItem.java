package app.contacts;

import com.milalia.eptt.core.common.GroupMemberList;

/**
 * One row of a group's member list: the member entry, whether its check box shows (selectable)
 * and whether it is checked.
 */
public final class GroupMemberItem {
    public final GroupMemberList.Entry entry;
    public boolean selectable;
    public boolean checked;

    public GroupMemberItem(GroupMemberList.Entry entry) {
        this.entry = entry;
    }

    @Override
    public String toString() {
        return "GroupMemberItem(entry=" + entry + ", selectable=" + selectable + ", checked=" + checked + ")";
    }
}
