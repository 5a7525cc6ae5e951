/*
 * One shared PooledScheduler, created on class initialization; SingletonSupplier returns it for
 * index 1.
 */
package app.rx.holders;

import scheduling.PooledScheduler;

public abstract class ObservableHolder {

    public static final PooledScheduler INSTANCE = new PooledScheduler();
}
