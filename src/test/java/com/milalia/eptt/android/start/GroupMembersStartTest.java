package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user swipes a group's row to the left on the group tab: the group's
 * members screen comes up with the members the server (the stand-in) serves for that group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class GroupMembersStartTest {

    @Test
    public void aSwipedGroupShowsItsMembers() throws Exception {
        AppStart start = new AppStart();
        View row = operationsRow(start);
        View root = start.activity().getWindow().getDecorView();
        swipeLeft((RecyclerView) row.getParent(), row);
        start.run("wait:3");
        start.run("print");
        // The header: the group's name with its member count; then the members.
        for (String name : new String[] {"Operations (3)", "Alice Adams", "Bob Brown", "Carol Clark"}) {
            assertNotNull(name, start.find(root, name));
        }
    }

    /** A finger's swipe from the row's right side to the list's left edge. */
    static void swipeLeft(RecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * list.getWidth() * 0.08f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x - list.getWidth() * 0.8f, y, 0));
    }

    /** The app activated, the groups tab chosen: the row of the group Operations in its list. */
    static View operationsRow(AppStart start) throws Exception {
        return operationsRow(start, "STANDIN01");
    }

    /** As {@link #operationsRow(AppStart)}, activated with the stand-in's code {@code code}. */
    static View operationsRow(AppStart start, String code) throws Exception {
        start.boot();
        start.activate(code);
        View root = start.activity().getWindow().getDecorView();
        // On a busy machine the tab screen may come later than the activation's eight seconds.
        start.await(() -> start.find(root, "drawer_content_binding_view_2") != null);
        TabLayout tabs = (TabLayout) start.find(root, "drawer_content_binding_view_2");
        tabs.getTabAt(1).view.performClick();
        start.run("wait:2");
        View row = start.find(root, "Operations");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
