package app.callbacks;

/**
 * Produces a value on demand, e.g. a view model store or a factory for a lazily created view
 * model. It is a Kotlin no-argument function, so Kotlin's lazy helpers can take it.
 */
public interface ValueProvider extends kotlin.jvm.functions.Function0<Object> {
    @Override
    Object invoke();
}
