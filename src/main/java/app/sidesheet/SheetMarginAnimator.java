/*
 * Animates a side sheet's margin. On each frame it interpolates from startValue using the animated
 * fraction, passes the result to H on the sheet's c_2 object to store in the layout params, and
 * requests a new layout of the content.
 */
package app.sidesheet;

import motion.MathUtils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.c_2;
import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Update the value of the margin animation
 */
public final class SheetMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final View content;
    public final SideSheetBehavior<? extends View> sheet;
    public final ViewGroup.MarginLayoutParams params;
    public final int startValue;

    public SheetMarginAnimator(SideSheetBehavior<? extends View> sheetBehavior, ViewGroup.MarginLayoutParams params, int startValue, View content) {
        this.sheet = sheetBehavior;
        this.params = params;
        this.startValue = startValue;
        this.content = content;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator anim) {
        c_2 edgeHandler = this.sheet.a;
        float progress = anim.getAnimatedFraction();
        // The arguments are startValue, then the fraction, then 0, and a new value is computed on
        // every frame.
        int calc = MathUtils.lerp(this.startValue, progress, 0);
        edgeHandler.H(this.params, calc);
        // Changing the params fields alone does not move the view; requestLayout makes the new
        // margin take effect.
        this.content.requestLayout();
    }
}
