/*
 * A base holder for group-list rows. It reads the row's item from the GroupListAdapter at the
 * holder's current adapter position, and it turns a context-menu request into a ContactMenuAction
 * of kind 6 sent to the adapter's observers. Subclasses supply bindItem and may use another action
 * kind.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import android.view.ContextMenu;
import android.view.View;

import app.contactlist.ContactMenuAction;
import app.contacts.EntryItem;

import com.milalia.eptt.android.adapter.GroupListAdapter;

import n0.f_2;

public abstract class ContextMenuHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
    public final GroupListAdapter adapter;

    public ContextMenuHolder(GroupListAdapter adapter, f_2 binding) {
        super(binding.root);
        this.adapter = adapter;
    }

    public abstract void bindItem(EntryItem item);

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        // No menu action is sent when the holder has no valid position, for example while its row
        // is being removed.
        EntryItem selectedItem = getSelectedItem();
        if (selectedItem != null) {
            adapter.observers.dispatch(new ContactMenuAction(
                    menu, selectedItem, adapter, this, 6
            ));
        }
    }

    public final EntryItem getSelectedItem() {
        // getAdapterPosition is -1 for a holder that is not bound. Both bounds are checked, so a
        // stale position past the end also gives null.
        if (getAdapterPosition() >= 0 && getAdapterPosition() < adapter.items.size()) {
            return (EntryItem) adapter.items.get(getAdapterPosition());
        } else {
            return null;
        }
    }
}
