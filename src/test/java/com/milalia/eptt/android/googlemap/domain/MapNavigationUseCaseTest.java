package com.milalia.eptt.android.googlemap.domain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.dispatch.Dispatcher;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Asking for the map from elsewhere in the app sends the map tab on the tab events. */
@RunWith(RobolectricTestRunner.class)
public class MapNavigationUseCaseTest {
    @Test
    public void navigateToTabEmitsTheMapTab() {
        MapNavigationUseCase useCase = new MapNavigationUseCase(new Dispatcher());
        useCase.navigateToTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(3), useCase.tabEvents.getReplayCache());
    }
}
