package app.messaging.state;

import app.callbacks.Consumer2;

import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.core.common.MessageMetaData;

/**
 * Predicate matching a message id; the mode selects whether the input is a raw id or a message.
 */
public final class MessageIdMatcher implements Consumer2 {
    public final int mode;
    public final long messId;

    public MessageIdMatcher(int mode, long messId) {
        this.mode = mode;
        this.messId = messId;
    }

    @Override
    public final Object invoke(Object o) {
        // Mode 0 expects a Long and every other mode a Message2. A mismatched input throws
        // ClassCastException, and a null Long throws NullPointerException when unboxed.
        switch (mode) {
            case 0:
                return ((Long) o).longValue() == messId;
            // Mode 1 and the default branch behave the same.
            case 1:
                {
                    MessageMetaData data = (Message2) o;
                    return data.mid == messId;
                }
            default:
                return ((Message2) o).mid == messId;
        }
    }
}
