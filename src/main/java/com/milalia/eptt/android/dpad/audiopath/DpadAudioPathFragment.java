/*
 * Adds directional-pad behaviour to the audio path widget screen. onCreate registers the
 * fragment's back callback with the host activity, and onViewCreated hands the recycler view and
 * toolbar controller to a helper that returns focus to the list after the drawer closes. The
 * toolbar controller must be assigned before the view is created, or onViewCreated throws.
 */
package com.milalia.eptt.android.dpad.audiopath;

import app.backpress.MultiBackCallback;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import com.milalia.eptt.android.dpad.DpadUiUtilKt;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.jcommon.Debugger;

public final class DpadAudioPathFragment extends AudioPathWidgetFragment {

    public final MultiBackCallback onBackPressedCallback;

    public ESChatToolbarController toolbarController;

    public ESChatNavigation navigation;

    /**
     * Default constructor.
     */
    public DpadAudioPathFragment() {
        // Built in the constructor so the callback already exists when onCreate registers it.
        this.onBackPressedCallback = new MultiBackCallback(2, this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        ESChatToolbarController eSChatToolbarController = this.toolbarController;
        if (eSChatToolbarController != null) {
            DpadUiUtilKt.focusListAfterDrawerClose(this, eSChatToolbarController, getBinding().recyclerView);
            return;
        }
        // Reached only when toolbarController was never assigned; this call throws, so the throw
        // after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
        throw null;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                // Registered with this fragment as lifecycle owner, so the dispatcher drops the
                // callback once the fragment is destroyed.
                dispatcher.addCallback(this, this.onBackPressedCallback);
                return;
            }
        }
        // With no activity or no dispatcher the callback is never registered and back presses are
        // not handled by it; only a warning is logged.
        Debugger.w("DAPW", "onCreate skip");
    }
}
