/*
 * One shared instance, created on class initialization; SingletonSupplier returns it for index 3.
 */
package app.rx.holders;

public abstract class ComputationHolder {

    public static final io.reactivex.internal.schedulers.e_2 INSTANCE = new io.reactivex.internal.schedulers.e_2(io.reactivex.internal.schedulers.e_2.c);
}
