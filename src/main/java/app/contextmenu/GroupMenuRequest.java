package app.contextmenu;

import android.view.ContextMenu;

import com.milalia.eptt.core.common.GroupList;

/**
 * A long-press menu asked for a group row: the menu to fill, the group, and whether the row is an
 * active search result. GroupListViewModel.callGroupLiveData holds the last one; the group list
 * screen fills the menu from it (populateContextMenu), and a new group list hands it out again.
 */
public final class GroupMenuRequest {
    public final ContextMenu contextMenu;
    public final GroupList.Entry groupListEntry;
    public final boolean isActive;

    public GroupMenuRequest(ContextMenu contextMenu, GroupList.Entry groupListEntry, boolean isActive) {
        this.contextMenu = contextMenu;
        this.groupListEntry = groupListEntry;
        this.isActive = isActive;
    }
}
