/*
 * Checks which ViewActions call an ActionInvoker makes for each dialog kind, using a recording
 * stub in place of the activity.
 */
package app.ui.snackbar;

import static org.junit.Assert.assertEquals;

import app.ui.actions.ViewActions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The buttons of the startup error dialogs: "quit" quits the app, the others open email support. */
public class ActionInvokerTest {

    /**
     * Records each navigation call by name in call order; isCoreRunning answers false throughout.
     */
    static final class Activity implements ViewActions {
        final List<String> calls = new ArrayList<>();

        @Override
        public void navigateToEmailSupport() {
            calls.add("email");
        }

        @Override
        public void quitApp() {
            calls.add("quit");
        }

        @Override
        public boolean isCoreRunning() {
            return false;
        }
    }

    @Test
    public void kindOneQuitsAndEveryOtherKindOpensEmailSupport() {
        Activity activity = new Activity();
        // Kinds 1, 0 and 2 are invoked in that order, so the expected list reads quit, email,
        // email.
        new ActionInvoker(activity, 1).invoke();
        new ActionInvoker(activity, 0).invoke();
        new ActionInvoker(activity, 2).invoke();
        assertEquals(List.of("quit", "email", "email"), activity.calls);
    }
}
