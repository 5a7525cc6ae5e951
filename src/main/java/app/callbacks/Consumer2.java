package app.callbacks;

/**
 * A one-argument callback whose result callers mostly ignore (they return Unit). It is a Kotlin
 * one-argument function, so it can be passed wherever Kotlin code expects one.
 */
public interface Consumer2 extends kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    Object invoke(Object value);
}
