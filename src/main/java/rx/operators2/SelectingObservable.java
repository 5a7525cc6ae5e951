/*
 * Subscribes the upstream with an operator observer chosen by kind around the downstream observer.
 * Kinds 2, 3 and 5 share SingleFlatten with modes 1, 2 and 3. Kind 6 uses a serialized observer.
 * Kind 7 and any unlisted value fall to RelayObserver mode 1.
 */
package rx.operators2;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import streams.AudioLog;
import app.support.BaseState;

public final class SelectingObservable extends AbstractObservable {
    public final int kind;

    public SelectingObservable(ObservableSource upstream, int kind) {
        super(upstream);
        this.kind = kind;
    }

    @Override
    public final void subscribeActual(Observer observer) {
        int kind = this.kind;
        ObservableSource upstream = this.source;
        // each kind wraps the downstream observer in a different operator observer
        switch (kind) {
            case 0:
                upstream.subscribe(new PassThroughObserver(0, observer));
                return;
            case 1:
                // Kind 1 uses the no-argument constructor, so downstream must be assigned before
                // subscribing, or early signals would find no downstream.
                SingleFlatten flatten = new SingleFlatten();
                flatten.downstream = observer;
                upstream.subscribe(flatten);
                return;
            case 2:
                upstream.subscribe(new SingleFlatten(1, observer));
                return;
            case 3:
                upstream.subscribe(new SingleFlatten(2, observer));
                return;
            case 4:
                try {
                    throw null;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable error) {
                    BaseState.rethrowFatal(error);
                    AudioLog.reportError(error);
                    NullPointerException nullPointerException = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                    nullPointerException.initCause(error);
                    throw nullPointerException;
                }
            case 5:
                upstream.subscribe(new SingleFlatten(3, observer));
                return;
            case 6:
                // Wrapping in the serialized observer passes signals from the upstream to the
                // downstream one at a time.
                upstream.subscribe(new io.reactivex.observers.e_2(observer));
                return;
            default:
                // Any kind not listed above, negative values included, reaches this branch.
                upstream.subscribe(new RelayObserver(1, observer));
                return;
        }
    }
}
