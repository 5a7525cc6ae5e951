package events;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

/**
 * A call reported an error: callId is the call's id in the call manager, error the SDK error code
 * and extra the text that came with it (may be null).
 */
public final class CallErrorEvent extends CallManagerEvent {
    public final int callId;
    public final int error;
    public final String extra;

    public CallErrorEvent(int callId, int error, String extra) {
        super("CallError", null);
        this.callId = callId;
        this.error = error;
        this.extra = extra;
    }

    public String toString() {
        return "CallError(callId=" + callId + ", error=" + error + ", extra=" + extra + ")";
    }
}
