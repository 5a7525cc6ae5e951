package com.milalia.eptt.core.common;

/** The user's contacts (list type 0). */
public class ContactList extends List {

    public static class Entry extends List.Entry {
        public String username;
        public String firstName;
        public String lastName;
        public String phoneNumber;

        /** A contact goes by its username; the display name comes from the first and last name. */
        @Override
        public String getName() {
            return username != null ? username : name;
        }
    }

    public static class ContactListIterator extends List.EntryIterator<Entry> {
        public ContactListIterator(ContactList list) {
            super(list);
        }
    }

    public ContactList() {
        super(TYPE_CONTACTS);
    }

    public ContactListIterator iterator() {
        return new ContactListIterator(this);
    }

    public Entry getEntry(int index) {
        if (entries == null || index < 0 || index >= entries.length) {
            return null;
        }
        return (Entry) entries[index];
    }

    public Entry getEntry(String name) {
        return (Entry) getEntryByName(name);
    }

    public Entry getEntryByUid(int uid) {
        return (Entry) getEntryById(uid);
    }
}
