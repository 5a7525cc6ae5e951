package disposables;

import C2.DisposableTable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.support.BaseState;

import k6.Requires;

/**
 * Holds child handles in an open-addressed hash table (mode 0) or a linked list. After dispose,
 * add disposes its argument at once instead of keeping it.
 */
public final class DisposableCollection implements DisposableHandle {

    /**
     * @param mode 0 keeps the disposables in a hash table, any other value in a linked list
     */
    public DisposableCollection(final int mode) {
        // Fixed for the object's life; it decides the runtime type of resources and every cast
        // made on it.
        this.mode = mode;
    }

    /**
     * Adds a disposable to this container or disposes it if the container has been disposed.
     * @param disposable the disposable to add, not-null
     * @return true if successful, false if this container has been disposed
     */
    public final boolean add(final DisposableHandle disposable) {
        if (mode == 0) {
            // Only mode 0 rejects null up front.
            Requires.requireNonNull("disposable is null", disposable);
        }
        // The volatile read skips the lock when already disposed. The check is repeated under the
        // lock because dispose may run in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    if (mode == 0) {
                        DisposableTable table = (DisposableTable) resources;
                        if (table == null) {
                            // Capacity of 16 with a load factor of 0.75
                            table = new DisposableTable();
                            // Shift binds looser than minus: numberOfLeadingZeros(15) is 28, 32 -
                            // 28 = 4, 1 << 4 = 16. That gives mask 15 and maxSize 12.
                            final int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
                            table.mask = capacity - 1;
                            table.maxSize = (int) (0.75F * capacity);
                            table.keys = new Object[capacity];
                            resources = table;
                        }
                        table.add(disposable);
                    } else {
                        List<DisposableHandle> set = (LinkedList<DisposableHandle>) resources;
                        if (set == null) {
                            set = new LinkedList<>();
                            resources = set;
                        }
                        set.add(disposable);
                    }

                    return true;
                }
            }
        }
        // Reached only when disposed, before or under the lock; the handle is disposed so it is
        // not left unowned.
        disposable.dispose();
        return false;
    }


    /**
     * Removes and disposes the given disposable if it is part of this container.
     * @param disposable the disposable to remove and dispose, not-null
     * @return true if the operation was successful
     */
    public final boolean removeAndDispose(final DisposableHandle disposable) {
        // Disposes only what was actually removed; handles not held here are left untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Removes the given disposable if it is part of this container.
     * @param disposable the disposable to remove, not-null
     * @return true if the operation was successful
     */
    public final boolean remove(final DisposableHandle disposable) {
        if (mode == 0) {
            Requires.requireNonNull("disposables is null", disposable);
        }
        if (!disposed) {
            synchronized (this) {
                if (disposed) {
                    return false;
                }
                if (mode == 0) {
                    final DisposableTable table = (DisposableTable) resources;
                    if (table == null) {
                        return false;
                    }
                    final Object[] keys = (Object[]) table.keys;
                    final int mask = table.mask;
                    // Open addressing: probe from the mixed hash until the entry or an empty slot is found
                    final int hash = disposable.hashCode() * -1640531527;
                    // Folding the high half into the low bits matters because the mask keeps only
                    // the low bits.
                    int pos = (hash ^ hash >>> 16) & mask;
                    Object current = keys[pos];
                    if (current == null) {
                        return false;
                    }
                    while (!current.equals(disposable)) {
                        pos = pos + 1 & mask;
                        current = keys[pos];
                        if (current == null) {
                            return false;
                        }
                    }
                    table.removeEntry(pos, mask, keys);
                } else {
                    final LinkedList<DisposableHandle> set = (LinkedList<DisposableHandle>) resources;
                    if (set == null || !set.remove(disposable)) {
                        return false;
                    }
                }
            }
            // The handle is removed but not disposed.
            return true;
        }
        return false;
    }


    /** Number of disposables held in the hash table */
    public int size() {
        // Valid for mode 0 only, since resources is cast to the table type.
        if (disposed)
            return 0;
        synchronized (this) {
            if (disposed)
                return 0;

            DisposableTable set = (DisposableTable) resources;
            if (set != null) {
                return set.size;
            }
            return 0;
        }
    }




    @Override
    public final void dispose() {
        if (disposed) {
            return;
        }
        final Object set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // Flag and contents are swapped out under the lock; children are disposed after it is
            // released. Later adds see the flag and dispose their argument.
            disposed = true;
            set = resources;
            resources = null;
        }

        List<Throwable> errors = null;

        if (set != null) {
            if (mode == 0) {
                // Empty slots hold null and fail the instanceof test.
                for (final Object entry : (Object[]) ((DisposableTable) set).keys) {
                    if (entry instanceof DisposableHandle) {
                        try {
                            ((DisposableHandle) entry).dispose();
                        } catch (final Throwable ex) {
                            // Fatal errors propagate at once. Others are collected so every
                            // remaining child still gets disposed.
                            BaseState.rethrowFatal(ex);
                            if (errors == null)
                                errors = new ArrayList<Throwable>();

                            errors.add(ex);
                        }
                    }
                }
            } else {
                for (final DisposableHandle disposable : (List<DisposableHandle>) set) {
                    try {
                        disposable.dispose();
                    } catch (final Throwable ex) {
                        BaseState.rethrowFatal(ex);
                        if (errors == null)
                            errors = new ArrayList<Throwable>();

                        errors.add(ex);
                    }
                }
            }
            if (errors != null) {
                // One error is rethrown on its own (checked ones wrapped); several become a
                // CompositeException.
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow(errors.get(0));
                }

                throw new CompositeException(errors);
            }
        }

    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }





    /**
     * Written only under the lock; volatile so the unlocked fast-path checks see the update.
     */
    public volatile boolean disposed;
    /**
     * Guarded by this. Null until the first add, then a DisposableTable in mode 0 or a LinkedList
     * otherwise.
     */
    public Object resources;
    public final int mode;
}
