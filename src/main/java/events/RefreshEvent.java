package events;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

/**
 * The call manager's calls are to be read again by its listeners (ListenerNotifyTask kind 0). It
 * carries nothing, so one shared instance serves.
 */
public final class RefreshEvent extends CallManagerEvent {
    public static final RefreshEvent INSTANCE = new RefreshEvent();

    private RefreshEvent() {
        super("Refresh", null);
    }

    public String toString() {
        return "Refresh";
    }
}
