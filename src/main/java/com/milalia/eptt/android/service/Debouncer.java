package com.milalia.eptt.android.service;

/**
 * The manager's debouncer (ESChatManager.debouncer, a ChannelSelectionDebouncer): it is told
 * whether a button source asks for its events to be debounced (setDebounceEvents, from the
 * source's debounceEvents()) and is asked to apply the channel selection again (applyDebounce,
 * e.g. once the group list arrived).
 */
public interface Debouncer {
    void setDebounceEvents(boolean debounce);

    void applyDebounce();
}
