/*
 * List of entries that treats entries with the same id as the same member and tells registered
 * observers about changes. Every mutating method keeps entryIds, the set of ids currently held, in
 * step with the contents, and contains answers from that set, so the single-element adds use it to
 * skip duplicates. Additions reach each GroupMembersObserver through showMemberEntry while the
 * observers lock is held; removals and clears go out through notifyListeners with action objects.
 */
package com.milalia.eptt.android.util.datastructures;

import app.dispatch.ScreenConfigLambda;
import app.talnedor.helpers.ContactEntryKt;
import app.dpad.ActionDispatcher;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.fragment.GroupMembersFragment;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import listener.GroupMembersObserver;
import listeners.ListenerList;

public class ArrayListObservable<T extends List.Entry> extends ArrayList {
    public static final int ZERO_INDEX = 0;

    public final ListenerList observers = new ListenerList();
    /**
     * Mirror of the ids in the list: a fresh set is built after adds and removes, and clear
     * empties it in place.
     */
    public HashSet<Integer> entryIds = new HashSet<>();

    public final boolean add(List.Entry element) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");

        // such a contact entry replaces the current contents
        if ((element instanceof ContactList.Entry) && ContactEntryKt.hasNetwork((ContactList.Entry) element)) {
            clear();
        }

        boolean modified = false;
        // Example: with ids {3, 5}, adding an entry with id 5 returns false and notifies no one;
        // an entry with id 7 is appended, observers are told, and entryIds becomes {3, 5, 7}.
        if (!contains(element)) {
            modified = super.add((T) element);
        }
        if (modified) {
            synchronized (observers) {
                Iterator it = ((ArrayList) observers.listeners).iterator();
                while (it.hasNext()) {
                    GroupMembersObserver observer = (GroupMembersObserver) it.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observer, "$this$notify");
                    observer.showMemberEntry(element);
                }
            }
            // The set is rebuilt from the whole list rather than by adding one id, so it matches
            // the contents after the call.
            ArrayList<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this, 10));
            Iterator<T> iterator = iterator();
            while (iterator.hasNext()) {
                ids.add(Integer.valueOf(iterator.next().id));
            }
            entryIds = CollectionsKt.toHashSet(ids);
        }
        return modified;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof List.Entry)) {
            return false;
        }
        // Membership is by id only: a different entry object with the same id counts as present,
        // and non-entries, including null, never do.
        return entryIds.contains(((List.Entry) element).id);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof List.Entry)) {
            return -1;
        }
        // Index lookups use ArrayList's equals-based search, not the id set.
        return super.indexOf((List.Entry) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof List.Entry)) {
            return -1;
        }
        return super.lastIndexOf((List.Entry) element);
    }

    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof List.Entry)) return false;

        boolean removed = false;
        List.Entry entry = (List.Entry) element;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "element");
        // Finds the first held entry whose id matches the argument's, so the caller may pass any
        // entry that carries that id.
        Iterator<T> iterator = iterator();
        List.Entry match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            if (match.id == entry.id) {
                break;
            }
        }

        if (match != null && super.remove(match)) {
            removed = true;
        }

        // Observers hear of a removal only when an entry with that id was found; the removed entry
        // itself is passed to the ActionDispatcher along with 26.
        if (match != null) {
            ActionDispatcher actionLambda = new ActionDispatcher(26, match);
            observers.notifyListeners(actionLambda);
        }

        ArrayList<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this, 10));
        Iterator<T> idIterator = iterator();
        while (idIterator.hasNext()) {
            ids.add(Integer.valueOf(idIterator.next().id));
        }
        entryIds = CollectionsKt.toHashSet(ids);

        return removed;
    }

    @Override
    public final boolean addAll(Collection elements) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elements, "elements");
        // There is no id check here: every element is appended, so an id already held is stored
        // again while entryIds keeps it once, and a hasNetwork contact entry does not clear the
        // list. Elements are cast to List.Entry only after the append, so a non-entry is stored
        // before the cast throws.
        boolean modified = super.addAll(elements);

        Iterator it = elements.iterator();
        while (it.hasNext()) {
            List.Entry element = (List.Entry) it.next();
            synchronized (observers) {
                Iterator it2 = ((ArrayList) observers.listeners).iterator();
                while (it2.hasNext()) {
                    GroupMembersObserver observer = (GroupMembersObserver) it2.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observer, "$this$notify");
                    // Each element is announced separately, once to each observer, in the
                    // collection's order.
                    observer.showMemberEntry(element);
                }
            }
        }
        ArrayList<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this, 10));
        Iterator<T> iterator = iterator();
        while (iterator.hasNext()) {
            ids.add(Integer.valueOf(iterator.next().id));
        }
        entryIds = CollectionsKt.toHashSet(ids);
        return modified;
    }

    @Override
    public final void clear() {
        // entryIds is emptied in place; observers are then told through notifyListeners with a
        // ScreenConfigLambda built from 17.
        super.clear();
        entryIds.clear();

        if (super.size() == 0) {
            Debugger.i("ALO", "red leader all clear");

            ScreenConfigLambda actionLambda = new ScreenConfigLambda(17);
            observers.notifyListeners(actionLambda);
        }
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elements, "elements");
        // Same as the addAll above but inserting at index; super.addAll throws
        // IndexOutOfBoundsException for an index outside 0..size, before any observer is notified.
        boolean modified = super.addAll(index, elements);

        Iterator it = elements.iterator();
        while (it.hasNext()) {
            List.Entry element = (List.Entry) it.next();
            synchronized (observers) {
                Iterator it2 = ((ArrayList) observers.listeners).iterator();
                while (it2.hasNext()) {
                    GroupMembersObserver observer = (GroupMembersObserver) it2.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observer, "$this$notify");
                    observer.showMemberEntry(element);
                }
            }
        }
        ArrayList<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this, 10));
        Iterator<T> iterator = iterator();
        while (iterator.hasNext()) {
            ids.add(Integer.valueOf(iterator.next().id));
        }
        entryIds = CollectionsKt.toHashSet(ids);
        return modified;
    }

    @Override
    public final void add(int index, Object element) {
        // The cast throws ClassCastException for a non-entry; unlike add(List.Entry), this
        // overload does not clear the list for hasNetwork contact entries.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((List.Entry) element, "element");

        if (!contains(element)) {
            super.add(index, (T) element);

            synchronized (observers) {
                Iterator it = ((ArrayList) observers.listeners).iterator();
                while (it.hasNext()) {
                    GroupMembersObserver observer = (GroupMembersObserver) it.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observer, "$this$notify");
                    observer.showMemberEntry((List.Entry) element);
                }
            }
            ArrayList<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this, 10));
            Iterator<T> iterator = iterator();
            while (iterator.hasNext()) {
                ids.add(Integer.valueOf(iterator.next().id));
            }
            entryIds = CollectionsKt.toHashSet(ids);
        }
    }

    @Override
    public final boolean add(Object element) {
        // Routes the untyped add that Collection callers use through the id check and observer
        // notification above.
        return add((List.Entry) element);
    }
}
