/*
 * Text view that measures itself as a square and shifts its drawing by half the added space, so
 * the text sits centred in the enlarged box.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public final class CenteredTextView extends TextView {
    public int offsetY = 0;
    public int offsetX = 0;

    public CenteredTextView(Context context) {
        super(context);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Example: a measured 100 by 60 becomes 100 by 100 with offsetY 40, so drawing moves down
        // 20; an odd difference such as 41 loses the half pixel to integer division.
        canvas.translate((float)(this.offsetX / 2), (float)(this.offsetY / 2));
        super.draw(canvas);
    }

    // Measures as a square and remembers the offset needed to center the content.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();
        int max = Math.max(measuredWidth, measuredHeight);
        // Equal sides take the else branch, and both offsets become 0.
        if (measuredWidth > measuredHeight) {
            this.offsetY = measuredWidth - measuredHeight;
            this.offsetX = 0;
        } else {
            this.offsetY = 0;
            this.offsetX = measuredHeight - measuredWidth;
        }

        this.setMeasuredDimension(max, max);
    }
}
