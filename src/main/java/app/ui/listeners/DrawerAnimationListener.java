/*
 * Applies each animation frame to a target chosen by kind: kind 0 sets a DrawerLayout's scrim
 * color from the animated fraction, kind 1 invalidates the parent of an item's view, and any other
 * kind copies the animator's Float value into a fade view's alpha. The target is cast according to
 * kind, so a kind that does not match its target fails with a ClassCastException on the first
 * frame.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.solterio.MultiPurposeWrapper;

import fade.FadeTarget;
import fade.FadeTargetHolder;

import items.ItemHolder;

import colors.ColorUtils;

import motion.MathUtils;

public final class DrawerAnimationListener
        implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public DrawerAnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator) {
        switch (this.kind) {
            case 0: {
                final float fraction = animator.getAnimatedFraction();
                final int alpha = MathUtils.lerp(ScrimDefaults.alpha, fraction, 0);
                // semi-transparent black scrim with the animated alpha
                final int color = ColorUtils.withAlpha(0x99000000, alpha);
                ((DrawerLayout) this.target).setScrimColor(color);
                return;
            }
            case 1: {
                ((View) ((ItemHolder) ((MultiPurposeWrapper) this.target).target).view.getParent())
                        .invalidate();
                return;
            }
            default: {
                final FadeTargetHolder fadeTarget = (FadeTarget) this.target;
                // The cast to Float requires an animator producing float values, such as one made
                // by ValueAnimator.ofFloat.
                final float alpha = (Float) animator.getAnimatedValue();
                fadeTarget.fadeView.setAlpha(alpha);
                return;
            }
        }
    }

    /**
     * Shortcut for kind 1 with the wrapper as target.
     */
    public DrawerAnimationListener(MultiPurposeWrapper wrapper, View view) {
        this.kind = 1;
        this.target = wrapper;
    }

}
