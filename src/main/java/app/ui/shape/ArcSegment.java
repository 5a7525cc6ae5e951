/*
 * Path segment that appends an arc over a stored oval in untransformed coordinates. apply maps the
 * path back with the inverse matrix, adds the arc, then applies the matrix again, so the oval and
 * angles are not distorted by the transform.
 */
package app.ui.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcSegment extends PathSegment {

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public float startAngle;

    public float sweepAngle;

    public ArcSegment(float l, float t, float r, float b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    @Override
    public final void apply(Matrix matrix, Path path) {
        matrix.invert(inverse);
        path.transform(inverse);
        RectF rectF = scratchRect;
        rectF.set(left, top, right, bottom);
        // The false argument makes the arc join the current point with a line instead of starting
        // a new contour.
        path.arcTo(rectF, startAngle, sweepAngle, false);
        path.transform(matrix);
    }

    /**
     * One rectangle is shared by every instance and refilled on each apply instead of allocating.
     */
    public static final RectF scratchRect = new RectF();
}
