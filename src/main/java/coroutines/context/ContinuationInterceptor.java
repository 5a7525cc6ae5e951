/*
 * Context element that can wrap continuations and later release the wrapped ones.
 */
package coroutines.context;

public interface ContinuationInterceptor extends ContextElement {
    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
