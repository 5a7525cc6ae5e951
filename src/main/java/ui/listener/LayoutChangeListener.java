/*
 * Layout-change listener whose action depends on type. Type 0 expects a BottomAppBar.Behavior
 * owner and then throws. Any other value expects a PreferenceHeaderFragmentCompat owner and
 * handles a single layout pass, unregistering itself before touching the owner so later layouts
 * never reach it.
 */
package ui.listener;

import W6.f_2;

import android.view.View;

import androidx.preference.PreferenceHeaderFragmentCompat;
import androidx.slidingpanelayout.widget.b_2;

import com.google.android.material.bottomappbar.BottomAppBar;

import backpress.n_2;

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
                f_2.g("view", view);
                view.removeOnLayoutChangeListener(this);
                PreferenceHeaderFragmentCompat preferenceHeaderFragmentCompat = (PreferenceHeaderFragmentCompat) owner;
                n_2 onBackPressedCallback =
                        preferenceHeaderFragmentCompat.b0;
                f_2.c(onBackPressedCallback);
                // The value passed to h is true only when J0's e flag is set and its d() also
                // returns true. J0 is called a second time, for d(), only when e is true.
                onBackPressedCallback.h(((b_2) preferenceHeaderFragmentCompat.J0()).e && ((b_2) preferenceHeaderFragmentCompat.J0()).d());
        }
    }


}
