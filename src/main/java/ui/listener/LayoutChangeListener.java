package ui.listener;

import kotlin.jvm.internal.Intrinsics;


import android.view.View;

import androidx.preference.PreferenceHeaderFragmentCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.material.bottomappbar.BottomAppBar;

import androidx.activity.OnBackPressedCallback;

/**
 * With type 0, owner must be a BottomAppBar.Behavior. With any other type, it must be a
 * PreferenceHeaderFragmentCompat.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final int type;

    public final Object owner;

    public LayoutChangeListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0:
                // This variant always throws.
                ((BottomAppBar.Behavior) owner).getClass();
                throw null;
            default:
                Intrinsics.checkParameterIsNotNull(view, "view");
                // Removing itself first makes this run once per registration.
                view.removeOnLayoutChangeListener(this);
                PreferenceHeaderFragmentCompat preferenceHeaderFragmentCompat = (PreferenceHeaderFragmentCompat) owner;
                OnBackPressedCallback onBackPressedCallback =
                        preferenceHeaderFragmentCompat.b0;
                Intrinsics.checkNotNull(onBackPressedCallback);
                // b0 is enabled only when J0()'s e is true and d() returns true.
                onBackPressedCallback.h(((SlidingPaneLayout) preferenceHeaderFragmentCompat.J0()).e && ((SlidingPaneLayout) preferenceHeaderFragmentCompat.J0()).d());
        }
    }


}
