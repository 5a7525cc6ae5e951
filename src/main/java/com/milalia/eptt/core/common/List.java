package com.milalia.eptt.core.common;

/**
 * A list the server serves: contacts (type 0), groups (type 1) or the members of one group
 * (type 3). Lists travel as JSON; ListParser picks the subclass by {@link #type} and the entry
 * class by the list it parses, so the entries are held as {@link Entry} here and each subclass
 * hands them out under its own entry type.
 */
public class List implements Cloneable {
    public static final int TYPE_CONTACTS = 0;
    public static final int TYPE_GROUPS = 1;
    public static final int TYPE_GROUP_MEMBERS = 3;

    /** What every list entry has: its id and name, presence, blocking and location flags. */
    public static class Entry implements Cloneable {
        public int id;
        public String name;
        public String customer;
        public String externalAlias;
        public int presence;
        public boolean hasPresence;
        public boolean blocked;
        public boolean blockable;
        public boolean favorite;
        public boolean rxMessages;
        public boolean listenOnly;
        public boolean isReceiver;
        public boolean hasLocation;
        public boolean hasLocationIdle;
        public boolean hasLocationCall;
        public int networkType;
        /** The entry's department (DepartmentList), 0 when it has none. */
        public int dId;

        public String getName() {
            return name;
        }

        /** A copy of the entry (its fields; the same subclass). */
        public Entry copy() {
            try {
                return (Entry) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        /** The name with its customer when the entry belongs to another customer. */
        public String getFullyQualifiedName() {
            String n = getName();
            if (customer != null && !customer.isEmpty()) {
                return n + "@" + customer;
            }
            return n;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{id=" + id + ", name=" + getName() + "}";
        }
    }

    public int type;
    public int id;
    public int version;
    public String name;
    /** Set when the list was changed locally and must be stored again. */
    public int dirtyState;
    public Entry[] entries = new Entry[0];

    public List() {
    }

    public List(int type) {
        this.type = type;
    }

    public int getEntryCount() {
        return entries != null ? entries.length : 0;
    }

    public Entry getEntryById(int id) {
        if (entries == null) {
            return null;
        }
        for (Entry e : entries) {
            if (e != null && e.id == id) {
                return e;
            }
        }
        return null;
    }

    /** The entry of that name (or fully qualified name), ignoring case. */
    public Entry getEntryByName(String name) {
        if (entries == null || name == null) {
            return null;
        }
        for (Entry e : entries) {
            if (e != null && (name.equalsIgnoreCase(e.getName()) || name.equalsIgnoreCase(e.getFullyQualifiedName()))) {
                return e;
            }
        }
        return null;
    }

    /** A copy of the list with its own entry array (the entries are shared). */
    @Override
    public List clone() {
        try {
            List copy = (List) super.clone();
            copy.entries = entries != null ? entries.clone() : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds an entry at the end. */
    public void addEntry(Entry entry) {
        Entry[] old = entries != null ? entries : new Entry[0];
        Entry[] grown = new Entry[old.length + 1];
        System.arraycopy(old, 0, grown, 0, old.length);
        grown[old.length] = entry;
        entries = grown;
    }

    /** Iterates the entries of a list under the entry type {@code T}. */
    public static class EntryIterator<T extends Entry> implements java.util.Iterator<T> {
        private final Entry[] entries;
        private int next;

        public EntryIterator(List list) {
            this.entries = list.entries != null ? list.entries : new Entry[0];
        }

        @Override
        public boolean hasNext() {
            while (next < entries.length && entries[next] == null) {
                next++;
            }
            return next < entries.length;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) {
                throw new java.util.NoSuchElementException();
            }
            return (T) entries[next++];
        }
    }
}
