/*
 * Lets the user swipe a group row to the left to open that group. The swiped group is handed to
 * the fragment's call use case and the list filter is switched off. The app then goes to the
 * in-call screen if the user is an active member of the group, or otherwise slides the pager to
 * the group members page. Rows of large groups, and rows whose position cannot be resolved, offer
 * no swipe. While adapter is null nothing can be swiped; while fragment is null the use case and
 * filter are left alone, but navigation still happens.
 */
package app.channels;


import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import app.talnedor.helpers.GroupMembership;

import com.milalia.eptt.android.adapter.GroupListAdapter;
import com.milalia.eptt.android.fragment.GroupListFragment;
import com.milalia.eptt.android.managers.FragmentTypeEnum;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import ui.menu.InCallNavigator;
import ui.menu.ViewPagerManager;

public final class GroupSwipeCallback extends androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback {
    public GroupListAdapter adapter;
    public GroupListFragment fragment;
    public final ViewPagerManager vpm;
    public final InCallNavigator inCallNav;

    public GroupSwipeCallback(ViewPagerManager vpm, InCallNavigator inCallNav) {
        // No drag directions, and only swipe direction 4, which onSwiped checks for.
        super(0, 4);
        this.vpm = vpm;
        this.inCallNav = inCallNav;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        // This is -1 when the holder has no bound position; the range check below turns that, or a
        // null adapter, into a null group.
        int pos = viewHolder.getBindingAdapterPosition();
        GroupListAdapter adapter = this.adapter;
        GroupList.Entry group = null;
        if (adapter != null && pos >= 0 && pos < adapter.items.size()) {
            group = adapter.items.get(pos).entry;
        }
        String groupName = group != null ? group.name : null;
        Boolean isLargeGroup = group != null ? Boolean.valueOf(group.largeGroup) : null;
        Debugger.s("GLSWL", "getMovementFlags pos=" + pos + " group=" + groupName + " largeGroup=" + isLargeGroup);

        // large groups cannot be swiped
        if (group != null && !group.largeGroup) {
            // super returns the flags given to the constructor, so only the left swipe is offered.
            return super.getMovementFlags(recyclerView, viewHolder);
        } else {
            // Zero flags means ItemTouchHelper starts neither a drag nor a swipe on this row.
            return 0;
        }
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, androidx.recyclerview.widget.RecyclerView.ViewHolder target) {
        // Dragging is not enabled, so a move is never accepted.
        return false;
    }

    @Override
    public final void onSwiped(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getBindingAdapterPosition();

        if (direction == 4) {
            GroupListAdapter adapter = this.adapter;
            if (adapter != null) {
                GroupList.Entry group = null;
                if (pos >= 0 && pos < adapter.items.size()) {
                    group = adapter.items.get(pos).entry;
                }

                if (group != null) {
                    GroupListFragment fragment = this.fragment;
                    if (fragment != null) {
                        fragment.groupCallUseCase.setGroupEntry(group);
                        // Marks the filter as inactive and hides its clear menu action so the menu
                        // matches that state.
                        fragment.filterActive = false;
                        MenuItem clearItem = fragment.clearItem;
                        if (clearItem != null) {
                            clearItem.setVisible(false);
                        }
                    }
                }

                String groupName = group != null ? group.name : null;
                Debugger.w("GLSWL", "onSwiped group=" + groupName);

                if (group != null) {
                    if (GroupMembership.isActiveGroupMember(group)) {
                        inCallNav.navToInCallScreenFromIncomingCall(false, true);
                    } else {
                        // switch to the group members page
                        FragmentTypeEnum nextPage = FragmentTypeEnum.GROUP_MEMBERS_FRAGMENT;
                        // The cast requires vpm to be an instance of the managers ViewPagerManager
                        // class; its userConfig decides the target page index.
                        com.milalia.eptt.android.managers.ViewPagerManager manager = (com.milalia.eptt.android.managers.ViewPagerManager) vpm;
                        Debugger.i("VPM", "adjustGroupMemberScreenPos");
                        // Page index 1 when capability 11 is present, otherwise 0.
                        ViewPagerManager.swipeIntoFragment(vpm,
                                manager.userConfig.hasCapability(11) ? 1 : 0, nextPage);
                    }
                }
            }
        }
    }
}
