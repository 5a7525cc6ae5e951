/*
 * Appends a straight line to pointX, pointY in untransformed coordinates, undoing the matrix
 * before lineTo and restoring it after.
 */
package app.ui.shape;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineSegment extends PathSegment {
    public float pointX;
    public float pointY;

    @Override
    public final void apply(Matrix matrix, Path path) {
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(pointX, pointY);
        path.transform(matrix);
    }
}
