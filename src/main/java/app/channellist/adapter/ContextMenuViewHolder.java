/*
 * Base row holder for the channel list that builds a row's long-press context menu. It looks up
 * the row's item through the shared ChannelListAdapter, passes a ContactMenuAction built for that
 * menu to the adapter's observers, and records the row as the adapter's selectionState. Subclasses
 * only supply bindItem.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import android.view.ContextMenu;
import android.view.View;

import app.contacts.ChannelItem2;
import app.contactlist.ContactMenuAction;
import app.state.MessageSlot;

@SuppressWarnings("WeakerAccess")
public abstract class ContextMenuViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

    public final ChannelListAdapter presenter;
    public final n0.f_2 binding;

    public ContextMenuViewHolder(ChannelListAdapter channelPresenter, n0.f_2 integerRh) {
        super(integerRh.d);
        presenter = channelPresenter;
        binding = integerRh;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        int pos = getBindingAdapterPosition();
        ChannelItem2 channelItem = presenter.getItem(pos);
        // A position with no item builds no menu and leaves selectionState unchanged.
        if (channelItem != null) {
            ContactMenuAction cmac = new ContactMenuAction(contextMenu, channelItem, presenter, this, 3);
            // It runs for each listener (kind 3 hands the menu to the channel list's
            // onChannelContextMenu); it was added to the listeners instead, and the menu stayed empty.
            presenter.observers.notify(cmac);
            // The selection is recorded after the observers have run, using the position read
            // again at this point.
            presenter.selectionState = new MessageSlot(getBindingAdapterPosition(), channelItem);
        }
    }

    public abstract void bindItem(ChannelItem2 channelItem);

}
