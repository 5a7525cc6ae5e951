/*
 * Base holder for contact rows. Its constructor makes the row view clickable through a
 * ClickHandler with code 7 and registers the holder as the view's context-menu creator. When the
 * menu opens, it looks up the row's current item and, if there is one, dispatches a
 * ContactMenuAction with code 4 through the adapter's footerCache.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import android.view.ContextMenu;
import android.view.View;

import app.contactlist.ContactMenuAction;
import app.contacts.ContactItem;
import app.ui.ClickHandler;

public abstract class ContactMenuViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
    public final ContactRecyclerAdapter adapter;

    public ContactMenuViewHolder(ContactRecyclerAdapter contactRecyclerAdapter, View view) {
        super(view);
        this.adapter = contactRecyclerAdapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "itemView");
        view.setOnClickListener(new ClickHandler(this, 7, contactRecyclerAdapter));
        view.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        ContactItem item = getItem();
        if (item != null) {
            ContactRecyclerAdapter contactRecyclerAdapter = this.adapter;
            contactRecyclerAdapter.footerCache.dispatch(new ContactMenuAction(contextMenu, item, contactRecyclerAdapter, this, 4));
        }
    }

    /**
     * Resolves the item from the current binding position each time it is called. It returns null
     * for -1 (no position) or for any index past the adapter's items.
     */
    public final ContactItem getItem() {
        int c = getBindingAdapterPosition();
        ContactRecyclerAdapter contactRecyclerAdapter = this.adapter;
        if (c < 0 || getBindingAdapterPosition() >= contactRecyclerAdapter.items.size()) {
            return null;
        }
        return contactRecyclerAdapter.items.get(getBindingAdapterPosition());
    }
}
