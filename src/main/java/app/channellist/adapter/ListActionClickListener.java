/*
 * Click handler for a channel-list row that turns one action code into a channel event. Codes 0 to
 * 3 call the matching ChannelActionListener method on every listener in the adapter's observers,
 * and 4 adds a dispatcher to those observers. Any other code, including the 5 set by the
 * two-argument constructor, removes the row's group from the channel filter list and shows a
 * banner. The adapter, item and code are fixed at construction, so one instance serves one row and
 * one action.
 */
package app.channellist.adapter;

import android.view.View;

import app.channel.core.ChannelViewState;
import app.contacts.ChannelItem2;
import app.dpad.ActionDispatcher;
import listeners.ListenerList;

import com.milalia.eptt.android.di.base.BaseFragment;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.android.viewmodel.ChannelListViewModel;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.ListManagementResponse;

import java.util.ArrayList;

public final class ListActionClickListener implements View.OnClickListener {

    public final int action;
    public final ChannelListAdapter presenter;
    public final ChannelItem2 item;

    public ListActionClickListener(ChannelListAdapter presenter, ChannelItem2 item, int action) {
        this.action = action;
        this.presenter = presenter;
        this.item = item;
    }

    /**
     * Uses action 5, which falls to the default branch of onClick.
     */
    public ListActionClickListener(ChannelItem2 item, ChannelListAdapter presenter) {
        this.action = 5;
        this.item = item;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment baseFragment;
        switch (action) {
            case 0: {
                ListenerList listeners = presenter.observers;
                ChannelItem2 channelItem = item;
                // The loop runs holding the ListenerList's monitor, so other code locking the same
                // object cannot run while it iterates; each element is cast to
                // ChannelActionListener.
                synchronized (listeners) {
                    for (ChannelActionListener channelListener : (ArrayList<ChannelActionListener>) listeners.list) {
                        channelListener.onChannelMuted(channelItem);
                    }
                }
                // Only the mute action hides the keyboard afterwards; unmute, Ptt and detail leave
                // it as is.
                baseFragment = presenter.channelListFragment;
                if (baseFragment != null) {
                    baseFragment.hideKeyboard();
                }
                return;
            }
            case 1: {
                ListenerList listeners = presenter.observers;
                ChannelItem2 channelItem = item;
                synchronized (listeners) {
                    for (ChannelActionListener channelListener : (ArrayList<ChannelActionListener>) listeners.list) {
                        channelListener.onChannelUnmuted(channelItem);
                    }
                }
                return;
            }
            case 2: {
                ListenerList listeners = presenter.observers;
                ChannelItem2 channelItem = item;
                synchronized (listeners) {
                    for (ChannelActionListener channelListener : (ArrayList<ChannelActionListener>) listeners.list) {
                        channelListener.onChannelPtt(channelItem);
                    }
                }
                return;
            }
            case 3: {
                ListenerList listeners = presenter.observers;
                ChannelItem2 channelItem = item;
                synchronized (listeners) {
                    for (ChannelActionListener channelListener : (ArrayList<ChannelActionListener>) listeners.list) {
                        channelListener.onChannelDetail(channelItem);
                    }
                }
                return;
            }
            case 4: {
                // The keyboard is hidden before the dispatcher is added; a null fragment only
                // skips that step.
                BaseFragment baseFragment1 = presenter.channelListFragment;
                if (baseFragment1 != null) {
                    baseFragment1.hideKeyboard();
                }
                ActionDispatcher dispatcher = new ActionDispatcher(14, item);
                presenter.observers.add(dispatcher);
                return;
            }
            default: {
                // Requires item.group to be non-null; its id and name are copied into a list
                // management entry.
                ListManagementResponse.LmEntry lme = new ListManagementResponse.LmEntry();
                GroupList.Entry groupEntry = item.group;
                lme.id = groupEntry.id;
                lme.name = groupEntry.name;
                ChannelListFragment channelListFragment = presenter.channelListFragment;
                // With no fragment attached nothing happens: no banner, no search entry, no filter
                // change.
                if (channelListFragment != null) {
                    String sr = channelListFragment.getString(2131886161);
                    channelListFragment.showBanner(0, sr);
                    channelListFragment.getSearchViewModel().addEntry(lme);
                    ChannelListViewModel permissionViewModel = channelListFragment.getPermissionViewModel();
                    GroupList.Entry groupEntry2 = new GroupList.Entry();
                    groupEntry2.name = lme.name;
                    groupEntry2.id = lme.id;
                    ChannelViewState filterUseCase = permissionViewModel.filterUseCase;
                    ArrayList channels = filterUseCase.channels;
                    // Keeps every channel whose id differs from the removed group; for example ids
                    // 3, 7, 3 with group 3 leave just 7. The list is rebuilt rather than edited in
                    // place, then emitList publishes it.
                    ArrayList remaining = new ArrayList<>();
                    for (Object channel : channels) {
                        if (((GroupList.Entry) channel).id == groupEntry2.id) {
                            continue;
                        }
                        remaining.add(channel);
                    }
                    filterUseCase.channels = new ArrayList<>(remaining);
                    permissionViewModel.emitList();
                    channelListFragment.getPermissionViewModel().emitList();
                }
                return;
            }
        }
    }

}
