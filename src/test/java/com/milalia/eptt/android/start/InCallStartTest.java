package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.milalia.eptt.android.fragment.InCallScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user picks a group on the group tab and holds the push-to-talk button: the
 * group call starts at the server (the stand-in) and the in-call screen comes up with the call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class InCallStartTest {

    @Test
    public void holdingPushToTalkOnAGroupShowsTheInCallScreen() throws Exception {
        AppStart start = new AppStart();
        View row = GroupMembersStartTest.operationsRow(start);
        View root = start.activity().getWindow().getDecorView();
        row.performClick();
        start.run("wait:1");
        View ptt = start.find(root, "drawer_content_binding_view_10");
        long down = SystemClock.uptimeMillis();
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        start.run("wait:3");
        start.run("print");
        InCallScreenFragment screen = find(((FragmentActivity) start.activity()).getSupportFragmentManager());
        assertNotNull("the in-call screen", screen);
        assertTrue(screen.isResumed());
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        start.run("wait:1");
    }

    private static InCallScreenFragment find(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof InCallScreenFragment) {
                return (InCallScreenFragment) f;
            }
            InCallScreenFragment inner = find(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
