/*
 * Subject that keeps only the latest value, replays it to each new observer, and then forwards
 * later values. accept raises a version and stores the value under the write lock, and
 * subscribeActual reads both under the read lock. The version saved on each subscription keeps the
 * same value from reaching a new subscriber twice. Values that arrive while a new subscriber is
 * still getting its replay are held in that subscription's ReplayBuffer and drained by
 * subscribeActual afterwards. The subscriber list is a copy-on-write array swapped with
 * compareAndSet, so accept iterates a snapshot without locking.
 */
package app.replay;

import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ReplaySubject extends SubjectBase {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared array meaning no subscribers. remove installs it when the last subscription leaves.
     */
    public static final ReplaySubscription[] EMPTY_SUBSCRIPTIONS = new ReplaySubscription[0];
    public final Lock readLock;
    public final Lock writeLock;
    public final AtomicReference subscribers;
    /**
     * Holds only the most recent value, and is null until the first accept.
     */
    public final AtomicReference value;
    /**
     * Counts accepts. It is written under writeLock and read under readLock in subscribeActual.
     */
    public long version;

    public ReplaySubject() {
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
        subscribers = new AtomicReference(EMPTY_SUBSCRIPTIONS);
        value = new AtomicReference();
    }

    @Override
    public final void accept(Object t) {
        // Nulls are rejected because subscribeActual treats a null value as nothing to replay, and
        // a null ends a ReplayBuffer chunk.
        if (t == null) {
            throw new NullPointerException("value == null");
        }
        Lock lock = this.writeLock;
        lock.lock();
        // Version and value change together under the write lock, so a reader holding the read
        // lock sees a matching pair.
        this.version++;
        this.value.lazySet(t);
        lock.unlock();
        for (ReplaySubscription subscription : (ReplaySubscription[]) this.subscribers.get()) {
            // Compared with startIndex below: if this subscriber's replay already read this
            // version, sending it again would deliver the value twice.
            long currentVersion = this.version;
            if (!subscription.disposed) {
                boolean is_emitting = subscription.emitting;
                // Subscriptions that have already started live delivery skip the monitor and get
                // values straight from here.
                if (!is_emitting) {
                    synchronized (subscription) {
                        if (subscription.disposed) continue;
                        if (subscription.startIndex == currentVersion) continue;
                        // While subscribeActual is still replaying, values are queued, so they
                        // reach the observer after the replayed value and in accept order. The
                        // buffer is created the first time one is needed.
                        if (subscription.replaying) {
                            ReplayBuffer buffer = subscription.buffer;
                            if (buffer == null) {
                                buffer = new ReplayBuffer(0);
                                subscription.buffer = buffer;
                            }
                            buffer.add(t);
                            continue;
                        }
                        // Setting caughtUp tells a subscribeActual that has not yet entered its
                        // replay block to skip the replay, because this live value is newer.
                        subscription.caughtUp = true;
                    }
                    is_emitting = true;
                    subscription.emitting = is_emitting;
                }
                // Delivery runs outside every lock. ReplaySubscription.test drops the value if the
                // subscription was disposed in the meantime.
                subscription.test(t);
            }
        }
    }

    @Override
    public final boolean hasObservers() {
        return ((ReplaySubscription[]) this.subscribers.get()).length != 0;
    }

    /**
     * Removing a subscription that is not in the list, or removing from an empty list, returns
     * without change.
     */
    public final void remove(ReplaySubscription subscription) {
        while (true) {
            AtomicReference subscribers = this.subscribers;
            ReplaySubscription[] current = (ReplaySubscription[]) subscribers.get();
            int length = current.length;
            if (length == 0) {
                return;
            }
            int index = -1;
            for (int i = 0; i < length; i++) {
                if (current[i] == subscription) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            ReplaySubscription[] next;
            // Example: removing index 1 from three entries copies entry 0, then copies entry 2
            // into slot 1, leaving two entries.
            if (length == 1) {
                next = EMPTY_SUBSCRIPTIONS;
            } else {
                next = new ReplaySubscription[length - 1];
                System.arraycopy(current, 0, next, 0, index);
                System.arraycopy(current, index + 1, next, index, length - index - 1);
            }
            // The swap is retried while the array is unchanged. Once another thread replaces the
            // array, the outer loop scans the new one.
            do {
                if (subscribers.compareAndSet(current, next)) {
                    return;
                }
            } while (subscribers.get() == current);
        }
    }

    @Override
    public final void subscribeActual(Observer observer) {
        ReplaySubscription subscription = new ReplaySubscription(observer, this);
        // onSubscribe runs before the subscription is published, so an observer that disposes
        // inside it is removed right after being added.
        observer.onSubscribe(subscription);
        while (true) {
            AtomicReference<ReplaySubscription[]> ref = this.subscribers;
            ReplaySubscription[] oldArray = ref.get();
            int len = oldArray.length;
            ReplaySubscription[] ASS = new ReplaySubscription[len + 1];
            System.arraycopy(oldArray, 0, ASS, 0, len);
            ASS[len] = subscription;
            // If compareAndSet fails, another thread changed the list, and the loop rebuilds from
            // the current array.
            if (ref.compareAndSet(oldArray, ASS)) {
                if (subscription.disposed) {
                    remove(subscription);
                    return;
                }
                if (!subscription.disposed) {
                    Object prev;
                    synchronized (subscription) {
                        // Replay is skipped when accept has already delivered a newer value
                        // (caughtUp is set) or the observer has disposed.
                        if (subscription.disposed || subscription.caughtUp) {
                            return;
                        }
                        ReplaySubject subject = subscription.subject;
                        Lock lock = subject.readLock;
                        lock.lock();
                        // Saving the version read together with the value lets accept skip exactly
                        // that version for this subscriber.
                        subscription.startIndex = subject.version;
                        prev = subject.value.get();
                        lock.unlock();
                        // replaying is set only when there is a value to replay. With no value
                        // yet, later accepts deliver directly, because caughtUp is already true.
                        subscription.replaying = prev != null;
                        subscription.caughtUp = true;
                    }

                    if (prev == null) {
                        return;
                    }
                    // The stored value is delivered first, outside the monitor, ahead of any value
                    // that accept queued.
                    subscription.test(prev);

                    Object item;
                    ReplayBuffer stealBuffer;
                    // Each pass detaches the whole buffer under the monitor and delivers it
                    // outside. A pass that finds no buffer clears replaying under the same
                    // monitor, so later values go straight through. Disposal ends the drain early.
                    while (!subscription.disposed) {
                        synchronized (subscription) {
                            stealBuffer = subscription.buffer;
                            if (stealBuffer == null) {
                                subscription.replaying = false;
                                return;
                            }
                            subscription.buffer = null;
                        }
                        Object[] head = stealBuffer.head;
                        while (head != null) {
                            for (int i2 = 0; i2 < 4; i2++) {
                                item = head[i2];
                                if (item == null) break;
                                subscription.test(item);

                            }
                            head = (Object[]) head[4];
                        }
                    }
                    return;
                }
                return;
            } else if (ref.get() != oldArray) continue;
        }
    }
}
