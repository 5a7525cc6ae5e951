/*
 * Supplies a view's outline from one of three shape sources, chosen by kind. The sources are a
 * chip's drawable, a rounded rectangle taken from a shape object's bounds and radius, and a clip
 * path.
 */
package app.chip;

import K2.f_2;

import app.ui.shape.v_2;
import app.ui.shape.w_2;
import app.ui.shape.x_2;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object target;

    public ShapeOutlineProvider(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
      switch(this.kind) {
        case 0:
          f_2 chipDrawable = ((Chip)this.target).e;
          if(chipDrawable != null) {
            chipDrawable.getOutline(outline);
          } else {
            // With no drawable, a fully transparent outline is set, so no outline is visible.
            outline.setAlpha(0.0f);
          }

          return;
        case 1:
          w_2 shapeDrawable = (w_2)this.target;
          if(shapeDrawable.c != null) {
            RectF rectF;
            // An empty rectangle, or a null c, leaves the outline untouched.
            if(!shapeDrawable.d.isEmpty()) {
              rectF = shapeDrawable.d;
              // Coordinates are truncated toward zero by the casts, e.g. a left of 10.7 becomes
              // 10.
              int left = (int)rectF.left;
              int top = (int)rectF.top;
              int right = (int)rectF.right;
              int bottom = (int)rectF.bottom;
              float radius = shapeDrawable.g;
              outline.setRoundRect(left, top, right, bottom, radius);
            }
          }
          return;
        default:
          v_2 clipDelegate = (x_2)this.target;
          // An empty path is not applied, so the outline keeps whatever it already held.
          if (!clipDelegate.e.isEmpty()) {
            outline.setPath(clipDelegate.e);
          }
          return;

        }

    }
}
