/*
 * Singleton key, so code refers to INSTANCE instead of creating new keys.
 */
package coroutines.context;

public final class InterceptorKey implements Key {
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
