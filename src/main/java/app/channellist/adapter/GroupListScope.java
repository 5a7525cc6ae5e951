package app.channellist.adapter;

/**
 * Marks the group list screen as an observer of the group list adapter and its context menus;
 * the notifications reach the screen through this type alone.
 */
public interface GroupListScope {
}
