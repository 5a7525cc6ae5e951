/*
 * Receives a coroutine's result through resumeWith and exposes its running context.
 */
package coroutines.context;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
