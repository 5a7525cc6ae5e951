/*
 * Runs when a back-commit slide ends. It clears the horizontal offset and replays the helper's
 * progress at zero with the recorded swipe side and gravity, so scales and pivots go back to their
 * progress-zero values.
 */
package backanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ReleaseAnimatorListener extends AnimatorListenerAdapter
{
    public final SlideBackHelper helper;
    public final boolean fromLeft;
    public final int gravity;

    public ReleaseAnimatorListener(SlideBackHelper helper, boolean fromLeft, int gravity)
    {
        this.helper = helper;
        this.fromLeft = fromLeft;
        this.gravity = gravity;
    }


    @Override
    public void onAnimationEnd(Animator animation)
    {
        View view = helper.view;

        view.setTranslationX(0.0F);
        helper.updateBackProgress2(0.0F,fromLeft,gravity);
    }

}
