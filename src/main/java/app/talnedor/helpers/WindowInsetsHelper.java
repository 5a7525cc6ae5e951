/*
 * Thin static wrappers over platform window inset APIs: they build animation bounds and
 * animations, set one inset type on a builder, and choose how hidden system bars reappear after a
 * swipe. Each forwards its arguments unchanged, so callers need Android 11 (API 30) or later,
 * where WindowInsetsAnimation and WindowInsetsController exist.
 */
package app.talnedor.helpers;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class WindowInsetsHelper {

    @NonNull
    public static WindowInsetsAnimation.Bounds createBounds(
            @NonNull Insets lowerBound, @NonNull Insets upperBound
    ) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    @NonNull
    public static WindowInsetsAnimation createAnimation(
            int typeMask, @Nullable Interpolator interpolator, long durationMillis
    ) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void doNothing() {
    }

    public static void setInsets(@NonNull WindowInsets.Builder builder, int type, @NonNull Insets insets) {
        builder.setInsets(type, insets);
    }

    /**
     * Bars revealed by a swipe stay shown, whereas setBarsTransientBySwipe shows them only
     * temporarily.
     */
    public static void setBarsBySwipe(@NonNull WindowInsetsController insetsController) {
        insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE);
    }

    public static void setBarsTransientBySwipe(@NonNull WindowInsetsController insetsController) {
        insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
