/*
 * Splash-screen variant of ThemeApplier. applyTheme applies only the theme overlay, skipping the
 * base class's other attribute lookups, then installs a SplashHierarchyListener on the decor view
 * so the SplashScreenView's arrival is observed.
 */
package app.splash;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.milalia.eptt.android.PttActivity2;

public final class SplashThemeApplier extends ThemeApplier {
    public final SplashHierarchyListener insetsListener;

    public SplashThemeApplier(PttActivity2 pttActivity2) {
        super(pttActivity2);
        // There is one listener per applier, so each applyTheme call reinstalls this same
        // instance.
        this.insetsListener = new SplashHierarchyListener(this, pttActivity2);
    }

    @Override // app.splash.ThemeApplier
    public final void applyTheme() {
        PttActivity2 activity = this.activity;
        Resources.Theme theme = activity.getTheme();
        Intrinsics.checkNotNullExpressionValue(theme, "activity.theme");
        applyThemeOverlay(theme, new TypedValue());
        ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(this.insetsListener);
    }
}
