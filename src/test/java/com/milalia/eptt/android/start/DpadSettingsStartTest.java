package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
 * Settings by keys on the keypad phone: on the contact list the menu key opens the drawer, down to
 * its Settings item and the centre key opens the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadSettingsStartTest {

    @Test
    public void theDrawersSettingsOpensTheSettings() throws Exception {
        openFromDrawer(R.string.settings_action, "Settings");
    }

    /**
     * From the contact list the menu key opens the drawer, down to the item titled {@code title} and
     * the centre key opens the screen of the route {@code route}.
     */
    static void openFromDrawer(int title, String route) throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadTabListsStartTest.toContacts();
            pickFromDrawer(start, title);

            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            start.await(() -> route.equals(nav.getCurrentDestination().getRoute()));
            assertEquals(route, nav.getCurrentDestination().getRoute());
        } finally {
            System.clearProperty("start.device");
        }
    }

    /** The menu key opens the drawer, down to the item titled {@code title} and the centre key picks it. */
    static void pickFromDrawer(AppStart start, int title) throws Exception {
        DrawerLayout drawer = DpadActivationMenuStartTest.find(start.activity().getWindow().getDecorView(), DrawerLayout.class);
        // The drawer of a pick before slides shut as its screen comes up, which may be there at once:
        // the user waits until it has shut, as the menu key closes a drawer still open (or closing).
        start.await(() -> !drawer.isDrawerOpen(GravityCompat.START));
        start.run("key:KEYCODE_MENU");
        start.await(() -> drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        String item = start.activity().getString(title);
        for (int i = 0; i < 10 && !item.equals(DpadTabListsStartTest.focusedRow(start)); i++) {
            start.run("key:KEYCODE_DPAD_DOWN");
        }
        assertEquals(item, DpadTabListsStartTest.focusedRow(start));
        start.run("key:KEYCODE_DPAD_CENTER");
    }
}
