package com.milalia.eptt.core.common;

/**
 * The members of one group (list type 3); {@link #id} is the group's id. The adhoc call list is
 * one too, filled row by row from the signalling ({@link #addRow}).
 */
public class GroupMemberList extends List {

    public static class Entry extends List.Entry {
        public int userId;
        public String username;
        public String firstName;
        public String lastName;
        public String phoneNumber;
        public String countryCode;
        /** Whether the member may start calls in the group, and the member's talker priority. */
        public boolean canInitiate;
        public int talkerPrioirty;

        @Override
        public String getName() {
            return username != null ? username : name;
        }
    }

    public static class GroupMemberListIterator extends List.EntryIterator<Entry> {
        public GroupMemberListIterator(GroupMemberList list) {
            super(list);
        }
    }

    public DepartmentList departmentList;

    public GroupMemberList() {
        super(TYPE_GROUP_MEMBERS);
    }

    public GroupMemberListIterator iterator() {
        return new GroupMemberListIterator(this);
    }

    public Entry getEntry(int index) {
        if (entries == null || index < 0 || index >= entries.length) {
            return null;
        }
        return (Entry) entries[index];
    }

    public Entry getEntryByUserId(int userId) {
        if (entries == null) {
            return null;
        }
        for (List.Entry e : entries) {
            if (e != null && ((Entry) e).userId == userId) {
                return (Entry) e;
            }
        }
        return null;
    }

    /**
     * Sets row {@code index} to the member {@code name} with user id {@code uid}, growing the
     * list as needed (rows arrive one by one, in any order).
     */
    public void addRow(int index, String name, int uid) {
        if (entries == null || index >= entries.length) {
            List.Entry[] grown = new List.Entry[index + 1];
            if (entries != null) {
                System.arraycopy(entries, 0, grown, 0, entries.length);
            }
            entries = grown;
        }
        Entry e = new Entry();
        e.id = uid;
        e.userId = uid;
        e.username = name;
        e.name = name;
        entries[index] = e;
        dirtyState = 1;
    }

    @Override
    public GroupMemberList clone() {
        return (GroupMemberList) super.clone();
    }
}
