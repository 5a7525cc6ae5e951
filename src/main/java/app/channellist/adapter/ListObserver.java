package app.channellist.adapter;

/**
 * Marks the contact list screen as an observer of the contact list's focus and add-contact
 * notifications (ContactFocusNotifier); the notifications reach the screen through this type alone.
 */
public interface ListObserver {
}
