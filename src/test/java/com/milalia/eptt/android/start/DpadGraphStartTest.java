package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The d-pad activity builds its navigation graph (every screen labelled with its title) and, on a
 * first start, leads from the permission screen to the activation screen.
 */
@RunWith(RobolectricTestRunner.class)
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
}
