package app.presenter;

/**
 * A contact screen registered with ContactContextMenu.fragmentListeners: the favorite and
 * add-to-contact-list actions hand the selected contact to it (the D-pad contact list screen).
 */
public interface ContactFragmentListener {
}
