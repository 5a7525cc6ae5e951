/*
 * Makes two group calls by keys on the keypad UI and then checks that the recents list's adapter
 * selection follows the key focus. It builds on the other start tests: toContacts activates and
 * reaches the contacts, focusedRow reads the first text of the focused view, and pttCall and
 * exitCall start and end a call. The device property is set before anything starts, and it is
 * cleared in the finally block so it does not outlast the test.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.channellist.adapter.RecentCallAdapter;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The recents by keys on the keypad phone select the row the focus moves to: two group calls
 * (Operations, then Maintenance) are in the recents, down from the newest row moves the focus to
 * the Operations row and the selection follows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadRecentsSelectStartTest {

    @Test
    public void theSelectionFollowsTheFocus() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadTabListsStartTest.toContacts();
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            // Right moves from the contacts to the channels tab, whose first row is Maintenance;
            // down then focuses Operations, which is group 201.
            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> "Maintenance".equals(DpadTabListsStartTest.focusedRow(start)));
            start.run("key:KEYCODE_DPAD_DOWN");
            start.run("key:KEYCODE_DPAD_CENTER");
            // The group id proves that the centre key called the focused group, not the one above
            // it.
            assertEquals(201, DpadContactCallStartTest.pttCall(start).callData.groupId);
            DpadContactCallStartTest.exitCall(start);
            // The calls' history keeps the start in seconds: the second call starts a second later.
            Thread.sleep(1100);
            // After exitCall, up moves the focus back to Maintenance, so the second call goes to
            // group 202.
            start.run("key:KEYCODE_DPAD_UP");
            start.await(() -> "Maintenance".equals(DpadTabListsStartTest.focusedRow(start)));
            start.run("key:KEYCODE_DPAD_CENTER");
            assertEquals(202, DpadContactCallStartTest.pttCall(start).callData.groupId);
            DpadContactCallStartTest.exitCall(start);

            // Each right key waits for its route before the next key is sent, so the focus moves
            // from the channels to MessageList and then to RecentList.
            for (String route : new String[] {"MessageList", "RecentList"}) {
                start.run("key:KEYCODE_DPAD_RIGHT");
                start.await(() -> route.equals(nav.getCurrentDestination().getRoute()));
            }
            // The newest call heads the list: Maintenance started about a second after Operations,
            // so its row is first and Operations is below it.
            start.await(() -> "Group: Maintenance".equals(DpadTabListsStartTest.focusedRow(start)));
            start.run("key:KEYCODE_DPAD_DOWN");
            start.await(() -> "Group: Operations".equals(DpadTabListsStartTest.focusedRow(start)));
            assertEquals("Group: Operations", DpadTabListsStartTest.focusedRow(start));
            // The focused view may sit inside a row, so the loop climbs parents until it reaches
            // the RecyclerView's direct child, which is the only view getChildAdapterPosition can
            // map.
            View row = start.activity().getCurrentFocus();
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            RecyclerView list = (RecyclerView) row.getParent();
            RecentCallAdapter adapter = (RecentCallAdapter) list.getAdapter();
            int focused = list.getChildAdapterPosition(row);
            // The selection is awaited because it may be updated after the focus has moved; with
            // Operations as the second row, both values are 1.
            start.await(() -> adapter.selectedPosition == focused);
            assertEquals("the focused row is the selected one", focused, adapter.selectedPosition);
        } finally {
            System.clearProperty("start.device");
        }
    }
}
