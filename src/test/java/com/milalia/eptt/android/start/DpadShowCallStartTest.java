package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;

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
 * Back to a running call by keys on the keypad phone: the PTT key calls Bob, the drawer's Settings
 * leaves the call screen while the call goes on, and there the drawer's "Show call screen" brings
 * the call screen back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadShowCallStartTest {

    @Test
    public void theDrawerShowsTheRunningCall() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadTabListsStartTest.toContacts();
            // The handset's Bluetooth is on, so no permission screen asks for it over the call.
            BluetoothAdapter.getDefaultAdapter().enable();
            start.run("key:KEYCODE_DPAD_DOWN");
            DpadContactCallStartTest.pttCall(start);
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);

            DpadSettingsStartTest.pickFromDrawer(start, R.string.settings_action);
            start.await(() -> "Settings".equals(nav.getCurrentDestination().getRoute()));
            assertEquals("Settings", nav.getCurrentDestination().getRoute());

            DpadSettingsStartTest.pickFromDrawer(start, R.string.show_call_screen_title);
            start.await(() -> "CallDetail".equals(nav.getCurrentDestination().getRoute()));
            assertEquals("CallDetail", nav.getCurrentDestination().getRoute());
            DpadContactCallStartTest.exitCall(start);
        } finally {
            System.clearProperty("start.device");
        }
    }
}
