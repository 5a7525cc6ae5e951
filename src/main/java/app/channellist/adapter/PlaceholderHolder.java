/*
 * A group-list holder whose bindItem ignores the item, so its row shows only what the inflated
 * layout holds.
 */
package app.channellist.adapter;

import app.contacts.EntryItem;

import com.milalia.eptt.android.adapter.GroupListAdapter;

import n0.f_2;

public final class PlaceholderHolder extends ContextMenuHolder {

    public PlaceholderHolder(GroupListAdapter adapter, f_2 binding) {
        super(adapter, binding);
    }

    @Override
    public final void bindItem(EntryItem entry) {}
}
