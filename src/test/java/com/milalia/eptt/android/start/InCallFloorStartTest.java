package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.milalia.eptt.android.fragment.InCallScreenFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * In the user's group call (Operations, started from the group tab), bob takes the floor at the
 * stand-in: the in-call screen's floor label names him ("Taken" and his name). The user then
 * holds the push-to-talk button: the client refuses the request itself (the call's floor is
 * taken; no request reaches the stand-in), the label shows the denied floor as its floor state
 * has it (the idle label) until the call's next update names bob again, and the button reads
 * that someone else is talking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class InCallFloorStartTest {

    @Test
    public void anotherTalkerIsNamedAndTheUsersRequestRefused() throws Exception {
        AppStart start = new AppStart();
        InCallStartTest.startGroupCall(start);
        start.await(() -> InCallStartTest.inCallScreenShown(start));
        InCallScreenFragment screen = InCallStartTest.find(
                ((FragmentActivity) start.activity()).getSupportFragmentManager(), InCallScreenFragment.class);
        TextView label = (TextView) start.find(screen.requireView(), "zone_input");

        assertTrue(start.server().takeFloor(201, 102));
        start.await(() -> label.getText().toString().equals("Taken: Bob Brown"));
        assertEquals("the talker on the in-call screen", "Taken: Bob Brown", label.getText().toString());

        // Every text the label takes from here on (a floor state may last only until the next).
        List<String> shown = shownTexts(label);
        int requests = start.server().floorRequests();
        View ptt = start.find(start.activity().getWindow().getDecorView(), "drawer_content_binding_view_10");
        long down = SystemClock.uptimeMillis();
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        start.await(() -> shown.contains("Idle") && ((TextView) ptt).getText().toString().equals("Someone else is talking"));
        assertTrue("the denied floor (the idle label): " + shown, shown.contains("Idle"));
        assertEquals("the button", "Someone else is talking", ((TextView) ptt).getText().toString());
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        start.await(() -> shown.lastIndexOf("Taken: Bob Brown") > shown.indexOf("Idle"));
        assertTrue("bob named again: " + shown, shown.lastIndexOf("Taken: Bob Brown") > shown.indexOf("Idle"));
        assertEquals("no floor request reached the stand-in", requests, start.server().floorRequests());
    }

    /** Every text the label takes from now on, in order. */
    static List<String> shownTexts(TextView label) {
        List<String> shown = new ArrayList<>();
        label.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        return shown;
    }
}
