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
 * About by keys on the keypad phone: on the contact list the menu key opens the drawer, down to
 * its About item and the centre key opens the d-pad About screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadAboutStartTest {

    @Test
    public void theDrawersAboutOpensAbout() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadTabListsStartTest.toContacts();
            start.run("key:KEYCODE_MENU");
            DrawerLayout drawer = DpadActivationMenuStartTest.find(start.activity().getWindow().getDecorView(), DrawerLayout.class);
            start.await(() -> drawer.isDrawerOpen(GravityCompat.START));
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));

            String about = start.activity().getString(R.string.about_screen_title);
            for (int i = 0; i < 10 && !about.equals(DpadTabListsStartTest.focusedRow(start)); i++) {
                start.run("key:KEYCODE_DPAD_DOWN");
            }
            assertEquals(about, DpadTabListsStartTest.focusedRow(start));
            start.run("key:KEYCODE_DPAD_CENTER");

            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            start.await(() -> "About".equals(nav.getCurrentDestination().getRoute()));
            assertEquals("About", nav.getCurrentDestination().getRoute());
        } finally {
            System.clearProperty("start.device");
        }
    }
}
