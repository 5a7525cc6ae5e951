/*
 * Passes a value to the wrapped observer only when the owning SingleLiveEvent's pending flag is
 * set, clearing the flag in the same atomic step. Each set value is delivered once, and
 * redeliveries are dropped.
 */
package app.ui.snackbar;

import androidx.lifecycle.Observer;

public final class SingleEventObserver implements Observer {
    public final SingleLiveEvent liveData;
    public final Observer observer;

    public SingleEventObserver(final SingleLiveEvent liveData, final Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override // onChanged(Ljava/lang/Object;)V
    public final void onChanged(final Object o) {
        if (this.liveData.pending.compareAndSet(true, false)) {
            this.observer.onChanged(o);
        }
    }
}
