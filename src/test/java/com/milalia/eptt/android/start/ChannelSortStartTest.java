package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.viewmodel.ActivationViewModel;

import app.util4.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A user with the channel mode on (the stand-in's STANDIN03: Operations, Maintenance, Security as
 * channels 1 to 3) sorts the channel list by hand: Sort from the list's menu, a long press on
 * Operations dragged below Security, Done. The order is stored and the list shows it again when
 * the app's screen is opened anew; Reset sorting puts the channels in name order and drops the
 * stored order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChannelSortStartTest {

    private static final List<String> NAMES = Arrays.asList("Operations", "Maintenance", "Security");

    @Test
    public void theDraggedOrderIsStoredShownAgainAndResetToNameOrder() throws Exception {
        AppStart start = new AppStart();
        View root = ChannelListStartTest.toChannels(start, "STANDIN03");
        assertEquals(NAMES, shown(start, root));

        pick(start, root, R.id.action_sort_user_enable);
        start.await(() -> item(root, R.id.action_sort_user_done) != null);
        drag(start, list(root), "Operations", "Security");
        List<String> sorted = Arrays.asList("Maintenance", "Security", "Operations");
        assertEquals(sorted, shown(start, root));
        pick(start, root, R.id.action_sort_user_done);

        SharedPreferences preferences = AppUtils.Companion.getDefaultPreferences(start.activity());
        String key = "user-sort-" + ActivationViewModel.getActivationCode();
        start.await(() -> preferences.contains(key));
        assertTrue("the order is stored", preferences.contains(key));

        // The user opens the app again: the list is built anew from the stored order.
        start.run("relaunch");
        start.run("wait:3");
        ((TabLayout) start.find(start.activity().getWindow().getDecorView(), "drawer_content_binding_view_2"))
                .getTabAt(1).view.performClick();
        View again = start.activity().getWindow().getDecorView();
        start.await(() -> sorted.equals(shown(start, again)));
        assertEquals(sorted, shown(start, again));

        pick(start, again, R.id.action_sort_user_enable);
        start.await(() -> item(again, R.id.action_sort_user_reset) != null);
        pick(start, again, R.id.action_sort_user_reset);
        start.await(() -> Arrays.asList("Maintenance", "Operations", "Security").equals(shown(start, again)));
        assertEquals(Arrays.asList("Maintenance", "Operations", "Security"), shown(start, again));
        start.await(() -> !preferences.contains(key));
        assertFalse("the stored order is dropped", preferences.contains(key));
    }

    /** The shown item of the channel list's menu, or null. */
    private static MenuItem item(View root, int id) {
        Toolbar bar = RecentsStartTest.actionBarToolbar(root, id);
        MenuItem item = bar == null ? null : bar.getMenu().findItem(id);
        return item != null && item.isVisible() ? item : null;
    }

    private static void pick(AppStart start, View root, int id) throws Exception {
        start.await(() -> item(root, id) != null);
        assertNotNull("the menu offers " + start.activity().getResources().getResourceEntryName(id), item(root, id));
        RecentsStartTest.actionBarToolbar(root, id).getMenu().performIdentifierAction(id, 0);
        start.run("wait:1");
    }

    /** The shown channel list. */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown()
                && ((RecyclerView) view).getAdapter() instanceof app.channellist.adapter.ChannelListAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The channels' names as the list's rows show them, top to bottom. */
    private static List<String> shown(AppStart start, View root) {
        RecyclerView list = list(root);
        List<String> names = new ArrayList<>();
        if (list == null) {
            return names;
        }
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        rows.sort((a, b) -> Float.compare(a.getY(), b.getY()));
        for (View row : rows) {
            for (String name : NAMES) {
                if (start.find(row, name) != null) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** A long press on the row, then the finger moves down over the other row and lets go. */
    private static void drag(AppStart start, RecyclerView list, String from, String to) throws Exception {
        View row = CreateGroupStartTest.row(start, list, from);
        float x = row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        View target = CreateGroupStartTest.row(start, list, to);
        float end = target.getY() + target.getHeight() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        start.run("wait:" + (ViewConfiguration.getLongPressTimeout() + 300) / 1000.0);
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + (end - y) * step / 10, 0));
            start.run("wait:0.2");
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        start.run("wait:1");
    }
}
