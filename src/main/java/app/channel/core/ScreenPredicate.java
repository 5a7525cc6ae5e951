package app.channel.core;

import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import app.viewstate.CallDetailViewState;
import app.viewstate.ViewStateController;

/**
 * Tells whether the call detail screen is current, using one of two sources. The constructor
 * called fixes kind, and source is cast to match that kind.
 */
public final class ScreenPredicate {
    public final int kind;
    public final Object source;

    public ScreenPredicate(ViewStateController viewStateController) {
        this.kind = 0;
        W6.f_2.f("viewStateManager", viewStateController);
        this.source = viewStateController;
    }

    public final boolean isViewStateActive() {
        switch (this.kind) {
            case 0:
                // Kind 0 compares the controller's current state with
                // CallDetailViewState.instance.
                return W6.f_2.a(((ViewStateController) this.source).currentState, CallDetailViewState.instance);
            default:
                return ((ESChatNavigation) this.source).isCurrentScreen(ESChatScreen.CallDetail);
        }
    }

    public ScreenPredicate(ESChatNavigation eSChatNavigation) {
        this.kind = 1;
        W6.f_2.f("navigation", eSChatNavigation);
        this.source = eSChatNavigation;
    }
}
