package app.callbacks;

/**
 * A two-argument function, e.g. the operation of a context fold. It is a Kotlin two-argument
 * function, so it can be passed wherever Kotlin code expects one.
 */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    @Override
    Object invoke(Object first, Object second);
}
