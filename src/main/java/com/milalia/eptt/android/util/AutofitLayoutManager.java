/*
 * Grid layout manager that fits as many fixed-width columns as the available space allows.
 * setColumnWidth records a new width and raises a flag. The next onLayoutChildren turns the space
 * inside the padding into a span count, clears the flag, and then lets GridLayoutManager lay out.
 * Until a positive width is set, the span count from the constructor stays.
 */
package com.milalia.eptt.android.util;


import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AutofitLayoutManager extends GridLayoutManager {
    /**
     * 48 dp converted to pixels with the system display metrics rather than a per-view context.
     */
    public static final int COLUMN_WIDTH_PX = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        48f,
        Resources.getSystem().getDisplayMetrics()
    );

    public int columnWidth;
    public boolean needsRecalculation;

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        if (needsRecalculation && columnWidth > 0) {
            int width;
            int paddingStartEnd;
            // orientation 1 is vertical
            if (getOrientation() == 1) {
                width = getWidth() - getPaddingRight();
                paddingStartEnd = getPaddingLeft();
            } else {
                width = getHeight() - getPaddingTop();
                paddingStartEnd = getPaddingBottom();
            }
            // Example: a width of 1080 with 24 padding on each side and a columnWidth of 144 gives
            // (1080 - 24 - 24) / 144 = 7 spans; space narrower than one column still yields 1. A
            // resize alone does not raise the flag, so the count is recomputed only after a new
            // width is set.
            setSpanCount(Math.max(1, (width - paddingStartEnd) / columnWidth));
            needsRecalculation = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    /** Sets the column width in pixels; a new positive width makes the next layout recount the spans. */
    public final void setColumnWidth(int newColumnWidth) {
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            needsRecalculation = true;
        }
    }

    public AutofitLayoutManager(int spanCount, int orientation, boolean reverseLayout) {
        // GridLayoutManager takes a Context it never reads; the callers have none to give.
        super(null, spanCount, orientation, reverseLayout);
    }
}
