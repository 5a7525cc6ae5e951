/*
 * Builds the transform from a view's local coordinates to those of an enclosing CoordinatorLayout.
 * It recurses up the parent chain, then, coming back down, adds each level's scroll and position.
 */
package coordinatorlayout;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class MatrixUtils {
    public static final ThreadLocal matrixLocal = new ThreadLocal();
    public static final ThreadLocal inverseMatrixLocal = new ThreadLocal();

    public static void computeLayoutMatrix(CoordinatorLayout layout, View view, Matrix matrix) {
        ViewParent viewParent = view.getParent();
        // Recursion stops at the layout itself or at a parent that is not a View. Outer levels are
        // applied first, and each parent's scroll is subtracted before the child's offset.
        if (viewParent instanceof View && viewParent != layout) {
            View parentView = (View) viewParent;
            computeLayoutMatrix(layout, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }

        // The matrix is pre-multiplied, not reset, so an identity input gives the pure
        // view-to-layout mapping. Example: a view at left 10, top 20 in a parent scrolled 5 down
        // maps local (0,0) to (10,15) in that parent.
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
