package com.milalia.eptt.android.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.talnedor.helpers.FragmentNavigator;

import com.milalia.eptt.android.di.base.ESChatDaggerFragment;
import com.milalia.eptt.android.fragment.AboutFragment;
import com.taitradio.eptt.android.ui.PttActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A screen gets its collaborators through the real graph: PttApp's graph injects the launcher
 * activity, whose injector map holds each screen's injector, and a screen shown in it takes its
 * fields from that injector when it attaches (ESChatDaggerFragment.onAttach).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenInjectionTest {

    /** A screen on the app's fragment base that no injector map binds. */
    public static class UnboundScreen extends ESChatDaggerFragment {
    }

    private static PttActivity launch() {
        return Robolectric.buildActivity(PttActivity.class).setup().get();
    }

    @Test
    public void screenShownInTheLauncherGetsItsFieldsFromTheGraph() {
        PttActivity activity = launch();

        FragmentNavigator.showAbout(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("about");
        assertTrue("the about screen is shown", shown instanceof AboutFragment);
        AboutFragment about = (AboutFragment) shown;
        // The graph's single instances: the same objects the activity was given.
        assertSame(activity.uiTunables, about.preferences);
        assertSame(activity.navigation, about.navigation);
        assertSame(activity.viewModelFactory, about.getViewModelFactory());
        assertNotNull(about.useCase);
        assertNotNull(about.aboutUseCase);
        // The screen's own injector map, for the fragments it hosts (throws while unset).
        assertNotNull(about.androidInjector());
    }

    @Test
    public void screenWithNoInjectorBoundStillAttachesWithItsFieldsUnset() {
        PttActivity activity = launch();
        UnboundScreen screen = new UnboundScreen();

        activity.getSupportFragmentManager().beginTransaction().add(screen, "unbound").commitNow();

        assertTrue(screen.isAdded());
        assertNull(screen.viewModelFactory);
        assertThrows(RuntimeException.class, screen::androidInjector);
    }
}
