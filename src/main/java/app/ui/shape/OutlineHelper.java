/*
 * Shared state for helpers that manage a navigation view's outline: bounds, a rounded shape and a
 * clip path. updateOutline rebuilds clipPath from the shape at scale 1 for the current bounds,
 * doing nothing for inverted bounds or a missing shape. Subclasses decide whether to clip and
 * apply that to the view.
 */
package app.ui.shape;

import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.navigation.NavigationView;

public abstract class OutlineHelper {
    public boolean alwaysClip = false;
    public boolean canRound = false;
    public RectF bounds = new RectF();
    public RoundedRectangle outline;
    public final Path clipPath = new Path();

    public abstract void apply(NavigationView navigationView);
    public abstract boolean shouldClip();

    public final void updateOutline() {
        if (!(bounds.left <= bounds.right && bounds.top <= bounds.bottom)) return;
        if (outline != null) {
            ShapePathProvider.instance.calculatePath(outline, 1.0f, bounds, null, clipPath);
        }
    }
}
