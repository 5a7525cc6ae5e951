/*
 * Boots and activates the app through the AppStart driver, then checks that the fragment tagged
 * "tabs" has taken the place of the one tagged "activation" in the activity's fragment manager,
 * and that the activation screen's "Activate" text is gone from the window.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.milalia.eptt.android.fragment.TabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the tab screen takes the activation screen's place in the main container:
 * the activation screen is gone, the tabs show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class TabScreenStartTest {

    @Test
    public void theTabsReplaceTheActivationScreen() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        FragmentManager fragments = ((FragmentActivity) start.activity()).getSupportFragmentManager();
        // A null tag lookup only shows the fragment is gone, so the window is also searched for
        // the activation screen's text.
        assertNull("the activation screen", fragments.findFragmentByTag("activation"));
        assertNull(start.find(start.activity().getWindow().getDecorView(), "Activate"));
        Fragment tabs = fragments.findFragmentByTag("tabs");
        assertTrue(tabs instanceof TabFragment);
        // isShown also needs every ancestor to be visible, so a tab view that was built but is
        // hidden fails here.
        assertNotNull(tabs.getView());
        assertTrue(tabs.getView().isShown());
    }
}
