/*
 * Lays out a list of 50 rows, each 100 pixels high, in a 400 by 500 window, so five rows fit. It
 * smooth-scrolls to row 20 with LinearLayoutManagerWithSmoothScroller and steps the main looper
 * frame by frame until the scroll ends. It then checks that row 20 is the first fully visible row.
 */
package com.milalia.eptt.android.util.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * The list layout manager's smooth scroll stops with the target item at the top of the list, not
 * just somewhere in view.
 */
@RunWith(RobolectricTestRunner.class)
public class SmoothScrollerTest {

    @Test
    public void smoothScrollPutsTheTargetAtTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = activity;
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManagerWithSmoothScroller manager = new LinearLayoutManagerWithSmoothScroller(context);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        // A height of 500 over 100-pixel rows shows rows 0 to 4. A scroller that only brought row
        // 20 into view from above would stop with rows 16 to 20 showing and report 16.
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 500));
        ShadowLooper.idleMainLooper();

        list.smoothScrollToPosition(20);
        // i == 0 forces one 16 ms frame before isSmoothScrolling is trusted, since the scroll may
        // not have started yet; the cap of 300 frames bounds the wait at 4.8 s of looper time.
        for (int i = 0; i < 300 && (i == 0 || manager.isSmoothScrolling()); i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        assertEquals(20, manager.findFirstCompletelyVisibleItemPosition());
    }
}
