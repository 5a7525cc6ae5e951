package rx.operators2;

import fusion.ObservableFusible;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.Observable;

public final class ObservableWrapper extends Single implements ObservableFusible {
    public final Observable source;

    public ObservableWrapper(Observable source) {
        this.source = source;
    }

    @Override
    public final Observable fuseToObservable() {
        return new SelectingObservable(this.source, 0);
    }

    @Override
    public final void subscribeActual(SingleObserver observer) {
        this.source.subscribe(new PassThroughObserver(2, observer));
    }
}
