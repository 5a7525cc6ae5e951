package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

/**
 * A call placed here was canceled before it came up; reason is the server's cause.
 */
public final class CallCanceledEvent extends CallManagerEvent {
    public final int reason;

    public CallCanceledEvent(int reason) {
        super("CallCanceled", null);
        this.reason = reason;
    }

    public String toString() {
        return "CallCanceled(reason=" + reason + ")";
    }
}
