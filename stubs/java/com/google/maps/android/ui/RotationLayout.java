// Stand-in for android-maps-utils (not served by any registry here): the rotation layout that the
// cluster icon's text bubble (layout amu_text_bubble) is built on.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stands in for com.google.maps.android.ui.RotationLayout: a FrameLayout that turns its content
 * by a multiple of 90 degrees, swapping width and height for quarter and three-quarter turns.
 */
public class RotationLayout extends FrameLayout {
    private int quarterTurns;

    public RotationLayout(Context context) {
        super(context);
    }

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Degrees, rounded down to a multiple of 90; negative values turn the other way. */
    public void setViewRotation(int rotation) {
        quarterTurns = ((rotation + 360) % 360) / 90;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (quarterTurns == 1 || quarterTurns == 3) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (quarterTurns == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        boolean swapped = quarterTurns == 1 || quarterTurns == 3;
        float contentWidth = swapped ? getHeight() : getWidth();
        float contentHeight = swapped ? getWidth() : getHeight();
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(quarterTurns * 90f);
        canvas.translate(-contentWidth / 2f, -contentHeight / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
