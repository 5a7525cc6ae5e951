package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.injection.ServiceBinder;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.service.ESChatBleConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The PTT button setting on the keypad phone, for a user with the BLE PTT button (STANDIN11): the
 * screen scans, and its drawer group stops the scan and starts it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadPttButtonStartTest {

    @Test
    public void theDrawerStopsAndStartsTheScan() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadActivationMenuStartTest.toActivation();
            // The handset's Bluetooth is on.
            BluetoothAdapter.getDefaultAdapter().enable();
            start.run("type:STANDIN11");
            start.run("key:KEYCODE_DPAD_CENTER");
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            start.await(() -> "CallDetail".equals(nav.getCurrentDestination().getRoute()));
            start.run("key:KEYCODE_BACK");
            start.await(() -> "Alice Adams".equals(DpadTabListsStartTest.focusedRow(start)));
            DpadSettingsStartTest.pickFromDrawer(start, R.string.settings_action);
            start.await(() -> "Settings".equals(nav.getCurrentDestination().getRoute()));
            downTo(start, "General");
            start.run("key:KEYCODE_DPAD_CENTER");
            downTo(start, "PTT button");
            start.run("key:KEYCODE_DPAD_CENTER");
            start.await(() -> "PttButtonSetting".equals(nav.getCurrentDestination().getRoute()));
            ESChatBleConnectionManager button = ServiceBinder.service.service.chatManager.bleButton;
            start.await(button::isScanning);
            assertTrue("the screen scans", button.isScanning());

            pick(start, R.string.stop_scan_ble_title);
            start.await(() -> !button.isScanning());
            assertFalse(button.isScanning());
            pick(start, R.string.scan_ble_title);
            start.await(button::isScanning);
            assertTrue(button.isScanning());
        } finally {
            System.clearProperty("start.device");
        }
    }

    /** The menu key opens the drawer; down to the item titled {@code title} and centre picks it. */
    private static void pick(AppStart start, int title) throws Exception {
        // The screen settled (the drawer closes as a screen comes up or an item is picked), and the
        // focus back on it when the offline notice (a snackbar) has it.
        start.run("wait:2");
        View focus = start.activity().getCurrentFocus();
        if (focus != null && start.find(focus, "snackbar_text") != null) {
            start.run("key:KEYCODE_DPAD_UP");
        }
        start.run("key:KEYCODE_MENU");
        start.run("wait:1");
        downTo(start, start.activity().getString(title));
        start.run("key:KEYCODE_DPAD_CENTER");
    }

    /** Down until the focused row shows {@code title}. */
    private static void downTo(AppStart start, String title) throws Exception {
        for (int i = 0; i < 20 && !title.equals(DpadTabListsStartTest.focusedRow(start)); i++) {
            start.run("key:KEYCODE_DPAD_DOWN");
        }
        if (!title.equals(DpadTabListsStartTest.focusedRow(start))) {
            start.run("print");
        }
        assertEquals(title, DpadTabListsStartTest.focusedRow(start));
    }
}
