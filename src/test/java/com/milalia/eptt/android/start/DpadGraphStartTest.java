package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.DpadActivityViewModel;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The d-pad activity builds its navigation graph (every screen labelled with its title) and, on a
 * first start, leads from the permission screen to the activation screen; from there the keypad
 * runs it: activation by the centre key. The tests share a JVM, and an activated service's static
 * state outlives its test, so activation runs last (the name order).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadGraphStartTest {

    @Test
    public void theDpadGraphLeadsToTheActivationScreen() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = new AppStart();
            start.boot();
            start.run("wait:1");
            start.run("relaunch");
            start.run("wait:2");
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            assertEquals("Permission", nav.getCurrentDestination().getRoute());
            assertEquals("Permission", String.valueOf(nav.getCurrentDestination().getLabel()));

            start.run("click:OK");
            start.run("allow");
            start.run("wait:2");
            assertEquals("Activation", nav.getCurrentDestination().getRoute());
        } finally {
            System.clearProperty("start.device");
        }
    }

    @Test
    public void typedCodeTheCentreKeyActivates() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadActivationMenuStartTest.toActivation();
            start.run("type:STANDIN01");
            start.run("key:KEYCODE_DPAD_CENTER");
            start.run("wait:8");
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            assertTrue(DpadActivityViewModel.hasConfiguration());
            assertNotEquals("Activation", nav.getCurrentDestination().getRoute());
        } finally {
            System.clearProperty("start.device");
        }
    }
}
