package sdkevents;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.core.common.AutoCallState;

/**
 * The automatic call tester changed state; state may be null, which observers drop.
 */
public final class AutoCallStateEvent extends CallManagerEvent {
    public final AutoCallState state;

    public AutoCallStateEvent(AutoCallState state) {
        super("AutoCallState", null);
        this.state = state;
    }

    public String toString() {
        return "AutoCallState(state=" + state + ")";
    }
}
