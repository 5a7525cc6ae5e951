package app.dispatch;

import com.milalia.eptt.android.dpad.DpadSoftKey;

public final class LeftKeyCollector implements j7.c_2 {
    // 0 reacts to the left soft key, any other value to the right one
    public final int kind;

    public final V6.a_2 action;

    public LeftKeyCollector(final int kind, final V6.a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    /**
     * Keys other than the one selected by kind are ignored. The same value is returned whether or
     * not the action ran.
     */
    @Override
    public final Object emit(final Object value, final M6.b_2 continuation) {
        switch (kind) {
            case 0: {
                // A null value throws `NullPointerException` when switched on as an enum.
                switch ((DpadSoftKey) value) {
                    case LEFT: {
                        action.invoke();
                        break;
                    }
                    default:
                        break;
                }

                return J6.d_2.a;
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

                return J6.d_2.a;
            }
        }
    }
}
