package app.callbacks;

/**
 * A no-argument callback that produces a value (often Unit). It is a Kotlin no-argument
 * function, so it can be passed wherever Kotlin code expects one.
 */
public interface Function0 extends kotlin.jvm.functions.Function0 {
    @Override
    Object invoke();
}
