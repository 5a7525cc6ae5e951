package coroutines.context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

/**
 * A single element acting as a whole context; the only state it keeps is its key.
 */
public abstract class AbstractContextElement implements ContextElement {
    private final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public Object fold(Object r, Function2 function2) {
        Intrinsics.checkNotNullParameter(function2, "operation");
        // The operation runs exactly once, with this element as the only entry.
        return function2.invoke(r, this);
    }

    @Override
    public ContextElement get(Key key) {
        return kotlin.coroutines.CoroutineContext.a(this, key);
    }

    @Override
    public Key getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return kotlin.coroutines.CoroutineContext.b(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return kotlin.coroutines.CoroutineContext.c(this, coroutineContext);
    }
}
