package app.listeners;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

/**
 * Listeners of one kind, notified in the order they were added. Callers that walk the list lock
 * the ListenerList itself, so add, remove and dispatch lock it too. items and listeners are the
 * same list.
 */
public final class ListenerList {
    public final ArrayList items = new ArrayList();
    public final ArrayList listeners = items;

    /** Adds the listener once; adding it again leaves a single entry. */
    public synchronized void add(Object listener) {
        if (!items.contains(listener)) {
            items.add(listener);
        }
    }

    public synchronized void remove(Object listener) {
        items.remove(listener);
    }

    /** Calls action on each listener, holding the lock, over a copy so a listener may remove itself. */
    public synchronized void dispatch(Function1 action) {
        for (Object listener : new ArrayList(items)) {
            action.invoke(listener);
        }
    }
}
