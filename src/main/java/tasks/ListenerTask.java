package tasks;

import app.events2.CallStateEvent2;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.core.common.CallHistEntry;

/**
 * Delivers one call manager event to a listener on the listener's handler (CallEventDispatcher
 * posts it). kind selects the event: 23 is a finished call's history entry (payload a
 * CallHistEntry). The listener must be a CallManagerEventListener, or run() throws
 * ClassCastException.
 */
public final class ListenerTask implements Runnable {
    public final Object listener;
    public final int kind;
    public final Object payload;

    public ListenerTask(Object listener, int kind, Object payload) {
        this.listener = listener;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23:
                ((CallManagerEventListener) listener).dispatchEvent(new CallStateEvent2((CallHistEntry) payload));
                return;
            default:
                return;
        }
    }
}
