package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.call.CallInstance;
import app.injection.ServiceBinder;
import callstate.CallStateName;
import com.milalia.eptt.android.fragment.InCallScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation (alice) bob calls the user privately at the server (the stand-in): the call
 * offer reaches the client, which answers it (MT setup) and is connected by the server's Ack; the
 * in-call screen comes up with the caller, and the user holds the push-to-talk button and gets
 * the floor of bob's call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class IncomingCallStartTest {

    @Test
    public void anotherUsersCallShowsAndTheUserTalksBack() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        assertTrue("bob's call offered to alice", start.server().call(102, 101));

        java.util.List<CallInstance> calls = ServiceBinder.service.service.chatManager.callManager.callBridge.activeCalls;
        View root = start.activity().getWindow().getDecorView();
        start.await(() -> InCallStartTest.inCallScreenShown(start) && start.find(screen(start).requireView(), "Bob Brown") != null);
        assertTrue("the in-call screen", InCallStartTest.inCallScreenShown(start));
        CallInstance call = calls.get(0);
        assertEquals(CallStateName.CONNECTED, call.callProcessor.currentState.getState());
        assertEquals("the call from bob", 102, call.getPeerId());
        assertNotNull("the caller on the in-call screen", start.find(screen(start).requireView(), "Bob Brown"));

        int requests = start.server().floorRequests();
        View ptt = start.find(root, "drawer_content_binding_view_10");
        long down = SystemClock.uptimeMillis();
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        start.await(() -> call.callProcessor.callPhase == 2);
        assertEquals("the floor granted", 2, call.callProcessor.callPhase);
        assertEquals("the user's floor request at the server", requests + 1, start.server().floorRequests());
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The in-call screen. */
    static InCallScreenFragment screen(AppStart start) {
        return InCallStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), InCallScreenFragment.class);
    }
}
