package di;

/**
 * A {@link Provider} that caches the first value returned by its delegate.
 */
public final class DoubleCheck implements Provider
{

    /**
     * A sentinel distinct from any delegate result, so a null result is cached like any other
     * value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider delegate;
    public volatile Object cached;

    @Override
    public Object get() {
        // The first read takes no lock. The second read under the lock stops two threads from both
        // calling the delegate.
        Object result = cached;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = cached;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    Object currentInstance = cached;
                    // The delegate may have re-entered get() and stored a different value.
                    boolean isReentrant =
                            !(currentInstance == UNINITIALIZED || currentInstance == result);
                    if (isReentrant) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }
                    cached = result;
                    // Drops the delegate so it can be collected. It is never read again once
                    // cached holds a result.
                    delegate = null;
                }
            }
        }
        return result;
    }

    /**
     * Returns a {@link Provider} that caches the value from the given delegate. If {@code delegate} is
     * already a {@link DoubleCheck}, it is returned directly.
     */
    public static Provider of(Provider delegate) {
        if (null == delegate) {
            throw new NullPointerException();
        }
        // Returns an existing DoubleCheck unchanged rather than wrapping it in a second lock and
        // check.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        DoubleCheck doubleCheck = new DoubleCheck();
        // Must be the sentinel before the first get(), or get() returns the default null without
        // calling the delegate.
        doubleCheck.cached = UNINITIALIZED;
        doubleCheck.delegate = delegate;
        return doubleCheck;
    }
}
