/*
 * Observes the main source and lets values through only once the volatile done flag has been set.
 * The flag is not set in this class. Completion or error from the main source disposes the shared
 * composite before forwarding, which also ends the other subscription.
 */
package rx.operators2;

import disposables.DisposableHandle;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.ArrayCompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class MergeObserver implements Observer {
    public final ArrayCompositeDisposable disposables;
    public volatile boolean done;
    /**
     * Records that the gate has opened, so after the first value passes, done is no longer read.
     */
    public boolean emitted;
    public final io.reactivex.observers.e_2 downstream;
    public DisposableHandle upstream;

    public MergeObserver(io.reactivex.observers.e_2 downstream, ArrayCompositeDisposable arrayCompositeDisposable) {
        this.downstream = downstream;
        this.disposables = arrayCompositeDisposable;
    }

    @Override
    public final void onComplete() {
        // Disposing first stops the other source before the downstream sees completion.
        this.disposables.dispose();
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable error) {
        this.disposables.dispose();
        this.downstream.onError(error);
    }

    @Override
    public final void onNext(Object value) {
        // values are dropped until done has been set
        if (this.emitted) {
            this.downstream.onNext(value);
        } else if (this.done) {
            this.emitted = true;
            this.downstream.onNext(value);
        }
    }

    @Override
    public final void onSubscribe(DisposableHandle disposableHandle) {
        // Only when the check accepts the handle is it kept as upstream and given to the composite
        // with index 0.
        if (DisposableHelper.f(this.upstream, disposableHandle)) {
            this.upstream = disposableHandle;
            this.disposables.a(0, disposableHandle);
        }
    }
}
