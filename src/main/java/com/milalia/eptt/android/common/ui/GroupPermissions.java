package com.milalia.eptt.android.common.ui;

import com.milalia.eptt.core.common.GroupList;

/**
 * Rules on what the group member screens may do with a group. DispatchLambda (GroupUiUtils) and
 * FragmentAction (GroupMenuRules) name the same check.
 */
public final class GroupPermissions {
    private GroupPermissions() {
    }

    /**
     * A group of another network (its entry carries a network type other than 0, as a radio
     * contact's does; see ContactEntryKt.hasNetwork): its members cannot be managed from here,
     * so member deletion and the member menu's actions stay off.
     */
    public static boolean isRestricted(GroupList.Entry entry) {
        return entry.networkType != 0;
    }
}
