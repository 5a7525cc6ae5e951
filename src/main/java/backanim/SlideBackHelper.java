/*
 * Drives a slide-style back animation on a view. updateBackProgress2 stretches or narrows it
 * horizontally relative to the swipe edge while flattening it vertically. animateBackCommit slides
 * it fully past its anchored edge, and cancelBackProgress2 animates the scales back to 1 over the
 * short duration. The three limits are dimension resources in pixels, turned into scale fractions
 * against the view's current size. Children are counter-scaled against the parent's stretch, and
 * after a commit ReleaseAnimatorListener resets translation and replays progress zero.
 */
package backanim;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.BackEventCompat;

import androidx.core.view.ViewCompat;

import com.google.android.material.animation.AnimationUtils;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.WeakHashMap;

public final class SlideBackHelper extends BackAnimationHelper
{

    public final float maxTranslationX;
    public final float maxScaleX;
    public final float maxScaleY;

    public SlideBackHelper(View rootView)
    {
        super(rootView);
        Resources res = rootView.getResources();
        this.maxTranslationX = res.getDimension(2131165381);
        this.maxScaleX = res.getDimension(2131165380);
        this.maxScaleY = res.getDimension(2131165382);
    }


    public void cancelBackProgress2()
    {
        // The gesture's event has to be stored in backEvent beforehand; with none, the call logs a
        // warning and returns without animating.
        if(backEvent == null)
        {
            Log.w("MaterialBackHelper", "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()");
        }
        BackEventCompat event = backEvent;
        // Cleared before animating, so a second cancel for the same gesture only warns.
        backEvent = null;
        if(event == null)
        {
            return;
        }

        AnimatorSet restoreSet = new AnimatorSet();
        View rootView = view;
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
        restoreSet.setDuration(shortDuration);
        restoreSet.start();
    }

    public void animateBackCommit(BackEventCompat backEvent, int swipeGravity, AnimatorListenerAdapter listener, ValueAnimator.AnimatorUpdateListener updateListener)
    {
        // Swipe edge 0 is BackEventCompat.EDGE_LEFT. This flag is only handed to the end listener;
        // the slide direction here comes from the gravity.
        boolean fromLeft = backEvent.getSwipeEdge() == 0;
        View rootView = view;
        int absoluteGravity = Gravity.getAbsoluteGravity(swipeGravity, rootView.getLayoutDirection());
        // Masking with 3 tests for Gravity.LEFT after START and END have been resolved against
        // layout direction, so a START gravity counts as right in RTL.
        boolean swipFromLeft = (absoluteGravity & 3) == 3;
        float scaleX = rootView.getWidth() * rootView.getScaleX();
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        int margin;
        if(params instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)params;
            margin = swipFromLeft ? marginLayoutParams.leftMargin : marginLayoutParams.rightMargin;
        }
        else
        {
            margin = 0;
        }

        // The distance is the view's scaled width plus the margin on its anchored side. For
        // example, width 400 at scale 0.95 with a 16 px left margin gives 396, so the view moves
        // -396.
        float translationXNeeded = scaleX + (float)margin;
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, View.TRANSLATION_X, swipFromLeft ? -translationXNeeded : translationXNeeded);
        if(updateListener != null)
        {
            animator.addUpdateListener(updateListener);
        }

        animator.setInterpolator(new FastOutSlowInInterpolator());
        // The duration falls from longDuration at progress 0 to mediumDuration at progress 1. With
        // the 300 and 150 ms fallbacks, progress 0.5 gives 225 ms.
        animator.setDuration(AnimationUtils.lerp(this.longDuration, this.mediumDuration, backEvent.getProgress()));
        // The reset listener is added before the caller's, so on end the view is back at rest
        // before the caller's onAnimationEnd runs.
        animator.addListener(new ReleaseAnimatorListener(SlideBackHelper.this,fromLeft,swipeGravity));
        animator.addListener(listener);
        animator.start();
    }

    public void updateBackProgress2(float progress, boolean fromLeft, int gravity)
    {
        float progress1 = interpolator.getInterpolation(progress);
        View rootView = view;
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, rootView.getLayoutDirection());
        boolean swipeFromLeft = (absoluteGravity & 3) == 3;
        // sameSide holds when the swipe starts at the edge the gravity anchors the view to. That
        // case widens the view; the opposite case narrows it.
        boolean sameSide = fromLeft == swipeFromLeft;

        int vWidth = rootView.getWidth();
        int vHeight = rootView.getHeight();
        float fWidth = (float)vWidth;
        // Skipped before layout, when width or height is still zero, which also avoids dividing by
        // zero.
        if(fWidth > 0.0F)
        {
            float fHeight = (float)vHeight;
            if(fHeight > 0.0F)
            {
                float xRate = maxTranslationX / fWidth;
                float startFromFloat = maxScaleX / fWidth;
                float scaleRate = maxScaleY / fHeight;
                // The pivot is on the anchored edge, so width changes grow or shrink away from
                // that edge.
                rootView.setPivotX(swipeFromLeft ? 0.0F : fWidth);
                // For example, width 400, maxScaleX 8 and interpolated progress 0.5 on the same
                // side give stretchX 0.01 and scaleX 1.01. On the opposite side, maxTranslationX
                // 16 gives -0.02 and scaleX 0.98.
                float stretchX = AnimationUtils.lerp(0.0F, sameSide ? startFromFloat : -xRate, progress1);
                float scaleX = 1.0F + stretchX;
                rootView.setScaleX(scaleX);
                float squish = AnimationUtils.lerp(0.0F, scaleRate, progress1);
                float scaleY = 1.0F - squish;
                rootView.setScaleY(scaleY);

                if(rootView instanceof ViewGroup)
                {
                    ViewGroup vGroup = (ViewGroup)rootView;
                    for(int i = 0; i < vGroup.getChildCount(); ++i)
                    {
                        View child = vGroup.getChildAt(i);
                        float newPivotX;
                        // Children pivot on the parent's opposite edge, expressed in child
                        // coordinates: parent width minus child left when the anchor is left,
                        // otherwise minus child left.
                        if(swipeFromLeft) {
                            int left = vWidth - child.getRight();
                            newPivotX = (float) (left + child.getWidth());
                        } else {
                            newPivotX = (float)(-child.getLeft());
                        }

                        // On the same side a child's X scale is 1 - stretchX, roughly cancelling
                        // the parent's 1 + stretchX (1.01 × 0.99 ≈ 0.9999). The Y scale makes the
                        // child's overall vertical scale equal its overall horizontal scale.
                        float newScaleX = sameSide ? 1.0F - stretchX : 1.0F;
                        float newScaleY = 1.0F;
                        if(scaleY != 0.0F)
                        {
                            newScaleY = newScaleX * (scaleX / scaleY);
                        }
                        child.setPivotX(newPivotX);
                        child.setPivotY(-((float)child.getTop()));
                        child.setScaleX(newScaleX);
                        child.setScaleY(newScaleY);
                    }
                }
            }
        }
    }
}
