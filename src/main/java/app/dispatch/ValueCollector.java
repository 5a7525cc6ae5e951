/*
 * Forwards each collected value to a stored consumer and returns Unit without suspending.
 */
package app.dispatch;

import app.core.PermissionResult;

public final class ValueCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final kotlin.jvm.functions.Function1 consumer;

    public ValueCollector(final int kind, final kotlin.jvm.functions.Function1 consumer) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    public final Object emit(final Object value, final kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0: {
                ((Boolean) value).booleanValue();
                // For kind 0, the unboxing above throws on a null or non-Boolean value before the
                // consumer runs, and the boxed value itself is passed on.
                consumer.invoke(value);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Any other kind casts to PermissionResult, which fails with ClassCastException
                // for any other type.
                consumer.invoke((PermissionResult) value);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
