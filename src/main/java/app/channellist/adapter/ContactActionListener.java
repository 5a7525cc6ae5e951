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

    /**
     * The close button of a selected contact's search-result row (ClickHandler kind 8): the
     * contact is taken out of the selection, as a click on its row does.
     */
    default void onPttSelected(ContactItem item) {
        onItemClick(item);
    }
}
