package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.AboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user opens the drawer and picks About: the about screen shows the user the
 * server provisioned; its privacy policy link goes to the browser (the VIEW intent the system
 * gets).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AboutStartTest {

    @Test
    public void theDrawersAboutShowsTheUserAndItsLinks() throws Exception {
        AppStart start = new AppStart();
        AboutFragment about = openAbout(start);
        FragmentActivity activity = (FragmentActivity) start.activity();
        View root = activity.getWindow().getDecorView();
        start.run("print");
        assertNotNull(start.find(root, "Alice Adams"));
        assertNotNull(start.find(root, "alice"));

        about.binding.legalCard.legalSection.labelText.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(activity.getString(R.string.privacyPolicyUrl), String.valueOf(browser.getData()));
    }

    /** Boots, activates, opens the drawer and picks About (as a tap on the drawer's item selects it). */
    static AboutFragment openAbout(AppStart start) throws Exception {
        start.boot();
        start.activate();
        FragmentActivity activity = (FragmentActivity) start.activity();
        start.run("click:Open navigation drawer");
        start.run("wait:1");
        NavigationView drawer = activity.getWindow().getDecorView().findViewById(R.id.drawer_content_binding_view_11);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_deviceMonitorFragment, 0));
        start.run("wait:2");
        return (AboutFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
