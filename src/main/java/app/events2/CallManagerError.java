package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

/**
 * The call manager reported an error; code is an SdkError code.
 */
public final class CallManagerError extends CallManagerEvent {
    public final int code;

    public CallManagerError(int code) {
        super("CallManagerError", null);
        this.code = code;
    }

    public String toString() {
        return "CallManagerError(code=" + code + ")";
    }
}
