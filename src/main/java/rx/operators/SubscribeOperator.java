package rx.operators;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.ObservableSource;

import io.reactivex.internal.operators.observable.ObservableReduceMaybe.ReduceObserver;

// kind selects the kind of source and the observer that bridges it to the MaybeObserver.
public final class SubscribeOperator extends Maybe {
    public final int kind;
    public final Object op;
    public final Object source;

    public SubscribeOperator(Object obj, int i, Object obj2) {
        super();
        this.kind = i;
        this.source = obj;
        this.op = obj2;
    }

    @Override
    public final void subscribeActual(MaybeObserver observer) {
        // op must match the kind: Predicate for 0, BiFunction for 1, Function otherwise. A mismatch throws
        // ClassCastException here. Kind 0 filters a Single source, kind 1 wraps a ObservableSource source in ReduceObserver,
        // and other kinds turn a Single result into a Notification signal.
        switch (this.kind) {
            case 0:
                ((Single) this.source).subscribe(new InnerObserver(observer, 0, (Predicate) this.op));
                return;
            case 1:
                ((ObservableSource) this.source).subscribe(new ReduceObserver(observer, (BiFunction) this.op));
                return;
            default:
                ((Single) this.source).subscribe(new MapObserver(observer, (Function) this.op, 1));
                return;
        }
    }
}
