/*
 * Handles a tap for one of three row kinds, with the meaning of first, second and third depending
 * on kind. For kind 0, a contact's favorite flag is toggled, with a banner, through the contact
 * list view model. For kind 1, a group's favorite flag is toggled through the group list use case.
 * For any other kind, a group row's activated state is flipped, every registered listener is told,
 * and the entry is dispatched to the adapter's observers. Both favorite paths leave the current
 * default callee unchanged.
 */
package app.channellist.adapter;

import android.view.View;

import app.contactlist.CallbackDispatcher;
import app.contacts.ContactItem;
import app.contacts.EntryItem;
import listeners.ListenerList;
import ui.ContactActionHandler;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.adapter.GroupListAdapter;
import com.milalia.eptt.android.di.base.BaseFragment;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.fragment.GroupListFragment;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

public final class ItemClickHandler implements View.OnClickListener {
    // 0: toggle contact favorite, 1: toggle group favorite, otherwise: group item tap
    public final int kind;
    /**
     * Kind 0: the ContactRecyclerAdapter. Kind 1: the GroupListAdapter. Otherwise: the
     * GroupEntryHolder.
     */
    public final Object first;
    /**
     * Kind 0: the ContactItem. Kind 1: the EntryItem. Otherwise: the GroupListAdapter.
     */
    public final Object second;
    /**
     * Kind 0: the ContactViewHolder2. Kind 1: the GroupEntryHolder. Otherwise: the tapped
     * GroupList.Entry.
     */
    public final Object third;

    public ItemClickHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ContactRecyclerAdapter contactRecyclerAdapter = (ContactRecyclerAdapter) this.first;
                ContactActionHandler callbacks = contactRecyclerAdapter.callbacks;
                ContactItem contactItem = (ContactItem) this.second;
                callbacks.getClass();
                List.Entry contact = contactItem.entry;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contact, "contact");
                callbacks.fragment.getDefaultCalleeUseCase();
                List.Entry defaultContact = DefaultCalleeUseCase.getDefaultContact();
                // The contact set as the default callee is never toggled. The check uses the item
                // captured with this listener.
                if (defaultContact == null || defaultContact.id != contact.id) {
                    // The entry that gets toggled is read again from the holder's current
                    // position, so it follows what the row shows now. If that position no longer
                    // resolves, nothing happens.
                    ContactItem item = ((ContactViewHolder2) this.third).getItem();
                    if (item != null) {
                        ContactList.Entry entry = item.entry;
                        boolean favorite = entry.favorite;
                        ContactListFragment fragment = contactRecyclerAdapter.fragment;
                        // The banner reports the change before it is applied: a favorite is
                        // removed, and any other contact is added.
                        if (favorite) {
                            String s = fragment.getString(R.string.favorites_removed);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
                            fragment.showBanner(0, s);
                            fragment.getContactListViewModel().setContactFavorite(entry, false);
                        } else {
                            String s = fragment.getString(R.string.favorites_added);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
                            fragment.showBanner(0, s);
                            fragment.getContactListViewModel().setContactFavorite(entry, true);
                        }
                    }
                }
                return;
            }
            case 1: {
                GroupListAdapter groupListAdapter = (GroupListAdapter) this.first;
                // Groups that are the default callee are skipped, mirroring the contact case.
                if (!groupListAdapter.fragment.isGroupDefaultCallee(((EntryItem) this.second).entry)) {
                    EntryItem item = ((GroupEntryHolder) this.third).getSelectedItem();
                    if (item != null) {
                        GroupList.Entry entry2 = item.entry;
                        int messageRes = entry2.favorite ? R.string.favorites_removed : R.string.favorites_added;
                        GroupListFragment groupListFragment = groupListAdapter.fragment;
                        String s = groupListFragment.getString(messageRes);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "getString(...)");
                        groupListFragment.showBanner(0, s);
                        // The new flag is the opposite of the current one, so each tap flips it.
                        boolean z = !entry2.favorite;
                        groupListFragment.getViewModel().groupListUseCase.setFavorite(entry2, z);
                    }
                }
                return;
            }
            default: {
                Debugger.i("GLA", "tapped a group item");
                GroupEntryHolder groupEntryHolder = (GroupEntryHolder) this.first;
                View itemLayout = groupEntryHolder.binding.itemLayout;
                // Each tap flips the row's activated state, which toggles its visual selection.
                itemLayout.setActivated(!itemLayout.isActivated());
                GroupListAdapter groupListAdapter2 = (GroupListAdapter) this.second;
                ListenerList listeners = groupListAdapter2.listeners;
                // Listeners are iterated while holding the list's lock, and each one must be a
                // BaseFragment because of the cast.
                synchronized (listeners) {
                    for (Object listener : (ArrayList<Object>) listeners.listeners) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$this$notify");
                        ((BaseFragment) listener).onListItemTapped();
                    }
                }
                // After the listeners, the tapped entry goes to the adapter's observers through a
                // CallbackDispatcher with code 8.
                CallbackDispatcher groupItemAction = new CallbackDispatcher(groupEntryHolder, 8, (GroupList.Entry) this.third);
                groupListAdapter2.observers.dispatch(groupItemAction);
                return;
            }
        }
    }
}
