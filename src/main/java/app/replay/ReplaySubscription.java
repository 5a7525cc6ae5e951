/*
 * Links one observer to a ReplaySubject and holds the per-subscriber state that the subject reads
 * and writes during replay and delivery. test is the delivery call: it forwards to onNext unless
 * the subscription is disposed.
 */
package app.replay;

import io.reactivex.Observer;

public final class ReplaySubscription implements io.reactivex.disposables.Disposable, io.reactivex.functions.Predicate {
    public final Observer downstream;
    public final ReplaySubject subject;

    /**
     * Volatile, so accept and subscribeActual see a disposal made on another thread without
     * holding the monitor.
     */
    public volatile boolean disposed;

    /**
     * Set by accept once live delivery starts, and never cleared afterwards.
     */
    public boolean emitting;

    /**
     * Values held by accept during replay. Guarded by this object's monitor.
     */
    public ReplayBuffer buffer;

    /**
     * Once set, subscribeActual skips the replay.
     */
    public boolean caughtUp;

    /**
     * True while subscribeActual still has the replayed value or queued values to deliver.
     */
    public boolean replaying;

    /**
     * The version read together with the replayed value.
     */
    public long startIndex;

    public ReplaySubscription(Observer downstream, ReplaySubject subject) {
        this.downstream = downstream;
        this.subject = subject;
    }

    @Override
    public final void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            // Only the first call removes the subscription from the subject.
            this.subject.remove(this);
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    @Override
    public final boolean test(Object item) {
        if (disposed) {
            return false;
        }
        this.downstream.onNext(item);
        // Always false, so a walk driven by this predicate, such as ReplayBuffer.forEach, never
        // stops early.
        return false;
    }
}
