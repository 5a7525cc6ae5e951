/*
 * Reacts to RecyclerView adapter data changes for several screens, with kind choosing the target
 * and what each callback does. Tab mediators (kind 6) rebuild their tabs on every callback, the
 * tab id adapter (kind 7) rebuilds its item ids on a full change, and kind 8 runs its block on any
 * data change. The list screens (kinds 0 to 4) act only on inserts, mostly to make a single scroll
 * to the focused item once data arrives, guarded by the target's initialScrollDone flag.
 */
package dpad.channels.callbacks;

import app.binding.RecyclerBinding2;
import app.binding.SwipeRecyclerBinding;

import app.channellist.adapter.TabIdAdapter;

import app.contactlist.ContactListAdapter;

import app.messaging.model.UnOpenedMessage;

import androidx.recyclerview.widget.RecyclerView;


import kotlin.jvm.internal.Intrinsics;

import app.chat.task.TabLayoutMediator;

import androidx.preference.Preference;

import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment;
import com.milalia.eptt.android.dpad.recent.DpadRecentFragment;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.jcommon.Debugger;

// One observer type shared by several screens; kind selects the target's type.
public final class FragmentObserverCallback extends RecyclerView.AdapterDataObserver {

    /**
     * kind selects the target type: 0 channels, 1 contacts, 2 message list, 3 recents, 4 compose,
     * 5 tab pager adapter, 6 tab mediator and 7 tab id adapter. A mismatched target throws
     * ClassCastException on the first callback that casts it.
     * Kind 8 (the Kotlin factory FragmentObserverCallback { }) runs its block, given null (an
     * observer has no view of the dataset), on every change callback.
     */
    public final int kind;

    /**
     * Cast to the type that kind names each time a callback uses it.
     */
    public final Object target;

    public FragmentObserverCallback(int i10, Object obj) {
        this.kind = i10;
        this.target = obj;
    }

    /** Kind 8: the Kotlin block of FragmentObserverCallback { }, given null for the dataset. */
    @SuppressWarnings("unchecked")
    private void runBlock() {
        ((kotlin.jvm.functions.Function1<Object, ?>) this.target).invoke(null);
    }

    /**
     * A full data change reaches only kinds 8, 6 and 7; the list screens ignore it.
     */
    @Override
    public void onChanged() {
        switch (this.kind) {
            case 8:
                runBlock();
                break;
            case 6:
                ((TabLayoutMediator) this.target).setUpTabs();
                break;
            case 7:
                TabIdAdapter tabIdAdapter = (TabIdAdapter) this.target;
                // Rebuilds the cached id list from the adapter's current data, replacing the one
                // made before the change.
                tabIdAdapter.itemIds = tabIdAdapter.createItemIds();
                break;
        }
    }

    /**
     * Only tab mediators react to a change of restoration policy.
     */
    @Override
    public void onStateRestorationPolicyChanged() {
        switch (this.kind) {
            case 6:
                ((TabLayoutMediator) this.target).setUpTabs();
                break;
        }
    }

    @Override
    public void onItemRangeChanged(int i10, int i11, Object preference) {
        switch (this.kind) {
            case 8:
                runBlock();
                break;
            case 6:
                ((TabLayoutMediator) this.target).setUpTabs();
                break;
            // Every other kind goes to the base class, which forwards to the two-argument
            // onItemRangeChanged; this class doesn't override that, so nothing happens.
            default:
                super.onItemRangeChanged(i10, i11, preference);
                break;
        }
    }

    /**
     * Inserts are the only change the list screens act on; i10 is the first inserted position and
     * i11 the count.
     */
    @Override
    public void onItemRangeInserted(int i10, int i11) {
        switch (this.kind) {
            case 8:
                runBlock();
                break;
            case 0:
                DpadChannelsFragment dpadChannelsFragment = (DpadChannelsFragment) this.target;
                // Scrolls to the focused channel once: a focused id of -1 skips it, and
                // initialScrollDone stops later inserts from scrolling again. Example: focus 5 and
                // no scroll yet, so the list scrolls to 5 and the flag is set.
                if (dpadChannelsFragment.getListFocusUseCase().focusedChannelId != -1 && !dpadChannelsFragment.initialScrollDone) {
                    dpadChannelsFragment.scrollToChannel(dpadChannelsFragment.getListFocusUseCase().focusedChannelId);
                    dpadChannelsFragment.initialScrollDone = true;
                    break;
                }
                break;
            case 1:
                DpadContactFragment dpadContactFragment = (DpadContactFragment) this.target;
                // The same one-time scroll for contacts, but to the adapter index of the focused
                // id, which is cast to int for the lookup.
                if (dpadContactFragment.getListFocusUseCase().focusedId != -1 && !dpadContactFragment.initialScrollDone) {
                    SwipeRecyclerBinding binding = dpadContactFragment.getBinding();
                    ContactListAdapter contactListAdapter = dpadContactFragment.viewAdapter;
                    if (contactListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    binding.recyclerView.scrollToPosition(contactListAdapter.indexOfId((int) dpadContactFragment.getListFocusUseCase().focusedId));
                    dpadContactFragment.initialScrollDone = true;
                    break;
                }
                break;
            case 2:
                DpadMessageListFragment dpadMessageListFragment = (DpadMessageListFragment) this.target;
                // The message list needs focusedId above -1 and scrolls once to that id's adapter
                // position.
                if (dpadMessageListFragment.getMessageListAdapter().focusedId > -1 && !dpadMessageListFragment.initialScrollDone) {
                    RecyclerBinding2 messageListBinding = dpadMessageListFragment.getMessageBinding();
                    int position = dpadMessageListFragment.getMessageListAdapter().indexOfId(dpadMessageListFragment.getMessageListAdapter().focusedId);
                    messageListBinding.recyclerList.scrollToPosition(position);
                    dpadMessageListFragment.initialScrollDone = true;
                    break;
                }
                break;
            case 3:
                DpadRecentFragment dpadRecentFragment = (DpadRecentFragment) this.target;
                // Recents have no once-only flag: every insert scrolls back to the focused entry
                // while focusedId is above -1.
                if (dpadRecentFragment.getListFocusUseCase().focusedId > -1) {
                    Debugger.v("DRF", "onItemRangeInserted: positionStart=" + i10 + ",itemCount=" + i11 + " -> scrollToFocusedEntry");
                    dpadRecentFragment.scrollToFocusedEntry();
                    break;
                }
                break;
            case 4:
                MessageComposeFragment messageComposeFragment = (MessageComposeFragment) this.target;
                // With a pending target holding new messages: while initialScrollDone is false, it
                // scrolls to the first new message and shows the unread indicator; after that, a
                // user away from the bottom only sees the indicator, and a user at the bottom is
                // taken to the last message and the count cleared. A count below 1 does nothing.
                UnOpenedMessage unOpenedMessage = messageComposeFragment.pendingScrollTarget;
                if (unOpenedMessage != null) {
                    int i12 = unOpenedMessage.newMessCount;
                    if (i12 >= 1 && !messageComposeFragment.initialScrollDone) {
                        messageComposeFragment.scrollToMessageId(unOpenedMessage.firstNewMessId);
                        messageComposeFragment.showUnreadIndicator();
                        break;
                    } else if (i12 >= 1 && !messageComposeFragment.userAtBottom) {
                        messageComposeFragment.showUnreadIndicator();
                        break;
                    } else if (i12 >= 1 && messageComposeFragment.userAtBottom) {
                        messageComposeFragment.scrollToMessageId(unOpenedMessage.lastMessageId);
                        messageComposeFragment.showingNewMessages = false;
                        // Re-reads pendingScrollTarget before clearing its count, so a null there
                        // just skips the reset.
                        UnOpenedMessage unOpenedMessage2 = messageComposeFragment.pendingScrollTarget;
                        if (unOpenedMessage2 != null) {
                            unOpenedMessage2.newMessCount = 0;
                            break;
                        }
                    }
                } else if (messageComposeFragment.getLastSeenMessageId() != -1 && !messageComposeFragment.initialScrollDone && unOpenedMessage == null) {
                    Debugger.i("MCF", " takeUserToLastSeen : taking user to last seen pos");
                    long timestamp = messageComposeFragment.getLastSeenMessageId();
                    int position = messageComposeFragment.getThreadAdapter().findPositionById(timestamp);
                    if (position > 0) {
                        messageComposeFragment.scrollToPosition(position);
                    }
                    messageComposeFragment.setLastSeenMessageId(-1L);
                    messageComposeFragment.initialScrollDone = true;
                    break;
                }
                break;
            // Tab mediators rebuild their tabs on inserts too, as on every other callback.
            case 6:
                ((TabLayoutMediator) this.target).setUpTabs();
                break;
        }
    }

    /**
     * Removals, like moves below, reach only kinds 8 and 6.
     */
    @Override
    public void onItemRangeRemoved(int i10, int i11) {
        switch (this.kind) {
            case 8:
                runBlock();
                break;
            case 6:
                ((TabLayoutMediator) this.target).setUpTabs();
                break;
        }
    }

    @Override
    public void onItemRangeMoved(int i10, int i11, int i12) {
        switch (this.kind) {
            case 8:
                runBlock();
                break;
            case 6:
                ((TabLayoutMediator) this.target).setUpTabs();
                break;
        }
    }
}
