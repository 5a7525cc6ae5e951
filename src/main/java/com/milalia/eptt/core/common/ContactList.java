package com.milalia.eptt.core.common;

/** The user's contacts (list type 0). */
public class ContactList extends List {

    public static class Entry extends List.Entry {
        public String username;
        public String firstName;
        public String lastName;
        public String phoneNumber;
        public String countryCode;
        public String emailAddress;
        public String networkDisplayName;
        /** Whether the contact takes alert, barge and multi-party ad hoc calls. */
        public boolean rxAlertCalls;
        public boolean rxBargeCalls;
        public boolean rxMultiAdhocCalls;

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

    /** The departments of the contacts' customer. */
    public DepartmentList departmentList;

    /** The contacts of department dId, in list order. */
    public Entry[] getEntriesUnderDepartment(int dId) {
        java.util.ArrayList<Entry> found = new java.util.ArrayList<>();
        if (entries != null) {
            for (List.Entry e : entries) {
                if (e != null && e.dId == dId) {
                    found.add((Entry) e);
                }
            }
        }
        return found.toArray(new Entry[0]);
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

    /** The position of the contact {@code uid} in the list, -1 when it is not there. */
    public int getIndex(int uid) {
        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] != null && entries[i].id == uid) {
                    return i;
                }
            }
        }
        return -1;
    }

    public Entry getEntry(String name) {
        return (Entry) getEntryByName(name);
    }

    public Entry getEntryByUid(int uid) {
        return (Entry) getEntryById(uid);
    }

    @Override
    public ContactList clone() {
        // The service keeps this copy of the core's list (GroupListNotifyTask) and its rows are
        // made from it: the entries are copies too, as the core sets its own entries' presence in
        // place when the server's presence arrives, and the rows tell a changed contact from the
        // entries they hold (ContactDiffCallback).
        ContactList copy = (ContactList) super.clone();
        if (copy.entries != null) {
            for (int i = 0; i < copy.entries.length; i++) {
                copy.entries[i] = copy.entries[i] != null ? copy.entries[i].copy() : null;
            }
        }
        return copy;
    }
}
