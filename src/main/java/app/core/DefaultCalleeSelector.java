/*
 * Forwards selected list entries to a contact listener and remembers the last contact. A contact
 * entry is passed on and stored. A later null entry replays the stored contact once and then
 * forgets it. Any other non-contact entry is ignored and leaves the stored contact in place.
 */
package app.core;

import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.List;

public final class DefaultCalleeSelector implements ListEntryListener {

    public final DefaultCalleeUseCase defaultCalleeUseCase;
    public ContactSelectionListener listener;

    public DefaultCalleeSelector(DefaultCalleeUseCase defaultCalleeUseCase) {
        this.defaultCalleeUseCase = defaultCalleeUseCase;
    }

    /**
     * Set on each contact selection, even while no listener is attached, and cleared after a null
     * selection replays it.
     */
    public ContactList.Entry lastContact;

    @Override
    public final void onEntrySelected(List.Entry entry) {
        ContactList.Entry contactList = entry instanceof ContactList.Entry ? (ContactList.Entry) entry : null;
        if (contactList != null) {
            ContactSelectionListener callee = listener;
            if (callee != null) {
                callee.onContactSelected(contactList);
            }
            lastContact = contactList;
        }
        ContactList.Entry contact = lastContact;
        // The entry == null test keeps this branch from firing right after a contact was stored
        // above, since that entry is non-null, so a new contact is forwarded once, not twice.
        if (contact != null && entry == null) {
            ContactSelectionListener callee = listener;
            if (callee != null) {
                callee.onContactSelected(contact);
            }
            lastContact = null;
        }
    }

    /** The screen's callback for the default callee contact (= listener; ContactListFragment sets and clears it). */
    public final ContactSelectionListener getCallback() {
        return listener;
    }

    public final void setCallback(ContactSelectionListener callback) {
        this.listener = callback;
    }

    /** The use case whose default callee this selector follows (it registers on its change listeners). */
    public final DefaultCalleeUseCase getCalleeSource() {
        return defaultCalleeUseCase;
    }
}
