/*
 * Callable that returns one of four shared scheduler instances by index. Reading a holder's field
 * is what triggers that holder's one-time creation, so nothing is built until call runs.
 */
package app.rx.holders;

import java.util.concurrent.Callable;

public final class SingletonSupplier implements Callable {

    public final int index;

    public SingletonSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object call() {
        switch (this.index) {
            case 0:
                return ImmediateSchedulerHolder.INSTANCE;
            case 1:
                return ObservableHolder.INSTANCE;
            case 2:
                return MaybeHolder.INSTANCE;
            case 3:
                return ComputationHolder.INSTANCE;
            // Indices outside 0 to 3 return null rather than throwing.
            default:
                return null;
        }
    }
}
