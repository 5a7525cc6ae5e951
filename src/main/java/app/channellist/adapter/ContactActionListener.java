package app.channellist.adapter;

import app.contacts.ContactItem;

/**
 * Row callbacks: item clicks, selection changes, and a per-item check of whether an item can be
 * selected.
 */
public interface ContactActionListener {
    void onItemClick(ContactItem item);
    void onSelectionChanged();
    boolean canSelect(ContactItem item);
}
