/*
 * Answers whether the call detail screen is current, using one of two sources fixed by the
 * constructor. Kind 0 compares the ViewStateController's current state with CallDetailViewState.
 * Kind 1 asks ESChatNavigation whether CallDetail is the current screen. isViewStateActive casts
 * the source according to kind, so each constructor sets the pair together.
 */
package app.channel.core;

import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import app.viewstate.CallDetailViewState;
import app.viewstate.ViewStateController;

public final class ScreenPredicate {
    public final int kind;
    /**
     * Typed as Object so one field can hold either source; kind records which type it actually is.
     */
    public final Object source;

    public ScreenPredicate(ViewStateController viewStateController) {
        this.kind = 0;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewStateController, "viewStateManager");
        this.source = viewStateController;
    }

    public final boolean isViewStateActive() {
        switch (this.kind) {
            case 0:
                // Compares by equality with the CallDetailViewState singleton, so any other state,
                // including null, gives false.
                return kotlin.jvm.internal.Intrinsics.areEqual(((ViewStateController) this.source).currentState, CallDetailViewState.instance);
            default:
                return ((ESChatNavigation) this.source).isCurrentScreen(ESChatScreen.CallDetail);
        }
    }

    public ScreenPredicate(ESChatNavigation eSChatNavigation) {
        this.kind = 1;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eSChatNavigation, "navigation");
        this.source = eSChatNavigation;
    }
}
