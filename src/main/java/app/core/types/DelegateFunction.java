package app.core.types;

/**
 * A function object that a wrapper (an observer or a listener adapter) hands on to; the
 * wrapper's equality is decided by it. It is a Kotlin function value, so Kotlin code can take it
 * where a function is expected.
 */
public interface DelegateFunction extends kotlin.Function<Object> {
}
