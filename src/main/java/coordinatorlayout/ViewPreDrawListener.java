/*
 * A single OnPreDrawListener whose kind picks one of three actions, with target cast to match.
 * Kind 0 calls q(0) on a CoordinatorLayout. Kind 1 holds an e_2 weakly and waits until the view
 * has usable width and height. It then hands that size to each queued callback, removes e_2's
 * stored listener and clears the queue. Any other kind re-runs an h_2's p when the rotation of its
 * s view changes. Every branch returns true.
 */
package coordinatorlayout;

import Q2.h_2;
import P1.e_2;
import P1.c_2;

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

    /**
     * Kind 0 needs a CoordinatorLayout target and kind 1 a WeakReference to an e_2; any other
     * value needs an h_2.
     */
    public final int kind;
    public final Object target;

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
                return true;
            }
            case 1: {
                if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
                }
                Object objTarget = this.target;

                // Once the e_2 has been garbage-collected, this pass does nothing and still
                // returns true.
                final e_2 current = ((WeakReference<e_2>) objTarget).get();
                if (current != null) {

                    /**
                     * a
                     * list of
                     * callbacks that should
                     * be called once this
                     * {@link View} is measured.
                     */
                    final ArrayList<c_2> cbs = (ArrayList<c_2>) ((e_2) current).b;
                    if (!cbs.isEmpty()) {
                        View view = ((e_2) current).a;

                        // Here currentHeight holds the view's width. The height is stored in it
                        // only from the second assignment below.
                        int paddingHorizontal = view.getPaddingLeft() + view.getPaddingRight();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
                        int currentHeight = view.getWidth();
                        final int currentWidth = ((e_2) current).a(currentHeight, layoutParamSize, paddingHorizontal);

                        int paddingVertical = view.getPaddingTop() + view.getPaddingBottom();
                        layoutParams = view.getLayoutParams();
                        layoutParamSize = layoutParams != null ? layoutParams.height : 0;
                        currentHeight = view.getHeight();
                        final int currentHeight0 = ((e_2) current).a(currentHeight, layoutParamSize, paddingVertical);

                        // A size counts as ready when it is positive or exactly Integer.MIN_VALUE.
                        // For example, a width of 0 or -1 leaves the callbacks queued for a later
                        // pre-draw.
                        boolean currentWidthIsValid =
                                (currentWidth > 0 || currentWidth == Integer.MIN_VALUE);
                        boolean currentHeightIsValid =
                                (currentHeight0 > 0 || currentHeight0 == Integer.MIN_VALUE);

                        if (currentWidthIsValid && currentHeightIsValid) {
                            // The loop iterates a copy, so a callback that changes cbs does not
                            // break it.
                            for (c_2 cb : new ArrayList<>(cbs)) {
                                ((com.bumptech.glide.request.a_2) cb).l(currentWidth, currentHeight0);
                            }

                            // Listeners can be removed only from an alive observer, but the stored
                            // reference in c is cleared either way.
                            ViewTreeObserver observer = view.getViewTreeObserver();
                            if (observer.isAlive()) {
                                observer.removeOnPreDrawListener(
                                        ((e_2) current).c);
                            }

                            ((e_2) current).c = null;
                            // Clearing after the loop also drops any callbacks added to cbs while
                            // it ran.
                            cbs.clear();
                        }
                    }
                }
            }
            // Returning true lets the frame draw even when the size is not ready yet.
            return true;
            default: break;
        }

        {
            h_2 helper = (h_2) target;
            // p runs only when the current rotation differs from the cached o. For example, a
            // change from 0 to 90 triggers one call, and later passes at 90 do nothing.
            float rotation = helper.s.getRotation();

            if (helper.o != rotation) {
                helper.o = rotation;
                helper.p();
            }

            return true;
        }
    }

    /**
     * Wraps sizeDeterminer in a WeakReference, so this listener does not keep it reachable.
     */
    public ViewPreDrawListener(e_2 sizeDeterminer) {
        this.kind = 1;
        this.target = new WeakReference<>(sizeDeterminer);
    }
}
