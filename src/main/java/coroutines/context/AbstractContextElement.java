/*
 * Base for a context element that keeps one fixed key and acts as a one-element context. fold
 * applies the operation once to itself, while get, minusKey and plus pass this element to helpers
 * in a_2.
 */
package coroutines.context;

import app.callbacks.Function2;
import runtime.Checks;

public abstract class AbstractContextElement implements ContextElement {
    private final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public Object fold(Object r, Function2 function2) {
        // A null operation is rejected before it runs, so fold returns whatever the operation
        // returns for the accumulator and this element.
        Checks.checkParameter("operation", function2);
        return function2.invoke(r, this);
    }

    @Override
    public ContextElement get(Key key) {
        return kotlin.coroutines.a_2.a(this, key);
    }

    @Override
    public Key getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return kotlin.coroutines.a_2.b(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return kotlin.coroutines.a_2.c(this, coroutineContext);
    }
}
