package app.fade;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * A view that a tap fades out and the next tap fades back in (app.touch.TouchHandler, kinds 2 and
 * up); each animation frame sets the view's alpha to the animated value.
 */
public class FadeTargetHolder {

    /** Time one fade takes. */
    public static final long FADE_MS = 300L;

    public final View fadeView;

    /** When the last tap on the view ended (System.currentTimeMillis()); 0 before the first. */
    public long lastClick;

    /**
     * Set while taps come in quick succession (TouchHandler clears it before a fade asked for more
     * than 300 ms after the last tap): the next fade starts from the view's current alpha rather
     * than from the full value, so a fade that is still running turns back smoothly.
     */
    public boolean fadeInternal = true;

    private ValueAnimator animator;

    public FadeTargetHolder(View fadeView) {
        this.fadeView = fadeView;
    }

    /** Fades the view out when it is (mostly) shown, else back in. */
    public void fadeTarget() {
        if (fadeView.getAlpha() > 0.5f) {
            fadeTo(0f);
        } else {
            fadeTo(1f);
        }
    }

    public void fadeOut() {
        fadeTo(0f);
    }

    private void fadeTo(float alpha) {
        if (animator != null) {
            animator.cancel();
        }
        float from = fadeInternal ? fadeView.getAlpha() : 1f - alpha;
        animator = ValueAnimator.ofFloat(from, alpha);
        animator.setDuration(FADE_MS);
        animator.addUpdateListener(frame -> fadeView.setAlpha((Float) frame.getAnimatedValue()));
        animator.start();
    }
}
