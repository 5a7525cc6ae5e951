package app.core;

import com.milalia.eptt.core.common.ContactList;

/**
 * Receives contact entries that DefaultCalleeSelector forwards or replays.
 */
public interface ContactSelectionListener {
    void onContactSelected(ContactList.Entry entry);

    /** The default callee contact handed to the screen's callback (DefaultCalleeSelector.callback): the same as onContactSelected. */
    default void onDefaultCallee(ContactList.Entry entry) {
        onContactSelected(entry);
    }
}
