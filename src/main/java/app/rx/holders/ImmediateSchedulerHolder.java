/*
 * One shared instance, created on class initialization; SingletonSupplier returns it for index 0.
 */
package app.rx.holders;

public abstract class ImmediateSchedulerHolder {

    public static final io.reactivex.internal.schedulers.a_2 INSTANCE = new io.reactivex.internal.schedulers.a_2();
}
