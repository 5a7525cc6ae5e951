/*
 * One shared ThreadScheduler, created on class initialization; SingletonSupplier returns it for
 * index 2.
 */
package app.rx.holders;

import scheduling.ThreadScheduler;

public abstract class MaybeHolder {

    public static final ThreadScheduler INSTANCE = new ThreadScheduler();
}
