package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.injection.ServiceBinder;
import com.milalia.eptt.android.common.EmergencyMode;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.EmergencyCallManager;
import standin.pttserver.PttServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation (the stand-in's STANDIN04, dave, whose configuration names the emergency group
 * Security; the other start tests' alice has none, so their tab screen stays as it is) the user holds
 * the tab screen's emergency button for the configured hold time: the emergency call to the group
 * reaches the server (the stand-in), whose emergency state of the call makes it the user's own
 * emergency call; held again, the button cancels the emergency at the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class EmergencyCallStartTest {

    @Test
    public void holdingTheEmergencyButtonStartsAndCancelsTheEmergencyCall() throws Exception {
        AppStart start = new AppStart();
        View emergency = emergencyButton(start);
        // No emergency call before the user holds the button (the tab screen's resume only
        // schedules the offline snackbar's timer).
        start.run("wait:2");
        assertEquals("no emergency call before the hold", 0, start.server().emergencyCalls());
        hold(start, emergency);
        start.await(() -> start.server().emergencyCalls() > 0);
        assertEquals("the emergency call at the server", 1, start.server().emergencyCalls());
        // The server's emergency state of the call makes it the user's emergency call.
        EmergencyCallManager calls = ServiceBinder.service.service.chatManager.callManager;
        boolean[] initiator = {false};
        start.await(() -> {
            ActiveCall call = calls.emergencyCall;
            return initiator[0] = call != null && call.emergencyMode == EmergencyMode.INITIATOR;
        });
        assertTrue("the user's emergency call", initiator[0]);
        // The button offers to cancel it (TabFragment.updateEmergencyLabel, on the call's states).
        start.await(() -> "Cancel emergency".contentEquals(((TextView) emergency).getText()));
        assertEquals("the button during the emergency", "Cancel emergency", ((TextView) emergency).getText().toString());
        // Held again, the button cancels the emergency: the call's state at the server is no
        // emergency, and the user has no emergency call.
        hold(start, emergency);
        start.await(() -> !start.server().inEmergency(SECURITY));
        assertFalse("the call's emergency at the server", start.server().inEmergency(SECURITY));
        assertNull("the user's emergency call", calls.emergencyCall);
    }

    /** The emergency group of STANDIN04 in the stand-in's data. */
    private static final int SECURITY = 203;

    /** Boots and activates dave (STANDIN04); the tab screen's emergency button once it shows (the emergency group in the group list). */
    static View emergencyButton(AppStart start) throws Exception {
        start.boot();
        start.activate("STANDIN04");
        View emergency = start.find(start.activity().getWindow().getDecorView(), "drawer_content_binding_view_3");
        start.await(emergency::isShown);
        return emergency;
    }

    /** The finger on the button past the hold time, then lifted. */
    static void hold(AppStart start, View button) throws Exception {
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        start.run("wait:" + (PttServerStandIn.EMERGENCY_HOLD_MS / 1000 + 1));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        start.run("wait:1");
    }
}
