/*
 * Contact row backed by a CardBaseBinding. It replaces the base context-menu behavior: a
 * ContactMenuAction is built from the row's entry and dispatched through the adapter's
 * footerCache, and unlike the base class it is dispatched even when the entry is null.
 */
package app.channellist.adapter;

import android.view.ContextMenu;
import android.view.View;

import app.binding.CardBaseBinding;
import app.contactlist.ContactMenuAction;
import app.contacts.ContactItem;

import com.milalia.eptt.core.common.ContactList;

public final class ContactViewHolder2 extends ContactMenuViewHolder {
    public final ContactRecyclerAdapter contactAdapter;

    public final CardBaseBinding binding;

    public ContactViewHolder2(ContactRecyclerAdapter contactRecyclerAdapter, CardBaseBinding cardBaseBinding) {
        super(contactRecyclerAdapter, cardBaseBinding.d);
        this.contactAdapter = contactRecyclerAdapter;
        View view = cardBaseBinding.d;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        this.binding = cardBaseBinding;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        ContactItem item = getItem();
        // A row with no resolvable item passes a null entry to ContactMenuAction instead of
        // skipping the dispatch.
        ContactList.Entry entry = item != null ? item.entry : null;
        ContactRecyclerAdapter contactRecyclerAdapter = this.contactAdapter;
        contactRecyclerAdapter.footerCache.dispatch(new ContactMenuAction(entry, contextMenu, contactRecyclerAdapter, this));
    }
}
