package app.contactlist;

/**
 * Marks the d-pad contact screen as an observer of the contact list's focus changes
 * (ContactListAdapter.focusQueue, ContactFocusNotifier kind 0); the notifications reach the screen
 * through this type alone.
 */
public interface DpadContactObserver {
}
