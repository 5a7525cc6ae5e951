/*
 * Sets the selected flag on each contact item in a list by whether its contact id appears in a
 * given array of entries. The first pass collects the matching items and marks them true, and the
 * second collects the rest and marks them false.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.ContactItem;

import com.milalia.eptt.core.common.ContactList;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ContactSelectionUtil {

    // Marks the items whose contact id is among the given entries as selected, all others as not selected
    public static final void markSelectedContacts(final ArrayList entriesIn, final ContactList.Entry[] entries) {
        // entriesIn must be non-null. entries is not checked, but it is read only when entriesIn
        // has items, so an empty list returns at once.
        Intrinsics.checkNotNullParameter(entriesIn, "entriesIn");
        final ArrayList matching = new ArrayList();
        final Iterator iterator = entriesIn.iterator();
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            // Each element must be a ContactItem, or the cast throws ClassCastException.
            final ContactItem item = (ContactItem) next;
            // The id list is rebuilt from entries for every item, with ids boxed as Integer so
            // contains compares by value. Example: entries with ids 3 and 7 select an item whose
            // entry id is 7 and leave one with id 4 out.
            final ArrayList ids = new ArrayList(entries.length);
            for (final ContactList.Entry entry : entries) {
                ids.add(Integer.valueOf(entry.id));
            }
            if (ids.contains(item.entry.id)) {
                matching.add(next);
            }
        }
        final Iterator matchingIterator = matching.iterator();
        while (matchingIterator.hasNext()) {
            ((ContactItem) matchingIterator.next()).selected = true;
        }
        // This pass uses the same test negated, so every item ends with exactly one flag value,
        // and items that were selected but are no longer listed are cleared.
        final ArrayList remaining = new ArrayList();
        final Iterator iterator2 = entriesIn.iterator();
        while (iterator2.hasNext()) {
            final Object next = iterator2.next();
            final ContactItem item = (ContactItem) next;
            final ArrayList ids = new ArrayList(entries.length);
            for (final ContactList.Entry entry : entries) {
                ids.add(Integer.valueOf(entry.id));
            }
            if (!ids.contains(item.entry.id)) {
                remaining.add(next);
            }
        }
        final Iterator remainingIterator = remaining.iterator();
        while (remainingIterator.hasNext()) {
            ((ContactItem) remainingIterator.next()).selected = false;
        }
    }
}
