package com.milalia.eptt.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taitradio.eptt.android.ui.PttActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen's back key, in its order: an open drawer is closed before any screen pops (the
 * drawer's open state reaches the activity through the back-press use case the drawer listener
 * sets), then the fragment back stack pops, and with nothing to pop the task goes to the
 * background instead of finishing.
 */
@RunWith(RobolectricTestRunner.class)
public class PttActivityBackPressTest {

    @Test
    public void drawerFirstThenTheBackStackThenTheTaskGoesToTheBackground() {
        PttActivity activity = Robolectric.buildActivity(PttActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().add(new Fragment(), "pushed").addToBackStack("pushed").commit();
        fragments.executePendingTransactions();

        activity.getBackPressUseCase().isLoading.setValue(true);
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("the open drawer takes the back press", 1, fragments.getBackStackEntryCount());

        activity.getBackPressUseCase().isLoading.setValue(false);
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, fragments.getBackStackEntryCount());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
