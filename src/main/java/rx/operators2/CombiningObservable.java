/*
 * Builds the subscription chain for one of two operators, chosen by kind. Kind 0 wraps the
 * downstream in a serialized observer and feeds main-source values through MergeObserver. Both
 * subscriptions share one two-slot composite disposable. Any other kind hands the downstream and
 * the other source to a DatabaseOpenHelper and subscribes it to the main source.
 */
package rx.operators2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.ArrayCompositeDisposable;

public final class CombiningObservable extends AbstractObservable {
    public final int kind;
    public final ObservableSource other;

    public CombiningObservable(Observable upstream, ObservableSource other, int kind) {
        super(upstream);
        this.kind = kind;
        this.other = other;
    }

    @Override
    public final void subscribeActual(Observer observer) {
        switch (this.kind) {
            case 0:
                io.reactivex.observers.e_2 serialized = new io.reactivex.observers.e_2(observer);
                ArrayCompositeDisposable arrayCompositeDisposable = new ArrayCompositeDisposable(2);
                // The composite reaches the downstream before either source is subscribed, so
                // disposing from downstream covers both subscriptions.
                serialized.onSubscribe(arrayCompositeDisposable);
                MergeObserver mergeObserver = new MergeObserver(serialized, arrayCompositeDisposable);
                CombineInnerObserver combineInnerObserver = new CombineInnerObserver(arrayCompositeDisposable, mergeObserver, serialized);
                // The other source is subscribed first, so its observer is in place before any
                // main-source value reaches MergeObserver.
                this.other.subscribe(combineInnerObserver);
                this.source.subscribe(mergeObserver);
                return;
            default:
                DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(observer, this.other);
                // The downstream receives the helper's upstream handle before the main source is
                // subscribed.
                observer.onSubscribe(databaseOpenHelper.upstream);
                this.source.subscribe(databaseOpenHelper);
                return;
        }
    }
}
