package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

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
        AboutFragment about = AboutStartTest.openAbout(start);
        FragmentActivity activity = (FragmentActivity) start.activity();
        View root = activity.getWindow().getDecorView();
        about.binding.legalCard.legalSection.valueText.performClick();
        start.run("wait:2");
        start.run("print");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.app_settings_frame) instanceof LegalNoticesFragment);
        assertNotNull(start.find(root, "Legal notices"));
    }
}
