package coordinatorlayout;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;
import com.bumptech.glide.request.target.ViewTarget.SizeDeterminer;
import com.bumptech.glide.request.target.SizeReadyCallback;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Pre-draw listener shared by three callers; {@code kind} selects which one runs.
 */
public final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final int kind;
    public final Object target;

    /**
     * kind 0 expects a CoordinatorLayout, kind 1 a WeakReference to SizeDeterminer, and any other kind an
     * FloatingActionButtonImpl.
     */
    public ViewPreDrawListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {

        switch (kind) {
            case 0: {
                CoordinatorLayout layout = (CoordinatorLayout) target;
                layout.q(0);
                // Returning true lets the current frame draw.
                return true;
            }
            case 1: {
                if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
                }
                Object objTarget = this.target;

                // The weak reference keeps this listener from holding the size determiner alive.
                // If it is cleared, nothing happens.
                final SizeDeterminer current = ((WeakReference<SizeDeterminer>) objTarget).get();
                if (current != null) {

                    /**
                     * a
                     * list of
                     * callbacks that should
                     * be called once this
                     * {@link View} is measured.
                     */
                    final ArrayList<SizeReadyCallback> cbs = (ArrayList<SizeReadyCallback>) ((SizeDeterminer) current).b;
                    if (!cbs.isEmpty()) {
                        View view = ((SizeDeterminer) current).a;

                        int paddingHorizontal = view.getPaddingLeft() + view.getPaddingRight();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // Missing layout params count as 0.
                        int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
                        // currentHeight holds the width here and is reused for the height below.
                        int currentHeight = view.getWidth();
                        final int currentWidth = ((SizeDeterminer) current).a(currentHeight, layoutParamSize, paddingHorizontal);

                        int paddingVertical = view.getPaddingTop() + view.getPaddingBottom();
                        layoutParams = view.getLayoutParams();
                        layoutParamSize = layoutParams != null ? layoutParams.height : 0;
                        currentHeight = view.getHeight();
                        final int currentHeight0 = ((SizeDeterminer) current).a(currentHeight, layoutParamSize, paddingVertical);

                        // Integer.MIN_VALUE counts as valid along with positive sizes. Zero or
                        // other negatives mean the callbacks wait for a later pre-draw.
                        boolean currentWidthIsValid =
                                (currentWidth > 0 || currentWidth == Integer.MIN_VALUE);
                        boolean currentHeightIsValid =
                                (currentHeight0 > 0 || currentHeight0 == Integer.MIN_VALUE);

                        if (currentWidthIsValid && currentHeightIsValid) {
                            // The loop iterates over a copy so callbacks that change cbs cannot
                            // break it.
                            for (SizeReadyCallback cb : new ArrayList<>(cbs)) {
                                ((com.bumptech.glide.request.a_2) cb).l(currentWidth, currentHeight0);
                            }

                            ViewTreeObserver observer = view.getViewTreeObserver();
                            // Calling a dead ViewTreeObserver throws IllegalStateException, hence
                            // the check.
                            if (observer.isAlive()) {
                                observer.removeOnPreDrawListener(
                                        ((SizeDeterminer) current).c);
                            }

                            ((SizeDeterminer) current).c = null;
                            cbs.clear();
                        }
                    }
                }
            }
            // Drawing proceeds even while the callbacks are still waiting for a size.
            return true;
            default: break;
        }

        {
            // Reached for every kind other than 0 and 1.
            FloatingActionButtonImpl helper = (FloatingActionButtonImpl) target;
            float rotation = helper.s.getRotation();

            // p() runs only when the rotation differs from the last one recorded.
            if (helper.o != rotation) {
                helper.o = rotation;
                helper.p();
            }

            return true;
        }
    }

    /**
     * Always wraps the argument in a WeakReference, matching the cast in case 1.
     */
    public ViewPreDrawListener(SizeDeterminer sizeDeterminer) {
        this.kind = 1;
        this.target = new WeakReference<>(sizeDeterminer);
    }
}
