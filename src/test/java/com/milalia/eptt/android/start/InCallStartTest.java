package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import com.milalia.eptt.android.eschatwidget.ESChatWidgetMode;
import com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment;
import com.milalia.eptt.android.fragment.InCallScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user picks a group on the group tab and holds the push-to-talk button: the
 * group call starts at the server (the stand-in) and the in-call screen comes up with the call;
 * the call widget names the call's group and a tap collapses or expands it; on another tab a tap
 * on the call widget goes back to the in-call tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class InCallStartTest {

    @Test
    public void holdingPushToTalkOnAGroupShowsTheInCallScreen() throws Exception {
        AppStart start = new AppStart();
        startGroupCall(start);
        // On a busy machine the screen may come up after the second the call's start leaves it.
        start.await(() -> inCallScreenShown(start));
        start.run("print");
        InCallScreenFragment screen = find(((FragmentActivity) start.activity()).getSupportFragmentManager(), InCallScreenFragment.class);
        assertNotNull("the in-call screen", screen);
        assertTrue(screen.isResumed());
        // The talk burst (the microphone's samples in real time) is sent and the floor released.
        assertFalse("the floor released at the server", start.server().floorHeld(201));

        // On the Groups tab the call widget shows the call: its subtitle names the call's group;
        // a tap on it goes back to the in-call tab and toggles its expanded form, which holds the
        // expanded call widget; a second tap collapses it.
        View root = start.activity().getWindow().getDecorView();
        ESChatWidget widget = root.findViewById(R.id.button_keyboard);
        assertEquals(ESChatWidgetMode.SingleCall, widget.getMode());
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(1).view.performClick();
        start.await(() -> !inCallScreenShown(start));
        assertFalse(inCallScreenShown(start));
        assertNotNull("the call's group on the call widget", start.find(widget, "Operations"));
        tap(widget);
        start.await(() -> inCallScreenShown(start) && widget.isExpanded());
        assertTrue("the in-call tab", inCallScreenShown(start));
        assertTrue(widget.isExpanded());
        assertNotNull("the expanded call widget", find(((FragmentActivity) start.activity()).getSupportFragmentManager(), ExpandedCallWidgetFragment.class));
        tap(widget);
        start.await(() -> !widget.isExpanded());
        assertFalse(widget.isExpanded());
    }

    /**
     * The app started and activated, the group Operations tapped on the group tab and the
     * push-to-talk button held for a while, then let go: the user's group call of Operations.
     */
    static void startGroupCall(AppStart start) throws Exception {
        startGroupCall(start, "STANDIN01");
    }

    /** As {@link #startGroupCall(AppStart)}, activated with the stand-in's code {@code code}. */
    static void startGroupCall(AppStart start, String code) throws Exception {
        View row = GroupMembersStartTest.operationsRow(start, code);
        View root = start.activity().getWindow().getDecorView();
        selectAndTalk(start, root, row, 3);
        start.run("wait:1");
    }

    /** Taps the list row (the call's target) and holds the push-to-talk button for the given seconds. */
    static void selectAndTalk(AppStart start, View root, View row, int seconds) throws Exception {
        row.performClick();
        start.run("wait:1");
        View ptt = start.find(root, "drawer_content_binding_view_10");
        long down = SystemClock.uptimeMillis();
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        start.run("wait:" + seconds);
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** A tap on the view: a touch that does not move. */
    static void tap(View view) {
        long at = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The pager's page is the in-call screen (the pages off the screen are not resumed). */
    static boolean inCallScreenShown(AppStart start) {
        InCallScreenFragment screen = find(((FragmentActivity) start.activity()).getSupportFragmentManager(), InCallScreenFragment.class);
        return screen != null && screen.isResumed();
    }

    /** The first fragment of the given type among the fragments and their child fragments. */
    static <T extends Fragment> T find(FragmentManager fragments, Class<T> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
