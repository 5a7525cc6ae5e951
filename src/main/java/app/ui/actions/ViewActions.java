package app.ui.actions;

/**
 * What the error dialogs ask of the main screen's activity: open email support, quit the app, and
 * say whether the core is already running (a "Core already running" start failure is then
 * ignored). The activity hands itself in as the listener.
 */
public interface ViewActions {
    void navigateToEmailSupport();

    void quitApp();

    boolean isCoreRunning();
}
