/*
 * Observes the inner source created for one debounced value and delivers that value at most once.
 * Delivery happens on the first inner item or on completion. The value goes out only if its index
 * still equals the parent's current index, so a newer value cancels older pending ones.
 */
package rx.operators2;

import java.util.concurrent.atomic.AtomicBoolean;
import streams.AudioLog;

public final class DebounceInnerObserver extends io.reactivex.observers.b_2 {
    public boolean done;
    public final AtomicBoolean fired = new AtomicBoolean();
    public final DebounceObserver parent;
    public final long index;
    public final Object value;

    public DebounceInnerObserver(DebounceObserver debounceObserver, long index, Object value) {
        this.parent = debounceObserver;
        this.index = index;
        this.value = value;
    }

    public final void emit() {
        // The atomic flag stops onNext and onComplete from both delivering if they race.
        if (this.fired.compareAndSet(false, true)) {
            DebounceObserver debounceObserver = this.parent;
            long index = this.index;
            Object value = this.value;
            // only the most recent value is delivered
            if (index == debounceObserver.index) {
                debounceObserver.downstream.onNext(value);
            }
        }
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        emit();
    }

    @Override
    public final void onError(Throwable error) {
        // A second terminal signal is reported to the log instead of the parent, so the parent
        // sees at most one error from this observer.
        if (this.done) {
            AudioLog.reportError(error);
            return;
        }
        this.done = true;
        this.parent.onError(error);
    }

    @Override
    public final void onNext(Object value) {
        if (this.done) {
            return;
        }
        this.done = true;
        // The inner source is disposed after its first item, since later items have no effect.
        dispose();
        emit();
    }
}
