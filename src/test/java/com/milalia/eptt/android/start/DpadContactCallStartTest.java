package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.call.CallInstance;
import app.injection.ServiceBinder;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.service.ESChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * On the keypad phone's contact list the focused contact is the one a call goes to: with Bob's
 * row focused by the down key, the device's PTT key (as the platform broadcasts it) starts a
 * private call to Bob, which the server stand-in answers. On the call screen the drawer's
 * "End call" ends the call and the screen goes back to the contacts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadContactCallStartTest {

    @Test
    public void thePttKeyCallsTheFocusedContact() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadTabListsStartTest.toContacts();
            start.run("key:KEYCODE_DPAD_DOWN");
            assertEquals("Bob Brown", DpadTabListsStartTest.focusedRow(start));

            CallInstance call = pttCall(start);
            assertEquals(102, call.getPeerId());
            exitCall(start);
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            assertEquals("ContactList", nav.getCurrentDestination().getRoute());
        } finally {
            System.clearProperty("start.device");
        }
    }

    /** The device's PTT key pressed and let go on the focused row: the call it starts, on the call screen. */
    static CallInstance pttCall(AppStart start) throws Exception {
        start.run("broadcast:android.intent.action.PTT.down");
        java.util.List<CallInstance> calls = activeCalls();
        start.await(() -> !calls.isEmpty() && calls.get(0).callData != null);
        CallInstance call = calls.get(0);
        // A group call takes its name from its member list, which the server sends after the
        // setup (on a busy machine later than the call's first second): the recents keep that name.
        start.await(() -> !call.callData.isGroup || call.callData.memberList != null);
        start.run("broadcast:android.intent.action.PTT.up");

        NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
        start.await(() -> "CallDetail".equals(nav.getCurrentDestination().getRoute()));
        assertEquals("CallDetail", nav.getCurrentDestination().getRoute());
        return call;
    }

    /** On the call screen the drawer's "End call" ends the call and the screen goes back. */
    static void exitCall(AppStart start) throws Exception {
        DpadSettingsStartTest.pickFromDrawer(start, R.string.action_in_call_exit);
        NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
        java.util.List<CallInstance> calls = activeCalls();
        start.await(() -> calls.isEmpty() && !"CallDetail".equals(nav.getCurrentDestination().getRoute()));
        assertTrue(calls.isEmpty());
        // The screen may be back at once, while the drawer still slides shut: the user goes on once it
        // has shut, as the app ignores the tab keys while the drawer is open.
        DrawerLayout drawer = DpadActivationMenuStartTest.find(start.activity().getWindow().getDecorView(), DrawerLayout.class);
        start.await(() -> !drawer.isDrawerOpen(GravityCompat.START));
    }

    private static java.util.List<CallInstance> activeCalls() {
        ESChatManager manager = ServiceBinder.service.service.chatManager;
        return manager.callManager.callBridge.activeCalls;
    }
}
