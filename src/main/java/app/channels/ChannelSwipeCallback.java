/*
 * Controls swipe gestures on the channel list. getMovementFlags decides for each row whether it
 * may be swiped. For an allowed swipe, onSwiped records the swiped call in ChannelListUseCase,
 * notifies the fragment, and moves the view pager to the call view or the group member screen.
 * Both methods look rows up through the channels adapter, so nothing can be swiped until that
 * field is set. onSwiped repeats the pending-call and emergency-call checks of getMovementFlags,
 * using the same conditions.
 */
package app.channels;

import androidx.recyclerview.widget.RecyclerView;

import app.channellist.adapter.ChannelListAdapter;
import app.contacts.ChannelItem2;
import app.core.CallManagerUseCase;
import app.util.StringUtils;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.android.managers.FragmentTypeEnum;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.jcommon.Debugger;


import androidx.recyclerview.widget.ItemTouchHelper;


public final class ChannelSwipeCallback extends ItemTouchHelper.SimpleCallback {


    public final ViewPagerManager viewPagerManager;

    public final CallManagerUseCase callManagerUseCase;

    public final ChannelListUseCase channelListUseCase;

    /**
     * Assigned after construction. While it is null, swipes still navigate, but the fragment is
     * not notified.
     */
    public ChannelListFragment channelListFragment;

    /**
     * Source of rows by adapter position. While it is null, getMovementFlags returns 0 for every
     * row and onSwiped does nothing.
     */
    public ChannelListAdapter channels;

    public ChannelSwipeCallback(
            ViewPagerManager viewPagerManager,
            CallManagerUseCase callManagerUseCase,
            ChannelListUseCase channelListUseCase) {
        // Registers no drag directions and the single swipe direction 4. super.getMovementFlags
        // below returns exactly these, and onSwiped acts only on direction 4.
        super(0, 4);

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewPagerManager, "vpm");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callManagerUseCase, "callManagerUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelListUseCase, "channelListUseCase");

        this.viewPagerManager = viewPagerManager;
        this.callManagerUseCase = callManagerUseCase;
        this.channelListUseCase = channelListUseCase;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder messageViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageViewHolder, "viewHolder");

        int adapterPosition = messageViewHolder.getAdapterPosition();
        ChannelListAdapter channelListAdapter = channels;
        ChannelItem2 getItem = channelListAdapter != null ? channelListAdapter.getItem(adapterPosition) : null;
        Debugger.s("CHLSWCB", "getMovementFlags pos=" + adapterPosition + " channel=" + (getItem != null ? getItem.getDisplayName() : null));
        // A row with no item, or no adapter at all, gets flags 0, which disables swiping for that
        // row.
        if (getItem == null) {
            return 0;
        }

        boolean groupChannel = getItem.isGroupChannel();
        boolean isActive = getItem.isActive();
        callManagerUseCase.getClass();
        boolean hasPending = CallManagerUseCase.hasPendingCall();
        ActiveCall activeCall = getItem.call;
        Boolean valueOf = activeCall != null ? Boolean.valueOf(activeCall.callSession.isInitiated()) : null;
        boolean emergencySession = CallManagerUseCase.isEmergencyCall();
        ActiveCall activeCall2 = getItem.call;
        Boolean valueOf2 = activeCall2 != null ? Boolean.valueOf(activeCall2.callSession.isEmergencyCall()) : null;
        boolean largeGroup = getItem.entry.largeGroup;

        Debugger.i("CHLSWCB", "getMovementFlags " +
                "group=" + groupChannel + "," +
                "active=" + isActive + "," +
                "initiatedEmergencyActive=" + hasPending + "," +
                "channelInitiated=" + valueOf +  "," +
                "emergency=" + emergencySession + "," +
                "channelEmergency=" + valueOf2 + "," +
                "largeGroup=" + largeGroup);

        // The branches are exclusive and ordered: a pending call takes priority over an emergency
        // call. If the chosen branch's condition fails, the row gets 0 without trying the later
        // branches. Example: with a pending call, an inactive group channel is swipeable, but an
        // active channel whose call is not initiated is not.
        if (CallManagerUseCase.hasPendingCall()) {
            ActiveCall call = getItem.call;
            if ((call != null && call.callSession.isInitiated()) || (getItem.isGroupChannel() && !getItem.isActive())) {
                return super.getMovementFlags(recyclerView, messageViewHolder);
            }
        } else if (CallManagerUseCase.isEmergencyCall()) {
            ActiveCall call = getItem.call;
            if ((call != null && call.callSession.isEmergencyCall()) || (getItem.isGroupChannel() && !getItem.isActive())) {
                return super.getMovementFlags(recyclerView, messageViewHolder);
            }
        } else if(getItem.isSelected() && getItem.isActive()) {
            return super.getMovementFlags(recyclerView, messageViewHolder);
        } else if (getItem.isGroupChannel() && !getItem.entry.largeGroup) {
            return super.getMovementFlags(recyclerView, messageViewHolder);
        }
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder messageViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // Drag directions are 0, so a move never starts, and any move request is refused.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        int adapterPosition = viewHolder.getAdapterPosition();
        // 4 is the swipe direction registered in the constructor.
        if (direction == 4) {
            ChannelListAdapter adapter = channels;
            if (adapter != null) {
                ChannelItem2 item = adapter.getItem(adapterPosition);
                if (item != null) {
                    // The swiped call is recorded before the gates below, so it is stored even
                    // when the pending or emergency check then skips navigation.
                    channelListUseCase.setSwipedCall(item.call);
                    ChannelListFragment channelListFragment = this.channelListFragment;
                    if (channelListFragment != null) {
                        channelListFragment.onChannelSwipedRight(item);
                    }
                }
                String name = item != null && item.entry != null ? item.entry.name : null;
                Boolean valueOf = item != null ? Boolean.valueOf(item.isActive()) : null;
                Boolean valueOf2 = item != null ? Boolean.valueOf(item.isGroupChannel()) : null;
                Debugger.s("CHLSWCB", "onSwiped channel=" + name + " isActive=" + valueOf + " isGroupChannel= " + valueOf2 + " ");
                if (item != null) {
                    callManagerUseCase.getClass();
                    // Re-evaluates the pending and emergency gates when the swipe completes. The
                    // final else does not repeat the selected, active or large-group checks; it
                    // relies on getMovementFlags having allowed the swipe.
                    if (CallManagerUseCase.hasPendingCall()) {
                        ActiveCall call = item.call;
                        if ((call != null && call.callSession.isInitiated()) || (item.isGroupChannel() && !item.isActive())) {
                            handleSwipedChannel(item);
                        }
                    } else if (CallManagerUseCase.isEmergencyCall()) {
                        ActiveCall call = item.call;
                        if ((call != null && call.callSession.isEmergencyCall()) || (item.isGroupChannel() && !item.isActive())) {
                            handleSwipedChannel(item);
                        }
                    } else {
                        handleSwipedChannel(item);
                    }
                }
            }
        }
    }

    /**
     * Active channels open the call view, and inactive group channels open the group member
     * screen. An inactive non-group channel only logs a warning, although the fragment has already
     * been notified.
     */
    public void handleSwipedChannel(ChannelItem2 item) {
        ChannelListFragment channelListFragment = this.channelListFragment;
        if (channelListFragment != null) {
            channelListFragment.onChannelSwipedRight(item);
        }
        if (item.isActive()) {
            Debugger.i("CHLSWCB", "swipe into channel screen");
            navigateToFragment(FragmentTypeEnum.CALL_VIEW_FRAGMENT);
        } else if (item.isGroupChannel()) {
            Debugger.i("CHLSWCB", "swipe into member screen");
            navigateToFragment(FragmentTypeEnum.GROUP_MEMBERS_FRAGMENT);
        } else {
            Debugger.w("CHLSWCB", "onSwiped Skip swiped channel");

        }
    }

    public void navigateToFragment(FragmentTypeEnum fte) {
        StringUtils.infoConcat("navToFragment ", fte.name(), "CHLSWCB");
        ViewPagerManager viewPagerManager = this.viewPagerManager;
        Debugger.i("VPM", "adjustGroupMemberScreenPos");
        // The page index passed is 1 when the user configuration has capability 11 and 0
        // otherwise. The fragment type is forwarded unchanged.
        ui.menu.ViewPagerManager.swipeIntoFragment(viewPagerManager, viewPagerManager.userConfig.hasCapability(11) ? 1 : 0, fte);
    }
}
