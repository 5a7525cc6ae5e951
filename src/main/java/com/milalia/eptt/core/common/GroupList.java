package com.milalia.eptt.core.common;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The user's groups and channels (list type 1). A group's {@link List.Entry#id} is its gid; a
 * group on a channel has {@link Entry#channelNumber} 1 and up. Group type 6 is a contact's
 * private group (its contact is {@link Entry#uid}), 3 a broadcast group.
 */
public class GroupList extends List {

    public static class Entry extends List.Entry {
        /** The contact a type-6 group stands for. */
        public int uid;
        public int groupType;
        public int channelNumber;
        public int serverIndex;
        public int priority;
        public int initiateType;
        public int editorOption;
        public int cleanupCallCondition;
        public int floorTakenDuration;
        public int callIdleTimeout;
        public boolean canInitiate = true;
        public boolean largeGroup;
        public boolean visibilityOption;
        public boolean alertGroupMembers;
        public boolean viewGroupAllowed;
        public String description;
        public String owner;
        public String networkDisplayName;
        public MessageTemplate[] messageTemplates;

        /** The user who made the group, "" for the groups the administrator made. */
        public String getOwner() {
            return owner != null ? owner : "";
        }
    }

    public static class GroupListIterator extends List.EntryIterator<Entry> {
        public GroupListIterator(GroupList list) {
            super(list);
        }
    }

    public DepartmentList departmentList;

    /** The groups of department dId, in list order. */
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

    public GroupList() {
        super(TYPE_GROUPS);
    }

    public GroupListIterator iterator() {
        return new GroupListIterator(this);
    }

    public Entry getEntry(String name) {
        return (Entry) getEntryByName(name);
    }

    public Entry getEntryByGid(int gid) {
        return (Entry) getEntryById(gid);
    }

    public Entry getEntryByGid(Integer gid) {
        return gid != null ? getEntryByGid(gid.intValue()) : null;
    }

    /** The private group (type 6) of the contact {@code uid}. */
    public Entry getEntryByUid(int uid) {
        if (entries == null) {
            return null;
        }
        for (List.Entry e : entries) {
            if (e != null && ((Entry) e).groupType == 6 && ((Entry) e).uid == uid) {
                return (Entry) e;
            }
        }
        return null;
    }

    public Entry getEntryByChannel(int channel) {
        if (entries == null || channel <= 0) {
            return null;
        }
        for (List.Entry e : entries) {
            if (e != null && ((Entry) e).channelNumber == channel) {
                return (Entry) e;
            }
        }
        return null;
    }

    /** The entry at the server's index (the order the server sent the list in). */
    public Entry getEntryByServerIndex(int index) {
        if (entries == null) {
            return null;
        }
        for (List.Entry e : entries) {
            if (e != null && ((Entry) e).serverIndex == index) {
                return (Entry) e;
            }
        }
        return null;
    }

    /** The server index of the group {@code gid}, -1 when the group is not in the list. */
    public int getServerIndexOfEntry(int gid) {
        Entry e = getEntryByGid(gid);
        return e != null ? e.serverIndex : -1;
    }

    /** A copy of the list with its own entry array (the entries are shared). */
    @Override
    public GroupList clone() {
        GroupList copy = (GroupList) super.clone();
        return copy;
    }

    /** How many groups are on a channel. */
    public int getChannelCount() {
        int count = 0;
        if (entries != null) {
            for (List.Entry e : entries) {
                if (e != null && ((Entry) e).channelNumber > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    public int getMaxChannelNumber() {
        int max = 0;
        if (entries != null) {
            for (List.Entry e : entries) {
                if (e != null && ((Entry) e).channelNumber > max) {
                    max = ((Entry) e).channelNumber;
                }
            }
        }
        return max;
    }

    /**
     * Numbers the entries in the order the server sent them ({@link Entry#serverIndex}), so that
     * they can still be found by that index once the list is sorted.
     */
    public void updateGroupTypes() {
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != null) {
                ((Entry) entries[i]).serverIndex = i;
            }
        }
    }

    /** Sorts the groups by name, ignoring case. */
    public void sort() {
        if (entries == null) {
            return;
        }
        Arrays.sort(entries, Comparator.nullsLast(Comparator.comparing(
                (List.Entry e) -> e.getName() != null ? e.getName() : "", String.CASE_INSENSITIVE_ORDER)));
    }
}
