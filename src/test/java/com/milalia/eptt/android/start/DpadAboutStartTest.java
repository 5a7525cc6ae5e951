package com.milalia.eptt.android.start;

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
        DpadSettingsStartTest.openFromDrawer(R.string.about_screen_title, "About");
    }
}
