/*
 * Callbacks carrying contact list entries to a listener: a full array on load, a list on change or
 * filtering, and single entries for selection, removal and update.
 */
package app.presenter;

import com.milalia.eptt.core.common.ContactList;

import java.util.ArrayList;

/**
 * {@link ContactList} related interactions.
 */
public interface ContactListListener {
  void onContactsLoaded(ContactList.Entry[] contacts);
  void onContactListChanged(ArrayList<ContactList.Entry> entries);
  void onContactsFiltered(ArrayList<ContactList.Entry> filteredResults);
  void onContactSelected(ContactList.Entry entry);
  void onContactRemoved(ContactList.Entry addedContactEntry);
  void onContactUpdated(ContactList.Entry updatedContactEntry);
}
