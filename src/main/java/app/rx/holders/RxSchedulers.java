/*
 * Exposes scheduler handles built by AudioLog.fromCallable from SingletonSupplier indices. Each
 * holder class behind a supplier is initialized no earlier than the first call of that supplier.
 */
package app.rx.holders;

import io.reactivex.A_2;

import scheduling.InlineScheduler;

import streams.AudioLog;

public abstract class RxSchedulers {

    /**
     * Index 3 resolves to ComputationHolder.INSTANCE, and index 0 on the next field resolves to
     * ImmediateSchedulerHolder.INSTANCE.
     */
    public static final A_2 singleThreadScheduler = AudioLog.fromCallable(new SingletonSupplier(3));

    public static final A_2 ioScheduler = AudioLog.fromCallable(new SingletonSupplier(0));

    public static final InlineScheduler computationScheduler;

    static {
        // The results for indices 1 and 2 are discarded. computationScheduler is
        // InlineScheduler.INSTANCE, not a supplier result.
        AudioLog.fromCallable(new SingletonSupplier(1));
        computationScheduler = InlineScheduler.INSTANCE;
        AudioLog.fromCallable(new SingletonSupplier(2));
    }
}
