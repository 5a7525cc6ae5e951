/*
 * Watches the activity's decor view, where SplashThemeApplier installs it, for an added
 * SplashScreenView. Added children of any other type are ignored and the listener stays installed.
 * The first splash view added triggers an insets computation on its root view, after which the
 * listener removes itself, so this runs once per installation. Removed children need no handling.
 */
package app.splash;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import com.milalia.eptt.android.PttActivity2;

public final class SplashHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final PttActivity2 activity;
    public final SplashThemeApplier themeHelper;

    public SplashHierarchyListener(SplashThemeApplier splashThemeApplier, PttActivity2 pttActivity2) {
        this.themeHelper = splashThemeApplier;
        this.activity = pttActivity2;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewAdded(View parent, View child) {
        if (!(child instanceof SplashScreenView)) {
            return;
        }
        SplashScreenView splashScreenChild = (SplashScreenView) child;
        this.themeHelper.getClass();
        Intrinsics.checkNotNullParameter(splashScreenChild, "child");
        WindowInsets build = new WindowInsets.Builder().build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder().build()");
        Rect outContentInsets = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        // Compares by identity: the branch runs only when the root view returns the very
        // WindowInsets instance passed in.
        if (build == splashScreenChild.getRootView().computeSystemWindowInsets(build, outContentInsets)) {
            outContentInsets.isEmpty();
        }
        // Stop listening once the splash screen view has been added.
        ((ViewGroup) this.activity.getWindow().getDecorView()).setOnHierarchyChangeListener(null);
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewRemoved(View view, View view2) {
    }
}
