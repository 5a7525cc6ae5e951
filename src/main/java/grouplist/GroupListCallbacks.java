package grouplist;

import android.view.ContextMenu;

import com.milalia.eptt.core.common.GroupList;

/**
 * What the group list's rows ask of the screen that shows them: the long-press menu for a group
 * and whether a group is the default callee (the row marks it).
 */
public interface GroupListCallbacks {
    void populateContextMenu(ContextMenu menu, GroupList.Entry group, boolean isActive);

    boolean isDefaultCallee(GroupList.Entry group);
}
