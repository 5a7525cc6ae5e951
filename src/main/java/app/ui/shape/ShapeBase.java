/*
 * Base type for edge records such as edge angles and arc edges.
 */
package app.ui.shape;

import android.graphics.Matrix;

public abstract class ShapeBase {
    static {
        new Matrix();
    }

    public ShapeBase() {
        new Matrix();
    }
}
