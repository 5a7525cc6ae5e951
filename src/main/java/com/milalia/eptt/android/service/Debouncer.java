package com.milalia.eptt.android.service;

/**
 * The manager's debouncer (ESChatManager.debouncer): it is told whether a button source asks for
 * its events to be debounced (setDebounceEvents, from the source's debounceEvents()) and is asked
 * to apply that setting (applyDebounce, e.g. once the group list arrived). Nothing in the tree
 * shows its implementation, so it is an interface.
 */
public interface Debouncer {
    void setDebounceEvents(boolean debounce);

    void applyDebounce();
}
