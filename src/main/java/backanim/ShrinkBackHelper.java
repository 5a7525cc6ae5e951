/*
 * Shrinks a view and its direct children as a back gesture advances, and builds the animator that
 * undoes it. updateBackProgress maps gesture progress through the theme interpolator to a shrink
 * on each axis, capped by two dimension resources in pixels. createCancelAnimator returns an
 * unstarted set that animates every one of those scales back to 1.
 */
package backanim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.animation.AnimationUtils;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class ShrinkBackHelper extends BackAnimationHelper
{
    public final float maxXOffset;
    public final float maxYOffset;

    public ShrinkBackHelper(View rootView)
    {
        super(rootView);
        Resources res = rootView.getResources();
        maxXOffset = res.getDimension(2131165376);
        maxYOffset = res.getDimension(2131165377);
    }


    public AnimatorSet createCancelAnimator()
    {
        AnimatorSet restoreSet = new AnimatorSet();
        View rootView = view;
        // Only the scales are animated; the pivots set during progress stay as they are.
        restoreSet.playTogether(ObjectAnimator.ofFloat(rootView, View.SCALE_X, 1.0F),
                ObjectAnimator.ofFloat(rootView, View.SCALE_Y, 1.0F));

        if(rootView instanceof ViewGroup)
        {
            ViewGroup vGroup = (ViewGroup)rootView;
            for(int i = 0; i < vGroup.getChildCount(); ++i)
            {
                View child = vGroup.getChildAt(i);
                restoreSet.playTogether(ObjectAnimator.ofFloat(child, View.SCALE_Y, 1.0F));
            }
        }
        restoreSet.setInterpolator(new FastOutSlowInInterpolator());

        return restoreSet;
    }

    public void updateBackProgress(float progress)
    {
        float progress1 = interpolator.getInterpolation(progress);
        float width = (float)view.getWidth();
        float height = (float)view.getHeight();
        // Before layout a zero width or height skips the update entirely, which also avoids
        // dividing by zero.
        if(width > 0.0F)
        {
            if(height > 0.0F)
            {
                // The pixel caps become scale fractions. For example, width 400 and maxXOffset 16
                // give 0.04, and interpolated progress 0.5 gives scaleX 0.98. Height 800 and
                // maxYOffset 16 give 0.02, so scaleY is 0.99.
                float xRate = maxXOffset / width;
                float yRate = maxYOffset / height;
                float scaleXRate = AnimationUtils.lerp(0.0F, xRate, progress1);
                float scaleYRate = AnimationUtils.lerp(0.0F, yRate, progress1);
                float scaleX = 1.0F - scaleXRate;
                float scaleY = 1.0F - scaleYRate;
                View rootView = view;
                rootView.setScaleX(scaleX);
                // The pivot sits at the bottom edge, so the vertical shrink keeps the bottom
                // fixed.
                rootView.setPivotY(height);
                rootView.setScaleY(scaleY);

                if(rootView instanceof ViewGroup)
                {
                    ViewGroup vGroup = (ViewGroup)rootView;
                    for(int i = 0; i < vGroup.getChildCount(); ++i)
                    {
                        View child = vGroup.getChildAt(i);
                        float scaleYPercent = 1.0F;
                        if(scaleY != 0.0F)
                        {
                            // Children are scaled by scaleX / scaleY about the parent's top edge
                            // (pivot -top). Their overall vertical scale then equals the parent's
                            // horizontal scale and content shrinks evenly; for example 0.98 / 0.99
                            // ≈ 0.99 on top of 0.99.
                            scaleYPercent = scaleX / scaleY;
                        }
                        child.setPivotY(-((float)child.getTop()));
                        child.setScaleY(scaleYPercent);
                    }
                }
            }
        }
    }
}
