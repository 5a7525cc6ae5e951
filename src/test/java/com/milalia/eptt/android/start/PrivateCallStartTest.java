package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.call.CallInstance;
import app.injection.ServiceBinder;
import callstate.CallStateName;
import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user taps Bob on the contact tab and holds the push-to-talk button: the
 * private call to Bob starts at the server (the stand-in), Bob (a stand-in user) answers, and the
 * call is connected; the in-call screen's End call ends it: the client's bye carries the user's
 * reason (2), the stand-in acknowledges it, the call ends at the server and the client's call is
 * idle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PrivateCallStartTest {

    @Test
    public void aPrivateCallToAContactConnectsAndEnds() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        View row = start.find(root, "Bob Brown");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        InCallStartTest.selectAndTalk(start, root, row, 2);

        java.util.List<CallInstance> calls = ServiceBinder.service.service.chatManager.callManager.callBridge.activeCalls;
        start.await(() -> !calls.isEmpty() && calls.get(0).callProcessor.currentState.getState() == CallStateName.CONNECTED);
        CallInstance call = calls.get(0);
        assertEquals("the call to Bob", 102, call.getPeerId());
        assertEquals(CallStateName.CONNECTED, call.callProcessor.currentState.getState());

        start.await(() -> RecentsStartTest.actionBarToolbar(root, R.id.call_option_end) != null);
        Toolbar toolbar = RecentsStartTest.actionBarToolbar(root, R.id.call_option_end);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.call_option_end, 0));
        start.await(() -> start.server().endedCalls() > 0
                && call.callProcessor.currentState.getState() == CallStateName.IDLE);
        assertEquals("the call ended at the server", 1, start.server().endedCalls());
        assertEquals("the bye's reason: ended by the user", 2, start.server().byeReason());
        assertEquals(CallStateName.IDLE, call.callProcessor.currentState.getState());
    }
}
