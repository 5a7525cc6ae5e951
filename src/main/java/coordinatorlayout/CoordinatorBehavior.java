/*
 * Base class for the behavior object that CoordinatorLayoutParams stores on a child view. The XML
 * constructor and setBehavior of CoordinatorLayoutParams call onAttachedToLayoutParams, and
 * setBehavior calls onDetach on the behavior being replaced. Subclasses override only the hooks
 * they need. The base versions decline with false, except that consumeNestedScroll adds up deltas
 * and onSaveInstanceState returns the empty saved state. Subclasses named in XML are built by
 * reflection through a public constructor taking a Context and an AttributeSet.
 */
package coordinatorlayout;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Hooks a child of a CoordinatorLayout can plug in; by default every hook does nothing
 * and reports the event as not handled.
 */
public abstract class CoordinatorBehavior {
    /**
     * Subclasses inflated from XML also need the (Context, AttributeSet) constructor, because
     * CoordinatorLayoutParams calls newInstance with exactly those two arguments.
     */
    public CoordinatorBehavior() {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent,
                                         View child, MotionEvent ev) {
        return false;
    }

    public boolean onTouchEvent(CoordinatorLayout parent,
                                View child, MotionEvent ev) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout parent, View child,
                                  int parentWidthMeasureSpec, int widthUsed,
                                  int parentHeightMeasureSpec) {
        return false;
    }

    public boolean onStartNestedScroll(CoordinatorLayout parent,
                                       View child, View target,
                                       int nestedScrollAxes, int type) {
        return false;
    }

    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target,
                                  int dx, int dy, int[] consumed, int type) {
    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                   int type) {
    }

    /**
     * Adds the given deltas to {@code consume}.
     */
    public void consumeNestedScroll(CoordinatorLayout parent, View child,
                                    int type, int dx, int dy, int[] consume) {
        // Deltas are added to what is already in consume, not written over it, so consume needs at
        // least two slots and keeps earlier totals. For example, consume {3, 0} with dx 5 and dy
        // -2 becomes {8, -2}.
        consume[0] += dx;
        consume[1] += dy;
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout parent,
                                                   View child, Rect rectangle, boolean immediate) {
        return false;
    }

    public boolean onRequestChildRect(View child, Rect rect) {
        return false;
    }

    public void onRestoreInstanceState(View child, Parcelable state) {
    }

    /**
     * Called when the CoordinatorBehavior is attached to layout params
     */
    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
    }

    /**
     * Called when the CoordinatorBehavior is replaced on its layout params
     */
    public void onDetach() {
    }

    /**
     * The base returns the platform's shared empty state instead of null, so callers of the base
     * version get a non-null Parcelable.
     */
    public Parcelable onSaveInstanceState(View child) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean isViewScrollable(View view) {
        return false;
    }

    /**
     * The base reports no dependency for any pair of views.
     */
    public boolean dependsOnView(View child, View dependency) {
        return false;
    }

    public void onChildViewAdded(CoordinatorLayout parent, View child) {
    }

    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

}
