/*
 * Turns a left swipe on a group member row into a page change. The pager slides to the channel
 * list when capability 23 is present, otherwise to the group members page. It uses page index 1 or
 * 0 depending on capability 11. Dragging is off, and the swiped row itself is never read.
 */
package app.channels;


import androidx.recyclerview.widget.RecyclerView;

import app.core.CommonUseCase;

import com.milalia.eptt.android.managers.FragmentTypeEnum;
import com.milalia.eptt.jcommon.Debugger;

import ui.menu.ViewPagerManager;

public final class MemberSwipeCallback extends androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback {
    public final com.milalia.eptt.android.managers.ViewPagerManager vpm;
    public final CommonUseCase commonUseCase;
    /** The group members screen while its view exists (set in onViewCreated, cleared in onDestroyView). */
    public listener.GroupMembersObserver listener;

    public MemberSwipeCallback(com.milalia.eptt.android.managers.ViewPagerManager vpm, CommonUseCase commonUseCase) {
        // No drag directions, and only swipe direction 4 (left).
        super(0, 4);
        this.vpm = vpm;
        this.commonUseCase = commonUseCase;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, androidx.recyclerview.widget.RecyclerView.ViewHolder target) {
        // Never accepts a move, since dragging is disabled.
        return false;
    }

    @Override
    public final void onSwiped(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
        // user swiped to the left, move to the next page
        if (direction == 4) {
            Debugger.i("GMLSCB", " user swiped to the left ");

            CommonUseCase commonUseCase = this.commonUseCase;
            // Both capabilities are read from commonUseCase at swipe time, so the target follows
            // the configuration current at that moment.
            int nextPageIndex = commonUseCase.hasCapability(11) ? 1 : 0;
            FragmentTypeEnum nextPage = commonUseCase.hasCapability(23) ? FragmentTypeEnum.CHANNEL_LIST_FRAGMENT
                    : FragmentTypeEnum.GROUP_MEMBERS_FRAGMENT;
            ViewPagerManager.swipeIntoFragment(vpm, nextPageIndex, nextPage);
        }
    }
}
