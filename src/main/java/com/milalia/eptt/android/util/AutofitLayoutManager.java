package com.milalia.eptt.android.util;

import L0.i0_2;
import L0.m0_2;

import W6.Intrinsics;

import android.content.res.Resources;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;

public final class AutofitLayoutManager extends GridLayoutManager {
    /**
     * 48dp converted once to pixels with system display metrics. For example, density 2.0 gives
     * 96.
     */
    public static final int COLUMN_WIDTH_PX = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        48f,
        Resources.getSystem().getDisplayMetrics()
    );

    public int columnWidth;
    public boolean needsRecalculation;

    @Override
    public final void h0(i0_2 recycler, m0_2 state) {
        Intrinsics.f("state", state);
        // Recomputes only when requested and only when columnWidth is positive, which avoids
        // division by zero.
        if (needsRecalculation && columnWidth > 0) {
            int width;
            int paddingStartEnd;
            // orientation 1 is vertical
            if (p == 1) {
                width = n - J();
                paddingStartEnd = I();
            } else {
                width = o - K();
                paddingStartEnd = H();
            }
            // For example, (1080 - 32) / 200 = 5 spans. Integer division truncates, and there is
            // never less than one span.
            v1(Math.max(1, (width - paddingStartEnd) / columnWidth));
            needsRecalculation = false;
        }
        super.h0(recycler, state);
    }

    public AutofitLayoutManager(int spanCount, int orientation, boolean reverseLayout) {
        super(spanCount, orientation, reverseLayout);
    }
}
