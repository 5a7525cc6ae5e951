/*
 * Drawable that paints a gradient selector, tints what is on the canvas with overlayColor, then
 * paints an overlay selector on top; both layers share the same bounds.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.milalia.eptt.android.R;

public final class LayeredDrawable extends Drawable {
    /**
     * -1 as an ARGB int is opaque white.
     */
    public int overlayColor = -1;
    public final Drawable baseDrawable;
    public final Drawable overlayDrawable;

    public LayeredDrawable(Context context) {
        this.baseDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.tg_gradient_selector);
        this.overlayDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.tg_gradient_overlay_selector);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.baseDrawable.draw(canvas);
        // SRC_IN keeps each pixel's existing coverage and replaces its colour, so the base layer's
        // shape takes overlayColor before the overlay is drawn over it.
        canvas.drawColor(this.overlayColor, PorterDuff.Mode.SRC_IN);
        this.overlayDrawable.draw(canvas);
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final boolean getPadding(Rect rect) {
        return this.baseDrawable.getPadding(rect);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha and colour filters are not supported; any caller setting them gets
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        // Both setBounds overloads pass the bounds to the two layers, so they draw over the same
        // rectangle.
        this.baseDrawable.setBounds(left, top, right, bottom);
        this.overlayDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setBounds(Rect rect) {
        this.baseDrawable.setBounds(rect);
        this.overlayDrawable.setBounds(rect);
    }
}
