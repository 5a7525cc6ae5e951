package rx.operators;

import i6.o_2;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

public final class SingleMapObservable extends UpstreamObservable {
    public final o_2 mapper;

    public SingleMapObservable(Maybe source, o_2 mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(MaybeObserver observer) {
        // Uses a kind 0 MapObserver, so every success is mapped before it reaches observer.
        this.source.c(new MapObserver(observer, this.mapper, 0));
    }
}
