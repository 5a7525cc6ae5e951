/*
 * Outline helper that installs an outline provider, built with 2 and this helper, on the view, and
 * decides clipping from alwaysClip alone. apply sets clip-to-outline to the opposite of
 * alwaysClip. It then redraws the whole view when alwaysClip is set, or refreshes only the outline
 * otherwise.
 */
package app.ui.shape;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import app.chip.ShapeOutlineProvider;

public final class PlainOutline extends OutlineHelper {

    public PlainOutline(NavigationView navigationView) {
        installOutlineProvider(navigationView);
    }

    private void installOutlineProvider(View view) {
        view.setOutlineProvider(new ShapeOutlineProvider(2, this));
    }

    @Override
    public final void apply(NavigationView navigationView) {
        navigationView.setClipToOutline(!alwaysClip);
        if (alwaysClip) {
            navigationView.invalidate();
        } else {
            navigationView.invalidateOutline();
        }
    }

    @Override
    public final boolean shouldClip() {
        return alwaysClip;
    }
}
