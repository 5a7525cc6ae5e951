package coroutines.context;

/**
 * Identifies one kind of element in a CoroutineContext: get, minusKey and fold look elements up
 * by it, and each element type has a single shared key instance (for example InterceptorKey).
 */
public interface Key {
}
