/*
 * A vertical, unreversed LinearLayoutManager whose smoothScrollToPosition drives a
 * LayoutSmoothScroller instead of the default scroller, and which turns off predictive item
 * animations.
 */
package com.milalia.eptt.android.util.view;

import androidx.recyclerview.widget.LinearSmoothScroller;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scroll.LayoutSmoothScroller;

public final class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView skips the pre-layout pass that predictive animations need and
        // runs only simple item animations.
        return false;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        LinearSmoothScroller smoothScroller = new LayoutSmoothScroller(this, recyclerView.getContext(), 0);
        // Target position of the smooth scroll
        smoothScroller.setTargetPosition(position);
        // startSmoothScroll stops any smooth scroll already running before starting this one.
        startSmoothScroll(smoothScroller);
    }

    public LinearLayoutManagerWithSmoothScroller() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps item order unreversed.
        // LinearLayoutManager keeps no context, so none is needed here.
        super(null, 1, false);
    }

    public LinearLayoutManagerWithSmoothScroller(android.content.Context context) {
        // Same fixed vertical, unreversed setup as the no-argument constructor.
        super(context, 1, false);
    }
}
