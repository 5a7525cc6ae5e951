/*
 * Holds the view to animate during a back gesture and the motion values its subclasses share.
 * These values are resolved once from the view's theme at construction. backEvent is a mutable
 * slot that subclasses read and clear across a gesture.
 */
package backanim;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.activity.BackEventCompat;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.google.android.material.motion.MotionUtils;

public abstract class BackAnimationHelper
{
    public final View view;

    public BackEventCompat backEvent;

    public final int shortDuration;
    public final int mediumDuration;
    public final int longDuration;

    public final TimeInterpolator interpolator;

    public BackAnimationHelper(View view)
    {
        this.view = view;
        Context context = view.getContext();
        // Theme values take precedence; the cubic-bezier (0,0,0,1) curve and the 300, 150 and 100
        // ms durations are only fallbacks.
        this.interpolator = MotionUtils.resolveThemeInterpolator(context, 2130969531, PathInterpolatorCompat.create(0.0F, 0.0F, 0.0F, 1.0F));
        this.longDuration = MotionUtils.resolveThemeDuration(context, 2130969514, 300);
        this.mediumDuration = MotionUtils.resolveThemeDuration(context, 2130969519, 150);
        this.shortDuration = MotionUtils.resolveThemeDuration(context, 2130969518, 100);
    }
}
