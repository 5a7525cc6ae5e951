/*
 * Keyed set of elements supporting lookup, removal, combining and folding its entries into an
 * accumulator.
 */
package coroutines.context;

import app.callbacks.Function2;

public interface CoroutineContext {

    Object fold(Object obj, Function2 function2);

    ContextElement get(Key key);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
