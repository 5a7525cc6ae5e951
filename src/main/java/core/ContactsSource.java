package core;

import com.milalia.eptt.core.common.ContactList;

/**
 * Where the screens look a contact up by its user id (ContactListUseCase is the source).
 */
public interface ContactsSource {
    /** The contact list entry with this id, or null when the list is missing or lacks it. */
    ContactList.Entry getContactEntry(int id);
}
