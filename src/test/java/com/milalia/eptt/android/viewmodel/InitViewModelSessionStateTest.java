package com.milalia.eptt.android.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.callwidget.InitStateHolder;
import app.events2.SessionStateEvent;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.taitradio.eptt.android.ui.PttApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The init view state follows the core's session state as the service reports it: a
 * SessionStateEvent on the app's ESChat event listener reaches the init view model (built from the
 * graph's CommonUseCase and listener, as AppComponent's initViewModelProvider does).
 */
@RunWith(RobolectricTestRunner.class)
public class InitViewModelSessionStateTest {

    private static final long TIMEOUT_MS = 10_000;

    private InitViewModel viewModel;

    private InitViewModelInitStateState current() {
        InitStateHolder holder = (InitStateHolder) viewModel.stateLiveData.getValue();
        return holder != null ? holder.state : null;
    }

    /** Waits until the view model has taken the session state and posted what it maps to. */
    private void report(ESChatEventListener listener, int sessionState, InitViewModelInitStateState expected)
            throws InterruptedException {
        listener.dispatchEvent(new SessionStateEvent(sessionState));
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (viewModel.sessionState == sessionState && current() == expected) {
                return;
            }
            Thread.sleep(10);
        }
        fail("session state " + sessionState + ": expected " + expected + " but was " + current());
    }

    @Test
    public void sessionStatesMapToInitStates() throws InterruptedException {
        PttApp app = (PttApp) RuntimeEnvironment.getApplication();
        ESChatEventListener listener = app.getEschatEventListener();
        viewModel = new InitViewModel(app.getSessionManager(), listener);

        // Before any init state, a session state other than 4, 0 or 14 is ignored. The view
        // model subscribes on its own thread, so this is repeated until it has been heard.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (viewModel.sessionState != 6 && System.currentTimeMillis() < end) {
            listener.dispatchEvent(new SessionStateEvent(6));
            Thread.sleep(50);
        }
        assertEquals(6, viewModel.sessionState);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(current());

        // Registered (4) without a configuration or an activation code: inactive.
        report(listener, 4, InitViewModelInitStateState.INACTIVE);
        // With an activation code the user is activated: registered, and the other states follow.
        viewModel.setIntentCode("12345678");
        report(listener, 7, InitViewModelInitStateState.REGISTERED);
        report(listener, 0, InitViewModelInitStateState.CORE_STOPPED);
        report(listener, 6, InitViewModelInitStateState.ACTIVATING);
        report(listener, 14, InitViewModelInitStateState.INACTIVE);
        report(listener, 8, InitViewModelInitStateState.REGISTERED);
        viewModel.onCleared();
    }
}
