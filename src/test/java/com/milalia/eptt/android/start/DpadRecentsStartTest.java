package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The recents by keys on the keypad phone: on the channels, down to Operations and centre selects
 * it, the PTT key calls the group and the drawer's "End call" ends the call (back on the
 * channels); right twice to the Recents tab, where the ended call's row has the key focus.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadRecentsStartTest {

    @Test
    public void theKeysReachTheEndedCallInTheRecents() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadTabListsStartTest.toContacts();
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> "Maintenance".equals(DpadTabListsStartTest.focusedRow(start)));
            start.run("key:KEYCODE_DPAD_DOWN");
            assertEquals("Operations", DpadTabListsStartTest.focusedRow(start));
            start.run("key:KEYCODE_DPAD_CENTER");
            assertEquals(201, DpadContactCallStartTest.pttCall(start).callData.groupId);
            DpadContactCallStartTest.exitCall(start);
            assertEquals("ChannelList", nav.getCurrentDestination().getRoute());

            for (String route : new String[] {"MessageList", "RecentList"}) {
                start.run("key:KEYCODE_DPAD_RIGHT");
                start.await(() -> route.equals(nav.getCurrentDestination().getRoute()));
            }
            assertEquals("RecentList", nav.getCurrentDestination().getRoute());
            start.await(() -> "Group: Operations".equals(DpadTabListsStartTest.focusedRow(start)));
            assertEquals("Group: Operations", DpadTabListsStartTest.focusedRow(start));
        } finally {
            System.clearProperty("start.device");
        }
    }
}
