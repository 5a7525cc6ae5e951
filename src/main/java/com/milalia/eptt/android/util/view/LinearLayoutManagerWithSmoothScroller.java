package com.milalia.eptt.android.util.view;

import L0.K_2;
import L0.m0_2;

import W6.f_2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scroll.LayoutSmoothScroller;

/**
 * Vertical layout manager whose smooth scrolls go through LayoutSmoothScroller instead of the
 * default scroller.
 */
public final class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
    @Override
    public final boolean G0() {
        return false;
    }

    @Override
    public final void E0(RecyclerView recyclerView, m0_2 state, int position) {
        f_2.f("recyclerView", recyclerView);
        f_2.f("state", state);
        K_2 smoothScroller = new LayoutSmoothScroller(this, recyclerView.getContext(), 0);
        // Target position of the smooth scroll
        smoothScroller.a = position;
        F0(smoothScroller);
    }

    public LinearLayoutManagerWithSmoothScroller() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps item order unreversed.
        super(1, false);
    }
}
