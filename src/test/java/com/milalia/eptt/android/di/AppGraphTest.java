package com.milalia.eptt.android.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taitradio.eptt.android.ui.PttApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start as Android runs it: the manifest's application class builds the dependency
 * graph in onCreate and takes every collaborator PttAppBase reads from it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppGraphTest {

    @Test
    public void applicationBuildsTheGraphOnCreate() {
        Object context = RuntimeEnvironment.getApplication();
        assertTrue("the manifest's application is PttApp", context instanceof PttApp);
        PttApp app = (PttApp) context;
        // Each getter throws if onCreate left its lateinit field unset.
        assertNotNull(app.getAppComponent());
        assertNotNull(app.getDataStore().uiTunables);
        assertNotNull(app.getSessionManager());
        assertNotNull(app.getConfigurationManager());
        assertNotNull(app.getChannelCoreUseCase());
        assertNotNull(app.getListenerUseCase());
        assertNotNull(app.getSessionUseCase());
        assertNotNull(app.getVoiceEventListener());
        assertNotNull(app.getAcraUsc());
        assertNotNull(app.getAppSettings());
        assertNotNull(app.getActivityLifecycleUseCase());
    }
}
