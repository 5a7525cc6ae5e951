package com.milalia.eptt.android.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.call.CallInstance;
import app.injection.ServiceBinder;
import callstate.CallStateName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation (alice) the user taps Bob and Carol on the contact tab and holds the
 * push-to-talk button: one adhoc call with the three reaches the server (the stand-in), which
 * answers it, and the call is connected; the first press, still held, gets the floor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AdhocCallStartTest {

    @Test
    public void twoContactsSelectedMakeOneAdhocCall() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        row(start, root, "Bob Brown").performClick();
        start.run("wait:1");
        row(start, root, "Carol Clark").performClick();
        start.run("wait:1");
        View ptt = start.find(root, "drawer_content_binding_view_10");
        long down = SystemClock.uptimeMillis();
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));

        java.util.List<CallInstance> calls = ServiceBinder.service.service.chatManager.callManager.callBridge.activeCalls;
        start.await(() -> !calls.isEmpty() && calls.get(0).callProcessor.callPhase == 2);
        assertEquals("the first press's floor request at the server", 1, start.server().floorRequests());
        assertEquals("the floor granted while the first press is held", 2, calls.get(0).callProcessor.callPhase);
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        start.await(() -> !calls.isEmpty() && calls.get(0).callProcessor.currentState.getState() == CallStateName.CONNECTED);
        assertEquals("one call", 1, calls.size());
        CallInstance call = calls.get(0);
        assertEquals(CallStateName.CONNECTED, call.callProcessor.currentState.getState());
        int[] parties = start.server().callParties(call.callProcessor.txCallId);
        assertArrayEquals("the adhoc call's parties at the server", new int[] {101, 102, 103}, parties);
    }

    /** The contact list's row that shows the text. */
    static View row(AppStart start, View root, String text) {
        View row = start.find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
