/*
 * Keeps the in-call screen fragment informed of whether the app is showing the call-detail view
 * state. On each change it sets both the user-at-screen flag and back-press handling from that one
 * check.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.fragment.InCallScreenFragment;
import com.milalia.eptt.android.viewState.ViewState;

import app.injection.TextHelpers;
import app.viewstate.CallDetailViewState;
import app.viewstate.ViewStateListener;

public final class ViewStateChangeListener implements ViewStateListener {
    public final InCallScreenFragment fragment;

    public ViewStateChangeListener(InCallScreenFragment inCallScreenFragment) {
        this.fragment = inCallScreenFragment;
    }

    @Override // app.viewstate.ViewStateListener
    public final void onViewStateChanged(ViewState viewState, ViewState viewState2) {
        Intrinsics.checkNotNullParameter(viewState, "viewState");
        Intrinsics.checkNotNullParameter(viewState2, "previousViewState");
        // Only the new state is compared; the previous state just has to be non-null, and a null
        // in either argument throws.
        boolean isCallScreen = viewState.equals(CallDetailViewState.instance);
        TextHelpers.debugInfoBoolean("onAppViewStateChange callScreen=", "ICSF", isCallScreen);
        this.fragment.setUserAtInCallScreen(isCallScreen);
        this.fragment.setBackPressEnabled(isCallScreen);
    }
}
