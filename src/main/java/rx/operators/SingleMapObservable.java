/*
 * Maybe operator that maps its source's success value: each subscription wraps the observer in a
 * kind 0 MapObserver, so a null or failing mapper result reaches the observer as an error.
 */
package rx.operators;

import io.reactivex.functions.Function;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

public final class SingleMapObservable extends UpstreamObservable {
    public final Function mapper;

    public SingleMapObservable(Maybe source, Function mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(MaybeObserver observer) {
        this.source.subscribe(new MapObserver(observer, this.mapper, 0));
    }
}
