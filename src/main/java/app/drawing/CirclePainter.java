/*
 * Builds drawing paints in its constructor. The public paint is coloured black at alpha 68, and
 * the color field holds that same ARGB int.
 */
package app.drawing;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class CirclePainter {
    public final Paint paint;
    public int color;

    public CirclePainter() {
        new Path();

        Paint paintClear = new Paint();

        paint = new Paint();
        int BLACK = Color.BLACK;
        // 68 of 255 is about 27 percent opacity, so Color.BLACK (0xFF000000) becomes 0x44000000.
        color = ColorUtils.setAlphaComponent(BLACK, 68);
        ColorUtils.setAlphaComponent(BLACK, 20);
        ColorUtils.setAlphaComponent(BLACK, 0);

        paint.setColor(color);
        paintClear.setColor(Color.TRANSPARENT);

        Paint circlePaints = new Paint(Paint.DITHER_FLAG);
        circlePaints.setStyle(Paint.Style.FILL);
        new Paint(circlePaints);
    }
}
