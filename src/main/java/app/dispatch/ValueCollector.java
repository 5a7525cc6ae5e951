package app.dispatch;

import app.core.PermissionResult;

public final class ValueCollector implements j7.c_2 {
    public final int kind;
    public final V6.l_2 consumer;

    public ValueCollector(final int kind, final V6.l_2 consumer) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    public final Object emit(final Object value, final M6.b_2 continuation) {
        // Kind 0 expects `Boolean` values and any other kind expects `PermissionResult`. Both pass
        // the value to the consumer unchanged.
        switch (kind) {
            case 0: {
                ((Boolean) value).booleanValue();
                consumer.invoke(value);
                return J6.d_2.a;
            }
            default: {
                consumer.invoke((PermissionResult) value);
                return J6.d_2.a;
            }
        }
    }
}
