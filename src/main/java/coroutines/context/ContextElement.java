/*
 * A context that is itself a single entry, identified by its key.
 */
package coroutines.context;

public interface ContextElement extends CoroutineContext {
    Key getKey();
}
