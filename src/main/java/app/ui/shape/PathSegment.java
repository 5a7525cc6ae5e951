/*
 * Base for recorded path pieces; each keeps a scratch matrix for the inverse of the transform
 * given to apply.
 */
package app.ui.shape;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathSegment {
    public final Matrix inverse = new Matrix();

    public abstract void apply(Matrix matrix, Path path);
}
