package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.AboutFragment;
import com.milalia.eptt.android.fragment.LegalNoticesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user opens About from the drawer and taps its legal notices link: the touch
 * activity shows the legal notices screen in its settings frame, titled Legal notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LegalNoticesStartTest {

    @Test
    public void aboutsLegalNoticesLinkShowsTheLegalNotices() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        FragmentActivity activity = (FragmentActivity) start.activity();
        View root = activity.getWindow().getDecorView();
        start.run("click:Open navigation drawer");
        start.run("wait:1");
        NavigationView drawer = root.findViewById(R.id.drawer_content_binding_view_11);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_deviceMonitorFragment, 0));
        start.run("wait:2");

        AboutFragment about = (AboutFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        about.binding.legalCard.legalSection.valueText.performClick();
        start.run("wait:2");
        start.run("print");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.app_settings_frame) instanceof LegalNoticesFragment);
        assertNotNull(start.find(root, "Legal notices"));
    }
}
