package app.core;

import com.milalia.eptt.core.common.ContactList;

/**
 * Receives contact entries that DefaultCalleeSelector forwards or replays.
 */
public interface ContactSelectionListener {
    void onContactSelected(ContactList.Entry entry);
}
