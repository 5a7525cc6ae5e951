package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

/**
 * A group call placed here was canceled before it came up. emergencyAutoRetry: an emergency call
 * that the client will place again by itself.
 */
public final class GroupCallCanceled extends CallManagerEvent {
    public final int gid;
    public final int reason;
    public final boolean emergencyAutoRetry;

    public GroupCallCanceled(int gid, int reason, boolean emergencyAutoRetry) {
        super("GroupCallCanceled", null);
        this.gid = gid;
        this.reason = reason;
        this.emergencyAutoRetry = emergencyAutoRetry;
    }

    public String toString() {
        return "GroupCallCanceled(gid=" + gid + ", reason=" + reason + ", emergencyAutoRetry=" + emergencyAutoRetry + ")";
    }
}
