/*
 * Runs a stored action when a collected DpadSoftKey matches the side chosen by kind, left for 0
 * and right otherwise, and ignores every other key.
 */
package app.dispatch;

import com.milalia.eptt.android.dpad.DpadSoftKey;

public final class LeftKeyCollector implements kotlinx.coroutines.flow.FlowCollector {
    // 0 reacts to the left soft key, any other value to the right one
    public final int kind;

    public final kotlin.jvm.functions.Function0 action;

    public LeftKeyCollector(final int kind, final kotlin.jvm.functions.Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object emit(final Object value, final kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0: {
                // A value that is not a DpadSoftKey fails the cast with ClassCastException, and a
                // null value makes the enum switch throw NullPointerException.
                switch ((DpadSoftKey) value) {
                    case LEFT: {
                        action.invoke();
                        break;
                    }
                    default:
                        break;
                }

                // Returns Unit at once without suspending; the action has already run
                // synchronously inside emit.
                return kotlin.Unit.INSTANCE;
            }
            default: {
                switch ((DpadSoftKey) value) {
                    case RIGHT: {
                        action.invoke();
                        break;
                    }
                    default:
                        break;
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
