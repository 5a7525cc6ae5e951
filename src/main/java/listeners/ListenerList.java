package listeners;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A thread-safe list of listeners. A listener is held at most once; registering it again does
 * nothing. Notifying runs the given action for every listener on the calling thread while the
 * list's monitor is held, so callers that iterate the backing list themselves synchronize on the
 * ListenerList too.
 *
 * <p>Callers reach the backing list under several names (list, items, listeners, elements) and
 * register, notify and remove through several method names; all of them are the same list and
 * the same operations.
 */
public final class ListenerList<T> implements Iterable<T> {
    /** The backing list, in registration order. */
    public final ArrayList<T> list = new ArrayList<>();
    /** The same list as {@link #list}. */
    public final ArrayList<T> items = list;
    /** The same list as {@link #list}. */
    public final ArrayList<T> listeners = list;
    /** The same list as {@link #list}. */
    public final ArrayList<T> elements = list;

    /** Adds the listener unless it is already there; returns true when it was added. */
    public synchronized boolean add(T listener) {
        if (listener == null || list.contains(listener)) {
            return false;
        }
        return list.add(listener);
    }

    public boolean register(T listener) {
        return add(listener);
    }

    public boolean addListener(T listener) {
        return add(listener);
    }

    /** Removes the listener; returns true when it was there. */
    public synchronized boolean remove(T listener) {
        return list.remove(listener);
    }

    public boolean unregister(T listener) {
        return remove(listener);
    }

    public boolean removeListener(T listener) {
        return remove(listener);
    }

    public synchronized boolean contains(T listener) {
        return list.contains(listener);
    }

    public synchronized int size() {
        return list.size();
    }

    public synchronized void clear() {
        list.clear();
    }

    /** A copy of the listeners, safe to iterate without the lock. */
    public synchronized List<T> toList() {
        return new ArrayList<>(list);
    }

    /** Iterates over a copy, so listeners may unregister themselves while being visited. */
    @Override
    public Iterator<T> iterator() {
        return toList().iterator();
    }

    /** Runs the action for every listener while the list's monitor is held. */
    public synchronized void notifyListeners(Function1<? super T, ?> action) {
        for (T listener : new ArrayList<>(list)) {
            action.invoke(listener);
        }
    }

    public void notify(Function1<? super T, ?> action) {
        notifyListeners(action);
    }

    public void dispatch(Function1<? super T, ?> action) {
        notifyListeners(action);
    }

    public void fire(Function1<? super T, ?> action) {
        notifyListeners(action);
    }

    public void forEachSubscriber(Function1<? super T, ?> action) {
        notifyListeners(action);
    }

    public void forEachListener(Function1<? super T, ?> action) {
        notifyListeners(action);
    }
}
