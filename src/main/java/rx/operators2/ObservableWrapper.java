/*
 * Wraps an Observable for a different base type. Direct subscription relays through
 * PassThroughObserver mode 2. The fused form is a SelectingObservable of kind 0, which uses
 * PassThroughObserver mode 0 instead.
 */
package rx.operators2;

import fusion.ObservableFusible;
import io.reactivex.B_2;
import io.reactivex.E_2;
import io.reactivex.Observable;

public final class ObservableWrapper extends B_2 implements ObservableFusible {
    public final Observable source;

    public ObservableWrapper(Observable source) {
        this.source = source;
    }

    @Override
    public final Observable fuseToObservable() {
        return new SelectingObservable(this.source, 0);
    }

    @Override
    public final void subscribeActual(E_2 observer) {
        this.source.subscribe(new PassThroughObserver(2, observer));
    }
}
