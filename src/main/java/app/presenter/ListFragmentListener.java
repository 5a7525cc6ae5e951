package app.presenter;

/**
 * Marks the recents list screen as a listener of the list's screen events; the handlers that
 * notify it reach the screen through this type alone.
 */
public interface ListFragmentListener {
}
